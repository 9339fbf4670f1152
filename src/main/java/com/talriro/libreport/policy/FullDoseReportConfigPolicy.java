/*
 * Rejects every setConfig call with IllegalStateException, so this policy never holds a config.
 */
package com.talriro.libreport.policy;

import com.talriro.libreport.opportunity.OpportunityConfig;

public class FullDoseReportConfigPolicy implements ReportConfigPolicy {
    @Override
    public void setConfig(OpportunityConfig config) {
        throw new IllegalStateException("FullDoseLogCenter策略不允许都设置上报配置");
    }
}
