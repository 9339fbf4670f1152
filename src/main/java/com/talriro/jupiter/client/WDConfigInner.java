/*
 * Holds the settings handed to the remote service. toJson writes them as a JSON string, filling
 * defaults and device details from the Application, and parse reads the same keys back into this
 * object. The private deviceToken and deviceResourceId are written only by setDeviceResourceId
 * (through generateToken) and by parse, so one of these must run first for toJson to send them.
 * toJson needs application set.
 */
package com.talriro.jupiter.client;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.talriro.jupiter.utils.AesUtils;
import com.talriro.jupiter.utils.Utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class WDConfigInner {
    public String os;
    public String appVersion;
    public String dbPath;
    public Application application;
    public String ip;
    public int port;
    public String namePrefix;
    public int timeout;
    public String logFilePath;
    public int logLevel;
    public String monitorServer;

    public String deviceId;
    public String osVersion;
    public String deviceName;

    public int runMode;

    public String appKey;
    public String appSecret;
    public String appId;
    public String appType;

    public String reportServer;

    public String fileRequestServer;
    public String fileLoadServer;
    /**
     * Used by toJson when timeout is 0.
     */
    public static final int TIME_OUT = 15000;

    public String kanoSignKey;

    private String deviceToken;
    private String deviceResourceId;

    public int enableDeviceLogin;

    public String backupIp;

    /**
     * Appended to the app's external files directory when no log path is set.
     */
    public static final String LOG_FILE_PATH = "/log";

    /**
     * os starts as "android" so that toJson sends it even if never set. parse overwrites it, with
     * an empty string if the key is absent.
     */
    public WDConfigInner() {
        os = "android";
    }

    /**
     * Neither toJson nor parse reads this field.
     */
    public boolean deployNormalServer;

    public String getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(Context context, String deviceResourceId, boolean useNormalKey) {
        // deviceId is recomputed from the context on every call. Example: a resource id of "abc"
        // becomes deviceId + "/abc".
        deviceId = Utils.getDeviceID(context);
        this.deviceResourceId = deviceId + "/" + deviceResourceId;
        generateToken(useNormalKey);
    }

    /**
     * The token is the JSON {"auid": deviceId}, encrypted with one of two fixed keys chosen by
     * useNormalKey. On UnsupportedEncodingException the previous token is kept.
     */
    private void generateToken(boolean useNormalKey) {
        org.json.JSONObject jsonKey = new org.json.JSONObject();
        try {
            jsonKey.put("auid", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (!useNormalKey)
                this.deviceToken = AesUtils.encrypt(jsonKey.toString(), AesUtils.getSecretKey("AES_KEY_PLACEHOLDER_A"));
            else
                this.deviceToken = AesUtils.encrypt(jsonKey.toString(), AesUtils.getSecretKey("AES_KEY_PLACEHOLDER_B"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            if (TextUtils.isEmpty(logFilePath)) {
                logFilePath = application.getExternalFilesDir(null).getAbsolutePath() + LOG_FILE_PATH;
            }
            // Gives the parent directory of a database file named "a", which is the app's database
            // directory; the file itself need not exist.
            dbPath = application.getDatabasePath("a").getParent();
            // Zero means unset. Example: timeout 0 is sent as 15000 and logLevel 0 as 1, while
            // nonzero values pass through unchanged.
            json.put("timeout", timeout == 0 ? TIME_OUT : timeout);
            json.put("logLevel", logLevel == 0 ? 1 : logLevel);
            json.put("logFilePath", logFilePath);
            json.put("ip", ip);
            json.put("port", port);
            json.put("namePrefix", namePrefix);
            json.put("dbPath", dbPath);
            json.put("monitorServer", monitorServer);
            // The version, OS version, device name and device id are read from the device here, so
            // values that parse stores in those fields are not sent.
            json.put("appVersion", Utils.getAppVersion(application));
            json.put("os", os);
            json.put("osVersion", Utils.getSystemVersion());
            json.put("deviceName", Utils.getSystemModel());
            json.put("deviceId", Utils.getDeviceID(application));
            json.put("appKey", appKey);
            json.put("appSecret", appSecret);
            json.put("backupIp", backupIp);
            json.put("appId", appId);
            json.put("runMode", runMode);

            json.put("reportServer", reportServer);
            json.put("fileRequestServer", fileRequestServer);
            json.put("fileLoadServer", fileLoadServer);
            json.put("kanoSignKey", kanoSignKey);

            json.put("deviceToken", deviceToken);
            json.put("deviceResourceId", deviceResourceId);
            json.put("enableDeviceLogin", enableDeviceLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the fields added up to that point are still returned.
        return json.toString();
    }

    public WDConfigInner parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // ip, port, timeout, logLevel and enableDeviceLogin use the getX methods, which throw
            // when a key is missing. Fields read before the missing key keep their new values and
            // later ones keep their old ones. Example: without "timeout", ip and port update and
            // everything after stays as before.
            ip = json.getString("ip");
            port = json.getInt("port");
            timeout = json.getInt("timeout");
            logLevel = json.getInt("logLevel");
            namePrefix = json.optString("namePrefix");
            logFilePath = json.optString("logFilePath");
            dbPath = json.optString("dbPath");
            monitorServer = json.optString("monitorServer");

            appVersion = json.optString("appVersion");
            os = json.optString("os");
            osVersion = json.optString("osVersion");
            deviceName = json.optString("deviceName");
            deviceId = json.optString("deviceId");

            appKey = json.optString("appKey");
            appSecret = json.optString("appSecret");
            // appType is fixed here rather than read from the JSON, and toJson never writes it.
            appType = "weidoctor";
            backupIp = json.optString("backupIp");
            appId = json.optString("appId");
            runMode = json.optInt("runMode");

            reportServer = json.optString("reportServer");
            fileRequestServer = json.optString("fileRequestServer");
            fileLoadServer = json.optString("fileLoadServer");
            kanoSignKey = json.optString("kanoSignKey");
            deviceToken = json.optString("deviceToken");
            deviceResourceId = json.optString("deviceResourceId");
            enableDeviceLogin = json.getInt("enableDeviceLogin");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
