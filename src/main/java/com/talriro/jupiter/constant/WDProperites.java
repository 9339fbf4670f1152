/*
 * Holds the SDK's server addresses, port, file-service business codes and sign key as public
 * static fields. init loads them once from the app asset jupiter.properties and can merge in a
 * WDConfigInner. Until init runs, the fields hold "" and 0. A key that is missing from the file
 * makes its field null rather than "". The deployNormalServer flag selects the *_RELEASE keys for
 * the monitor, report, file request and file load hosts and for the sign key. When a config is
 * given, the merge works in both directions: empty config fields are filled from the file, and
 * non-empty ones replace the static value.
 */
package com.talriro.jupiter.constant;

import android.content.Context;
import android.text.TextUtils;

import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.core.MsgType;

import java.util.Properties;

public class WDProperites {

    public static String HOST = "";
    public static int PORT = 0;

    /**
     * 监控系统主机名、端口
     */
    public static String MONITOR_HOST = "";

    /** 日志服务器地址 */
    public static String REPORT_SERVER_HOST = "";

    /**
     * KANO文件请求服务器地址
     */
    public static String KANO_FILE_REQUEST_HOST = "";

    /**
     * KANO文件上传服务器地址
     */
    public static String KANO_FILE_LOAD_HOST = "";

    /**
     * KANO业务ID
     */
    public static String KANO_GROUP_CHAT_BIZ_CODE_IMG = "";

    public static String KANO_GROUP_CHAT_BIZ_CODE_VOICE = "";

    public static String KANO_GROUP_CHAT_BIZ_CODE_FILE = "";

    public static String KANO_SINGLE_CHAT_BIZ_CODE_IMG = "";
    public static String KANO_SINGLE_CHAT_BIZ_CODE_VOICE = "";

    public static String KANO_SINGLE_CHAT_BIZ_CODE_FILE = "";

    public static String KANO_SIGN_KEY = "";

    public static String BACK_UP_IP = "";

    /**
     * A chatType of 1 selects the single-chat codes, and any other value selects the group codes.
     * An image msgType gives IMG, audio gives VOICE, and every other type, text included, gives
     * FILE. For example, chatType 2 with msgType 2 (TYPE_AUDIO) returns
     * KANO_GROUP_CHAT_BIZ_CODE_VOICE. The result is whatever init stored, so it may be "" or null.
     */
    public static String getRealBizCodeByChatTypeAndMsgType(int chatType, int msgType) {
        String realBizCodeFlag;
        if (chatType == 1) {
            if (msgType == MsgType.TYPE_IMG.getValue()) {
                realBizCodeFlag = WDProperites.KANO_SINGLE_CHAT_BIZ_CODE_IMG;
            } else if (msgType == MsgType.TYPE_AUDIO.getValue()) {
                realBizCodeFlag = WDProperites.KANO_SINGLE_CHAT_BIZ_CODE_VOICE;
            } else {
                realBizCodeFlag = WDProperites.KANO_SINGLE_CHAT_BIZ_CODE_FILE;
            }
        } else {
            if (msgType == MsgType.TYPE_IMG.getValue()) {
                realBizCodeFlag = WDProperites.KANO_GROUP_CHAT_BIZ_CODE_IMG;
            }else if (msgType == MsgType.TYPE_AUDIO.getValue()) {
                realBizCodeFlag = WDProperites.KANO_GROUP_CHAT_BIZ_CODE_VOICE;
            }else {
                realBizCodeFlag = WDProperites.KANO_GROUP_CHAT_BIZ_CODE_FILE;
            }
        }
        return realBizCodeFlag;
    }

    /** sdk初始化，读取配置文件信息 */
    public static void init(Context context) {
        // With no config, deployNormalServer is false, so only the non-release keys are read and
        // no overrides are applied.
        loadProperties(context, null);
    }

    public static void init(Context context, WDConfigInner defaultConfig) {
        loadProperties(context, defaultConfig);
    }

    /** 读取属性配置文件 */
    private static void loadProperties(Context context, WDConfigInner defaultConfig) {

        String jupiter = "jupiter.properties";
        try {
            Properties properties = new Properties();
            // The file is read from the app's assets, so it has to be packaged in the APK under
            // this exact name.
            properties.load(context.getAssets().open(jupiter));

            HOST = properties.getProperty(KEY_JUPITER_SERVER_IP);
            // If the port key is missing or not numeric, parseInt throws here. HOST is then
            // already set, but every later field keeps its old value and the config merge is
            // skipped.
            PORT = Integer.parseInt(properties.getProperty(KEY_JUPITER_SERVER_PORT));
            // 部署外网标识
            boolean deployNormalServer;
            // A null config counts as not deployed to the normal server.
            if (defaultConfig != null ) {
                deployNormalServer = defaultConfig.deployNormalServer;
            } else {
                deployNormalServer = false;
            }

            // 监控系统主机地址
            MONITOR_HOST = properties.getProperty(deployNormalServer ? KEY_MONITOR_SERVER_RELEASE : KEY_MONITOR_SERVER);
            //日志上报服务器
            REPORT_SERVER_HOST = properties.getProperty(deployNormalServer ? KEY_REPORT_SERVER_RELEASE : KEY_REPORT_SERVER);
            //KANO文件请求地址
            KANO_FILE_REQUEST_HOST = properties.getProperty(deployNormalServer ? KEY_KANO_FILE_REQUEST_SERVER_RELEASE
                    : KEY_KANO_FILE_REQUEST_SERVER);
            //KANO文件上传地址
            KANO_FILE_LOAD_HOST = properties.getProperty(deployNormalServer ? KEY_KANO_FILE_LOAD_SERVER_RELEASE
                    : KEY_KANO_FILE_LOAD_SERVER);
            //KANO业务id
            KANO_GROUP_CHAT_BIZ_CODE_IMG = properties.getProperty(KEY_KANO_GROUP_CHAT_BIZ_CODE_IMG);
            KANO_GROUP_CHAT_BIZ_CODE_VOICE = properties.getProperty(KEY_KANO_GROUP_CHAT_BIZ_CODE_VOICE);
            KANO_GROUP_CHAT_BIZ_CODE_FILE = properties.getProperty(KEY_KANO_GROUP_CHAT_BIZ_CODE_FILE);
            KANO_SINGLE_CHAT_BIZ_CODE_IMG = properties.getProperty(KEY_KANO_SINGLE_CHAT_BIZ_CODE_IMG);
            KANO_SINGLE_CHAT_BIZ_CODE_VOICE = properties.getProperty(KEY_KANO_SINGLE_CHAT_BIZ_CODE_VOICE);
            KANO_SINGLE_CHAT_BIZ_CODE_FILE = properties.getProperty(KEY_KANO_SINGLE_CHAT_BIZ_CODE_FILE);
            KANO_SIGN_KEY = properties.getProperty(deployNormalServer ? KEY_KANO_SIGN_KEY_RELEASE : KEY_KANO_SIGN_KEY);
            BACK_UP_IP = properties.getProperty(KEY_BACK_UP_IP);

            // Each pair below writes in both directions. The caller's config is completed with the
            // file values, and the statics take the caller's values, so both end up holding the
            // same settings.
            if (defaultConfig != null) {
                //如果业务方传入的配置不为空，则使用业务方传入的配置
                if (TextUtils.isEmpty(defaultConfig.ip)) {
                    defaultConfig.ip = HOST;
                } else {
                    HOST = defaultConfig.ip;
                }
                // A port of 0 means the caller left it unset, which matches the default of an
                // uninitialised int.
                if (defaultConfig.port == 0) {
                    defaultConfig.port = PORT;
                } else {
                    PORT = defaultConfig.port;
                }
                // Unlike the other fields, this one is tested only for null. A caller's empty
                // string is therefore kept and overwrites BACK_UP_IP with "".
                if (defaultConfig.backupIp == null) {
                    defaultConfig.backupIp = BACK_UP_IP;
                } else {
                    BACK_UP_IP = defaultConfig.backupIp;
                }
                if (TextUtils.isEmpty(defaultConfig.monitorServer)) {
                    defaultConfig.monitorServer = MONITOR_HOST;
                } else {
                    MONITOR_HOST = defaultConfig.monitorServer;
                }
                if (TextUtils.isEmpty(defaultConfig.reportServer)) {
                    defaultConfig.reportServer = REPORT_SERVER_HOST;
                } else {
                    REPORT_SERVER_HOST = defaultConfig.reportServer;
                }
                if (TextUtils.isEmpty(defaultConfig.fileRequestServer)) {
                    defaultConfig.fileRequestServer = KANO_FILE_REQUEST_HOST;
                } else {
                    KANO_FILE_REQUEST_HOST = defaultConfig.fileRequestServer;
                }
                if (TextUtils.isEmpty(defaultConfig.fileLoadServer)) {
                    defaultConfig.fileLoadServer = KANO_FILE_LOAD_HOST;
                } else {
                    KANO_FILE_LOAD_HOST = defaultConfig.fileLoadServer;
                }
                if (TextUtils.isEmpty(defaultConfig.kanoSignKey)) {
                    defaultConfig.kanoSignKey = KANO_SIGN_KEY;
                } else {
                    KANO_SIGN_KEY = defaultConfig.kanoSignKey;
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed. Fields assigned before the failure keep their
            // new values, and the rest keep their previous ones.
            e.printStackTrace();
        }
    }

    /**
     * Key names looked up in jupiter.properties. The *_RELEASE variants are used only when
     * deployNormalServer is true.
     */
    private static final String KEY_BACK_UP_IP = "BACKUP_IP";
    private static final String KEY_JUPITER_SERVER_IP = "JUPITER_SERVER_IP";
    private static final String KEY_JUPITER_SERVER_PORT = "JUPITER_SERVER_PORT";
    private static final String KEY_MONITOR_SERVER = "MONITOR_SERVER";
    private static final String KEY_MONITOR_SERVER_RELEASE = "MONITOR_SERVER_RELEASE";
    private static final String KEY_REPORT_SERVER = "REPORT_SERVER";
    private static final String KEY_REPORT_SERVER_RELEASE = "REPORT_SERVER_RELEASE";
    private static final String KEY_KANO_FILE_REQUEST_SERVER = "KANO_FILE_REQUEST_SERVER";
    private static final String KEY_KANO_FILE_REQUEST_SERVER_RELEASE = "KANO_FILE_REQUEST_SERVER_RELEASE";
    private static final String KEY_KANO_FILE_LOAD_SERVER = "KANO_FILE_LOAD_SERVER";
    private static final String KEY_KANO_FILE_LOAD_SERVER_RELEASE = "KANO_FILE_LOAD_SERVER_RELEASE";
    private static final String KEY_KANO_GROUP_CHAT_BIZ_CODE_IMG = "KANO_GROUP_CHAT_BIZ_CODE_IMG";
    private static final String KEY_KANO_GROUP_CHAT_BIZ_CODE_VOICE = "KANO_GROUP_CHAT_BIZ_CODE_VOICE";
    private static final String KEY_KANO_GROUP_CHAT_BIZ_CODE_FILE = "KANO_GROUP_CHAT_BIZ_CODE_FILE";
    private static final String KEY_KANO_SINGLE_CHAT_BIZ_CODE_IMG = "KANO_SINGLE_CHAT_BIZ_CODE_IMG";
    private static final String KEY_KANO_SINGLE_CHAT_BIZ_CODE_VOICE = "KANO_SINGLE_CHAT_BIZ_CODE_VOICE";
    private static final String KEY_KANO_SINGLE_CHAT_BIZ_CODE_FILE = "KANO_SINGLE_CHAT_BIZ_CODE_FILE";
    private static final String KEY_KANO_SIGN_KEY = "KANO_SIGN_KEY";
    private static final String KEY_KANO_SIGN_KEY_RELEASE = "KANO_SIGN_KEY_RELEASE";
}
