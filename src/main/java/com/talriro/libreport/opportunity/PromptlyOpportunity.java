/*
 * Starts a single unconditional upload round as soon as start receives the domain and URL. It then
 * sends payloads through ReportSender. Nothing repeats on its own; later rounds need another
 * trigger call.
 */
package com.talriro.libreport.opportunity;

import android.util.Log;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.libreport.module.ModuleTrigger;
import com.talriro.libreport.policy.ReportConfigPolicy;
import com.talriro.libreport.net.ReportSender;

/**
 * 立即上传策略
 *
 */
public class PromptlyOpportunity implements Opportunity {

	private static String TAG = "PromptlyOpportunity";
	private ReportConfigPolicy logCenter;
	private ModuleTrigger trigger;
	private String reportUrl;
	private String requestDomain;

	/**
	 * Requires exactly two arguments, domain then report URL. The round starts only when both the
	 * policy and the trigger were set beforehand; otherwise it only logs, though the URL stays
	 * stored for upload.
	 */
	@Override
	public void start(String... args) {
		if (args == null || args.length != 2) {
			throw new IllegalArgumentException(
					"使用PromptlyOpportunity时参数错误，请按顺序传入请按顺序传入reportDomain,reportUrl");
		}
		requestDomain = args[0];
		reportUrl = args[1];

		if (logCenter != null) {
			if (null != trigger) {
				// Passing 0 makes ReportModule upload without checking the stored count.
				trigger.trigger(0);
			} else {
				Log.e(TAG, "使用PromptlyOpportunity时没有设置IModuleTrigger");
			}
		} else {
			Log.e(TAG, "使用PromptlyOpportunity时没有设置ILogCenter");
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
	 * Silently ignores the call, leaving the callback uncalled, before start or when the data is
	 * null.
	 */
	@Override
	public void upload(String data, ResultCallback<String> callback) {
		if (reportUrl != null && data != null) {
			ReportSender.send(requestDomain, reportUrl, data, callback);
		}
	}


}
