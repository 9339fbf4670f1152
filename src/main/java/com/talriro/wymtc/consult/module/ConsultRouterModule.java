/*
 * Registers the two consult pages by class name under the "mtcconsult" authority and adds no extra
 * route rules.
 */
package com.talriro.wymtc.consult.module;

import com.talriro.devkit.AR;
import com.talvetor.router.module.AbsRouterModule;
import com.talvetor.router.registry.RouteRule;

import java.util.List;

/**
 * Consult pages under the "mtcconsult" authority.
 */
public class ConsultRouterModule extends AbsRouterModule {

    public ConsultRouterModule() {
        // Targets are given as class-name strings, so renaming or moving either activity means
        // updating these literals.
        addRoute(AR.ConsultModule.R.HOMEPAGE, "com.talriro.wymtc.consult.workbench.WorkBenchHomeActivity");
        addRoute(AR.ConsultModule.R.ADMISSIONSDESK, "com.talriro.wymtc.consult.ui.WorkBenchMyClinicActivity");
    }

    @Override
    public String getAuthority() {
        return "mtcconsult";
    }

    @Override
    public List<RouteRule> collectExtRules() {
        return null;
    }
}
