/*
 * Stores whatever config setConfig receives and replaces any earlier one; null is accepted.
 */
package com.talriro.libreport.policy;

import com.talriro.libreport.opportunity.OpportunityConfig;

public class DefaultReportConfigPolicy implements ReportConfigPolicy {

    private OpportunityConfig config;
    @Override
    public void setConfig(OpportunityConfig data){
        this.config = data;
    }
}
