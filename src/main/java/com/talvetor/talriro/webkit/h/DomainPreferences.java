/*
 * Hands out the two private SharedPreferences files for domain settings; the config file holds the
 * JSON whitelist that WebDomainChecker reads once when it is built.
 */
package com.talvetor.talriro.webkit.h;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：域名相关配置的SharedPreferences
 */
public class DomainPreferences {

    public static SharedPreferences getDomainMappingPrefs(Context context) {
        return context.getSharedPreferences("h5_domain_mapping", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDomainConfigPrefs(Context context) {
        return context.getSharedPreferences("sp_domain_config", Context.MODE_PRIVATE);
    }

}
