/*
 * Prefixes the shared baseUrl onto addresses that start with "/", such as
 * "/common/patch/getinfo.json". Null or any other address is returned unchanged, so baseUrl must
 * be set before relative paths resolve.
 */
package com.talriro.wymtc.api;

import com.talriro.wymtc.config.AppConfig;

/**
 * ApiUrl: Api 地址.
 */
public class ApiUrl {

    public static boolean useBaseUrl = AppConfig.useBaseUrl;

    public static String baseUrl = "";

    public static String resolveUrl(String defUrl){
        String result = defUrl;
        // 以 "/" 开头的相对地址拼接 baseUrl
        if (defUrl != null && defUrl.startsWith("/")) {
            result = baseUrl + defUrl;
        }
        return result;
    }
}
