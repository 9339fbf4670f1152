package com.talvetor.router.builder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvetor.router.RouterParams;
import com.talvetor.router.exception.RouteRuntimeException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the whole URL as the number. It is always valid, skips the rule lookup, and has no
 * parameters.
 */
public class TelRouteBuilder extends RouteBuilder {

    private String number;

    @Override
    public void parse(String url) {
        this.number = url;
    }

    @Override
    public void parse(String url, RouterParams params) {
        throw new RouteRuntimeException("TelRouteBuilder can`t build by url and extParams");
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public String getTargetClassName() {
        return "tel";
    }

    @Override
    public Intent createIntent(Context context) {
        // The full "tel:..." string is parsed, so the scheme stays part of the Uri. The dialler
        // opens with the number, and the user places the call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse(number));
    }

    @Override
    public Map<String, Object> getParams() {
        return new HashMap<>();
    }

    @Override
    public RouterParams getExtParams() {
        return null;
    }
}
