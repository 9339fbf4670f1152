/*
 * Builds the HTTP header set for each request: buildHeaders gathers the auth token, app and OS
 * versions, device id, phone model, network type and ROM info, and adds each one only when it is
 * non-empty. A random UUID is generated once per request and used twice, as the req-uuid header
 * and inside the signed string. buildSign joins the request body with the same values in a fixed
 * order and signs the result through Security. Device id, app version and fingerprint are cached
 * in fields after the first non-empty lookup.
 */
package com.talriro.wyhcg.application;

import android.os.Build;
import android.text.TextUtils;

import b.r;

import com.talvetor.talriro.common.http.option.HttpOption;
import com.talvetor.talriro.security.Security;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.StringUtils;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.DeviceUtil;

import java.lang.reflect.Field;
import java.util.UUID;

public class HttpHeaderOption extends HttpOption {

    // fingerprint
    private String fingerprint = "";
    // 设备id
    private String deviceId = "";
    // 版本号
    private String appVersion = "";

    /*************************************************HTTP相关******************************************************/
    @Override
    public r buildHeaders(Object o, String requestId) {
        r.a_2 builder = new r.a_2();
        addHeader(builder, "weiyi-authtoken", getAuthToken());
        addHeader(builder, "User-Agent", getPlatform());
        addHeader(builder, "weiyi-version-code", String.valueOf(1));
        addHeader(builder, "weiyi-version", getAppVersion());
        addHeader(builder, "os-version", getOsVersion());
        addHeader(builder, "os-token-id", getDeviceId());
        addHeader(builder, "version-type", getVersionType());
        addHeader(builder, "weiyi-appid", getAppId());
        // Generated before the sign header is built, so the same string goes into the signature
        // and into the req-uuid header.
        String uuid = UUID.randomUUID().toString();
        addHeader(builder, "sign", buildSign(o, uuid, requestId));
        addHeader(builder, "phone-model", getPhoneModel());
        addHeader(builder, "network", getNetworkType());
        addHeader(builder, "req-uuid", uuid);
        addHeader(builder, "rom-fingerprint", getFingerprint());
        addHeader(builder, "rom-display", Build.DISPLAY);
        return builder.a();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取平台
     */
    private String getPlatform() {
        return "android";
    }

    private String getFingerprint() {
        if(TextUtils.isEmpty(fingerprint)) {
            fingerprint = Build.FINGERPRINT;
        }
        // If Build gives no fingerprint, the same static field is read by reflection. Any failure
        // is only logged and the empty value is returned, so the rom-fingerprint header is then
        // left out.
        if(TextUtils.isEmpty(fingerprint)) {
            try {
                Field field = Build.class.getDeclaredField("FINGERPRINT");
                field.setAccessible(true);
                fingerprint = field.get(null).toString();
            } catch (Exception e) {
                LogUtils.errorWithThrowable("HttpClientOption", e.getMessage(), e);
            }
        }
        return fingerprint;
    }

    /**
     * 追加字段
     */
    private r.a_2 addHeader(r.a_2 builder, String key, String value) {
        // Null or empty keys and values are skipped rather than sent, so missing data, such as an
        // absent token, simply drops that header.
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            return builder.c(key, value);
        }
        return builder;

    }

    public String getAppId() {
        return AppConfig.appId;
    }

    public String getVersionType() {
        return "doctor";
    }

    @Override
    public String getAuthToken() {
        // Resolves the login module through Router on every call. When the service is absent it
        // returns an empty string, which drops both the token header and the token part of the
        // signature.
        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        if(loginService != null) {
            return loginService.getToken();
        }
        return "";
    }

    /**
     * 获取app版本号
     */
    private String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            // Derived from a fixed literal, so the result is the same on every call; the field
            // only avoids repeating the extraction.
            appVersion = StringUtils.extractDecimal("1.0.0");
        }
        return appVersion;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil.getDeviceId(MTCApplication.getInstance());
        }
        return deviceId;
    }

    public String getNetworkType() {
        return DeviceUtil.networkType;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String buildSign(Object data, String uuid, String requestId) {
        StringBuffer signBuilder = new StringBuffer();
        // A non-empty String body is signed as it is. Null, non-String objects and empty strings
        // all become "{}", so the first segment is never empty.
        if (data != null && data instanceof String) {
            if(((String) data).length() > 0) {
                signBuilder.append(data);
            } else {
                signBuilder.append("{}");
            }
        } else {
            signBuilder.append("{}");
        }
        // Each later part is appended as "_" plus its value and omitted when empty, in the fixed
        // order token, app version, uuid, OS version, device id, model, request id. For example,
        // body "{}" with no token, uuid "u", request id "r" and the other values empty gives
        // "{}_u_r", so a missing part shifts the positions of the rest.
        String token = getAuthToken();
        if (token != null && token.length() > 0) {
            signBuilder.append("_").append(token);
        }
        String appVersion = getAppVersion();
        if (appVersion != null && appVersion.length() > 0) {
            signBuilder.append("_").append(appVersion);
        }
        if (uuid != null && uuid.length() > 0) {
            signBuilder.append("_").append(uuid);
        }
        String osVersion = getOsVersion();
        if (osVersion != null && osVersion.length() > 0) {
            signBuilder.append("_").append(osVersion);
        }
        String osTokenId = getDeviceId();
        if (osTokenId != null && osTokenId.length() > 0) {
            signBuilder.append("_").append(osTokenId);
        }
        String phoneModel = getPhoneModel();
        if (phoneModel != null && phoneModel.length() > 0) {
            signBuilder.append("_").append(phoneModel);
        }
        if (requestId != null && requestId.length() > 0) {
            signBuilder.append("_").append(requestId);
        }
        String sign = Security.getInstance().sign(signBuilder.toString());
        // Line breaks in the signed output are stripped so it fits in one header value; a null
        // signature yields null, which addHeader then skips.
        return sign == null ? null : sign.replace("\n", "");
    }
    /*************************************************HTTP相关******************************************************/
}
