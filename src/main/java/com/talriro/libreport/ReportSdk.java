/*
 * init stores the application context, which ConfigOpportunity later uses for its Wi-Fi check.
 * create builds a StrategyFactory once, so any IllegalArgumentException for an unsupported code
 * reaches the caller and no provider is returned. Each getOpportunity call on the provider returns
 * that same Opportunity.
 */
package com.talriro.libreport;

import android.content.Context;

import com.talriro.libreport.opportunity.Opportunity;

public class ReportSdk {

    public static void init(Context context) {
        ReportConfig.appContext = context.getApplicationContext();
    }

    public static OpportunityProvider create(int uploadStrategy) {
        final StrategyFactory factory = new StrategyFactory();
        factory.buildStrategy(uploadStrategy);
        return new OpportunityProvider() {
            @Override
            public Opportunity getOpportunity() {
                return factory.getOpportunity();
            }
        };
    }
}
