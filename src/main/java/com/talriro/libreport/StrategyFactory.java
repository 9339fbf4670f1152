/*
 * Maps an integer strategy code to one Opportunity paired with a ReportConfigPolicy, which it then
 * hands back through getOpportunity. Callers must run buildStrategy before getOpportunity. The
 * factory never sets a trigger, so the caller must call setTrigger on the returned Opportunity
 * before start.
 */
package com.talriro.libreport;

import android.util.Log;

import com.talriro.libreport.opportunity.ConfigOpportunity;
import com.talriro.libreport.opportunity.Opportunity;
import com.talriro.libreport.opportunity.PromptlyOpportunity;
import com.talriro.libreport.opportunity.QuantityOpportunity;
import com.talriro.libreport.opportunity.TimerOpportunity;
import com.talriro.libreport.policy.DefaultReportConfigPolicy;
import com.talriro.libreport.policy.FullDoseReportConfigPolicy;
import com.talriro.libreport.policy.ReportConfigPolicy;

/**
 * 上传策略工厂
 *
 */
public class StrategyFactory {

	private Opportunity opportunity;
	private ReportConfigPolicy logCenter;

	/**
	 * Codes 9 and 12 give PromptlyOpportunity, with the full-dose and default policies
	 * respectively. Codes 16 and 17 give TimerOpportunity, and 64 and 65 give QuantityOpportunity,
	 * both with the full-dose policy. Codes 32 and 36 give ConfigOpportunity with the default
	 * policy. Every other code, whether listed explicitly or not, throws IllegalArgumentException.
	 * If buildStrategy throws on a second call, the fields keep the earlier result.
	 */
	public void buildStrategy(int strategy) {
		if (ReportConfig.debug) {
			Log.d("StrategyFactory", "buildStrategy strategy: " + strategy);
		}

		if (strategy == 9) {
			opportunity = new PromptlyOpportunity();
			logCenter = new FullDoseReportConfigPolicy();
			opportunity.setLogCenter(logCenter);
		} else if (strategy == 33) {
			throw new IllegalArgumentException("不支持的策略选择");
		} else if (strategy == 17 || strategy == 16) {
			opportunity = new TimerOpportunity();
			logCenter = new FullDoseReportConfigPolicy();
			opportunity.setLogCenter(logCenter);
		} else if (strategy == 65 || strategy == 64) {
			opportunity = new QuantityOpportunity();
			logCenter = new FullDoseReportConfigPolicy();
			opportunity.setLogCenter(logCenter);
		} else if (strategy == 10) {
			throw new IllegalArgumentException("不支持的策略选择");
		} else if (strategy == 34) {
			throw new IllegalArgumentException("不支持的策略选择");
		} else if (strategy == 18) {
			throw new IllegalArgumentException("不支持的策略选择");
		} else if (strategy == 66) {
			throw new IllegalArgumentException("不支持的策略选择");
		} else if (strategy == 12) {
			opportunity = new PromptlyOpportunity();
			logCenter = new DefaultReportConfigPolicy();
			opportunity.setLogCenter(logCenter);
		} else if (strategy == 20) {
			throw new IllegalArgumentException("不支持的策略选择");
		} else if (strategy == 68) {
			throw new IllegalArgumentException("不支持的策略选择");
		} else if (strategy == 36 || strategy == 32) {
			opportunity = new ConfigOpportunity();
			logCenter = new DefaultReportConfigPolicy();
			opportunity.setLogCenter(logCenter);
		} else {
			throw new IllegalArgumentException("不支持的策略选择");
		}
	}

	/**
	 * Stays null after a first buildStrategy that threw, so this throws IllegalStateException
	 * instead of returning null.
	 */
	public Opportunity getOpportunity() {
		if (opportunity == null) {
			throw new IllegalStateException("getOpportunity()方法获取Scope前，请调用buildStrategy(int strategy)进行构建");
		}
		return opportunity;
	}
}
