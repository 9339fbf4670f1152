/*
 * Callback through which an Opportunity starts an upload round and passes on a maximum count.
 */
package com.talriro.libreport.module;

/**
 * 上报日志接片在获得策略授权后，需要通过ModuleTrigger触发底层检测，进行日志的上传
 */
public interface ModuleTrigger {
	void trigger(int triggerValue);
	void maxCount(int maxCount);
}
