/*
 * Router module that maps the login route to the login activity by class name, under the authority
 * returned by getAuthority.
 */
package com.talriro.wymtc.login.module;

import com.talriro.devkit.AR;
import com.talvetor.router.registry.RouteRule;
import com.talvetor.router.module.AbsRouterModule;

import java.util.List;

/**
 * 登录模块
 */
public class LoginModule extends AbsRouterModule {

    public LoginModule() {
        addRoute(AR.LoginModule.R.LOGIN, "com.talriro.wymtc.login.LoginActivity");
    }

    @Override
    public String getAuthority() {
        return "mtclogin";
    }

    @Override
    public List<RouteRule> collectExtRules() {
        // Adds no rules beyond the route added in the constructor.
        return null;
    }


}
