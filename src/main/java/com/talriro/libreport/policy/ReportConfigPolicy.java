/*
 * Contract for receiving an OpportunityConfig; one implementation stores it, another rejects it.
 */
package com.talriro.libreport.policy;

import com.talriro.libreport.opportunity.OpportunityConfig;

public interface ReportConfigPolicy {
    void setConfig(OpportunityConfig config);
}
