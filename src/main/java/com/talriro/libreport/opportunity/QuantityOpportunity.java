/*
 * Starts one count-gated upload round: the third start argument becomes the threshold that the
 * trigger compares with the number of stored entries. Payloads then go through ReportSender to the
 * stored domain and URL.
 */
package com.talriro.libreport.opportunity;

import android.util.Log;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.libreport.module.ModuleTrigger;
import com.talriro.libreport.policy.ReportConfigPolicy;
import com.talriro.libreport.net.ReportSender;

/**
 * 日志量上传策略
 *
 */
public class QuantityOpportunity implements Opportunity {
	private String reportUrl;
	private String requestDomain;
	private ModuleTrigger trigger;
	private ReportConfigPolicy logCenter;
	private int quantity;

	@Override
	public void start(String... args) {
		if (args == null || args.length != 3) {
			throw new IllegalArgumentException(
					"使用QuantityOpportunity时没有设置ILogCenter，请按顺序传入requestDomain,reportUrl，quantity");
		}
		requestDomain = args[0];
		reportUrl = args[1];
		// The third argument must parse as an int. For example, "abc" throws
		// IllegalArgumentException after the domain and URL are already stored.
		try {
			quantity = Integer.parseInt(args[2]);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("使用QuantityOpportunity时，quantity需要传入触发上传条目数");
		}

		// With a quantity of 20, ReportModule uploads only if at least 20 entries are stored. With
		// a quantity of 0, it uploads unconditionally. The check runs once here and is not
		// repeated.
		if (null != trigger) {
			trigger.trigger(quantity);
		} else {
			Log.e("QuantityOpportunity", "使用QuantityOpportunity时没有设置IModuleTrigger");
		}
	}

	@Override
	public void setLogCenter(ReportConfigPolicy logCenter) {
		this.logCenter = logCenter;
	}

	@Override
	public void setTrigger(ModuleTrigger trigger) {
		this.trigger = trigger;
	}

	/**
	 * Sends nothing, and never calls the callback, when the URL or data is null.
	 */
	@Override
	public void upload(String data, ResultCallback<String> callback) {
		if (reportUrl != null && data != null) {
			ReportSender.send(requestDomain, reportUrl, data, callback);
		}
	}
}
