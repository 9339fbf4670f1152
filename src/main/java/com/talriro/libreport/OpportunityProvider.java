/*
 * Supplies the Opportunity built for one upload strategy, as returned by ReportSdk.create.
 */
package com.talriro.libreport;

import com.talriro.libreport.opportunity.Opportunity;

public interface OpportunityProvider {
    Opportunity getOpportunity();
}
