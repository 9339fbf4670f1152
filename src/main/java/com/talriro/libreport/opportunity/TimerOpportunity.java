/*
 * Starts an upload round at start and then repeats it at a fixed millisecond interval on a daemon
 * timer. Payloads go through ReportSender to the stored domain and URL.
 */
package com.talriro.libreport.opportunity;

import android.util.Log;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.libreport.module.ModuleTrigger;
import com.talriro.libreport.policy.ReportConfigPolicy;
import com.talriro.libreport.net.ReportSender;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 时间间隔上传策略
 *
 */
public class TimerOpportunity implements Opportunity {
	private final String TAG = "TimerOpportunity";
	private ReportConfigPolicy logCenter;
	private ModuleTrigger trigger;
	/**
	 * A daemon timer does not keep the JVM alive by itself.
	 */
	private Timer timer = new Timer(true);
	private String reportUrl;
	private String requestDomain;
	private long interval;
	/**
	 * Runs on the Timer's background thread, so trigger is called off the thread that called
	 * start.
	 */
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			if (null == trigger) {
				Log.e(TAG, "使用TimerOpportunity时没有设置IModuleTrigger");
			} else {
				trigger.trigger(0);
			}
		}
	};

	/**
	 * Requires three arguments: domain, report URL, and an interval in milliseconds.
	 */
	@Override
	public void start(String... args) {
		if (args == null || args.length != 3) {
			throw new IllegalArgumentException(
					"使用TimerOpportunity时没有设置ILogCenter，请按顺序传入请按顺序传入reportDomain,reportUrl，interval");
		}
		requestDomain = args[0];
		reportUrl = args[1];
		// A non-numeric interval throws IllegalArgumentException after the domain and URL are
		// stored.
		try {
			interval = Long.parseLong(args[2]);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("使用TimerOpportunity时，interval需要传入间隔时间毫秒数");
		}

		// With "60000", trigger runs once here, again when the timer's zero-delay first run fires,
		// and then every 60 seconds. Timer.schedule throws IllegalArgumentException for a
		// non-positive period, which happens after this first trigger.
		if (null != trigger) {
			trigger.trigger(0);
			if (null != timer && null != timerTask) {
				timer.schedule(timerTask, 0, interval);
			}
		} else {
			Log.e(TAG, "使用TimerOpportunity时没有设置IModuleTrigger");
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
	 * Does nothing when start has not stored the URL or the data is null.
	 */
	@Override
	public void upload(String data, ResultCallback<String> callback) {
		if (reportUrl != null && data != null) {
			ReportSender.send(requestDomain, reportUrl, data, callback);
		}
	}
}
