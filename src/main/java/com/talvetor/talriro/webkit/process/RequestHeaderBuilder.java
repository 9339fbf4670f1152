/*
 * Builds the header map attached to requests: the login token, the device id, a signature and a
 * fresh request UUID. buildSign joins the URL and the request fields with underscores in a fixed
 * order and signs the result through Security. The UUID sent in req-uuid is therefore the same one
 * covered by sign. Any header whose value is null or empty is left out.
 */
package com.talvetor.talriro.webkit.process;

import android.os.Build;
import android.text.TextUtils;

import com.talvetor.talriro.security.Security;
import com.talvetor.talriro.webkit.WebkitApp;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.ChannelUtil;
import com.talriro.wymtc.ui.DeviceUtil;

import java.util.HashMap;
import java.util.UUID;

public class RequestHeaderBuilder {

    private static String getChannelId() {
        return ChannelUtil.getChannel(AppConfig.CHANNEL);
    }

    private static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    private static String getAuthToken() {
        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE,
                LoginService.class);
        String token = loginService != null ? loginService.getToken() : "";
        return token;
    }

    private static String getDeviceId() {

        return DeviceUtil.getDeviceId(WebkitApp.getInstance().getContext());
    }

    private static String buildSign(Object url, String requestId, String params) {

        StringBuffer sb = new StringBuffer();

        // A non-String or empty url is replaced by "{}", so the signed string always has a leading
        // part.
        if(url != null && url instanceof String) {

            String urlStr = (String) url;

            if(urlStr.length() > 0) {

                sb.append(url);

            } else {

                sb.append("{}");
            }

        } else {

            sb.append("{}");
        }

        // Each later field is appended as "_" plus its value and is skipped entirely when null or
        // empty. For url "/a", no token, channel "c", request id "u", OS "9", device "d", model
        // "M" and no params, the input is "/a_c_u_9_d_M". Changing the order changes every
        // signature.
        String token = getAuthToken();

        if(token != null && token.length() > 0) {

            sb.append("_");
            sb.append(token);
        }

        String channelId = getChannelId();

        if(channelId != null && channelId.length() > 0) {

            sb.append("_");
            sb.append(channelId);
        }

        if(requestId != null && requestId.length() > 0) {

            sb.append("_");
            sb.append(requestId);
        }

        String osVersion = getOsVersion();

        if(osVersion != null && osVersion.length() > 0) {

            sb.append("_");
            sb.append(osVersion);
        }

        String idSn = getDeviceId();

        if(idSn != null && idSn.length() > 0) {

            sb.append("_");
            sb.append(idSn);
        }

        String termType = getDeviceModel();

        if(termType != null && termType.length() > 0) {

            sb.append("_");
            sb.append(termType);
        }

        if(params != null && params.length() > 0) {

            sb.append("_");
            sb.append(params);
        }

        String sign = Security.getInstance().sign(sb.toString());

        if(sign != null) {
            // Line feeds are removed so the signature fits on one header line. A null sign
            // produces no sign header.
            return sign.replace("\n", "");
        } else {
            return null;
        }
    }

    public static String getDeviceModel()
    {
        return Build.MODEL;
    }


    public static HashMap<String, String> buildHeaders(String url, String params)
    {
        HashMap<String, String> headerMap = new HashMap<>();

        // An absent or empty token leaves out weiyi-authtoken. The request is still signed, with
        // the token part skipped.
        String token = getAuthToken();
        putIfNotEmpty(headerMap, "weiyi-authtoken", token);

        String device = getDeviceId();
        putIfNotEmpty(headerMap, "os-token-id", device);

        // A new UUID on each call gives every header set a distinct signature input.
        String requestUUID = UUID.randomUUID().toString();

        String sign = buildSign(url, requestUUID, params);
        putIfNotEmpty(headerMap, "sign", sign);

        putIfNotEmpty(headerMap, "req-uuid", requestUUID);

        return headerMap;
    }

    private static void putIfNotEmpty(HashMap<String, String> map, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so neither is ever stored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }



}
