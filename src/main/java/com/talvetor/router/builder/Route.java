/*
 * Read side of a parsed route: validity, the auth flag, the target class, a ready Intent, and the
 * extracted and caller-supplied parameters.
 */
package com.talvetor.router.builder;

import android.content.Context;
import android.content.Intent;

import com.talvetor.router.RouterParams;

import java.util.Map;

public interface Route {

    boolean isValid();

    boolean requiresAuth();

    String getTargetClassName();

    Intent createIntent(Context context);

    Map<String, Object> getParams();

    RouterParams getExtParams();

}
