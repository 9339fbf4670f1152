/*
 * Upload policy: start begins it with string arguments after both setters have run, and upload
 * sends one payload.
 */
package com.talriro.libreport.opportunity;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.libreport.module.ModuleTrigger;
import com.talriro.libreport.policy.ReportConfigPolicy;

public interface Opportunity {

	void start(String... args);

	void setLogCenter(ReportConfigPolicy logCenter);

	void setTrigger(ModuleTrigger trigger);

	void upload(String data, ResultCallback<String> callback);
}
