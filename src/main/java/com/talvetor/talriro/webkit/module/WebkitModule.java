/*
 * Registers one route under the webkit authority, mapping the web browser key to an activity class
 * named as a string. It contributes no extra route rules and returns null for them.
 */
package com.talvetor.talriro.webkit.module;

import com.talriro.devkit.AR;
import com.talvetor.router.module.AbsRouterModule;
import com.talvetor.router.registry.RouteRule;

import java.util.List;

public class WebkitModule extends AbsRouterModule {

    public WebkitModule() {
        addRoute(AR.WebkitModule.R.WEBBROWSER, "com.talvetor.talriro.webkit.CommonWebActivity");
    }

    @Override
    public String getAuthority() {
        return "webkit";
    }

    @Override
    public List<RouteRule> collectExtRules() {
        return null;
    }
}
