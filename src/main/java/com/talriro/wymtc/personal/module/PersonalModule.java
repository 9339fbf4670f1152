package com.talriro.wymtc.personal.module;

import com.talvetor.router.registry.RouteRule;
import com.talvetor.router.module.AbsRouterModule;

import java.util.List;

public class PersonalModule extends AbsRouterModule {

    /**
     * Router authority under which this module's routes are registered.
     */
    @Override
    public String getAuthority() {
        return "mtcpersonal";
    }

    @Override
    public List<RouteRule> collectExtRules() {
        return null;
    }

}
