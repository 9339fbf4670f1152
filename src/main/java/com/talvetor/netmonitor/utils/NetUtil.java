/*
 * Collects static helpers used by the network monitor: reading the connection type and Wi-Fi
 * address into shared static fields, pulling trace ids and client details out of request headers,
 * formatting times, and building and parsing the upload JSON. NETWORK_TYPE and PHONE_IP are plain
 * public statics that later calls overwrite, so readers see whatever the last updateNetworkType or
 * getWIFILocalIpAddress call stored. gtraceEntityToJson builds the {"traces":[...]} body that
 * compress can gzip, and the ids helpers read requestIDs or traceIds back out of an uploaded body.
 */
package com.talvetor.netmonitor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import b.r;

import com.talvetor.netmonitor.greendao.GtraceEntity;

import http.HttpHeaders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * Helpers of the network monitor: network state, request header fields, times, and the JSON and
 * gzip of an upload ({"traces":[...]} for traces, {"statistics":[...]} for URL statistics).
 */
public class NetUtil {

    /** Charset of the text that compress gzips. */
    public static final String GZIP_TYPE = "UTF-8";

    /** "WIFI", "MOBILE" ... or "NONE"; set by updateNetworkType. */
    public static String NETWORK_TYPE = "";
    /** This device's Wi-Fi address; set by getWIFILocalIpAddress. */
    public static String PHONE_IP = "";
    /** The server's address. */
    public static String realIp = "";

    /**
     * The try-with-resources closes the gzip stream before toByteArray; closing writes the gzip
     * trailer, so reading out inside the try would return an incomplete stream. An unknown charset
     * raises an IOException, which is rethrown unchecked.
     */
    public static byte[] compress(String text, String charset) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(charset));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** "1700000000000" → "2023-11-14 22:13:20:000"; text that is no number is returned as is. */
    public static String formatTimeMillis(String millis) {
        try {
            // Uses the device's default time zone. A null or non-numeric input makes parseLong
            // throw NumberFormatException, so the input itself (even null) is returned.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static String getTimeAgo(Context context, Date date) {
        // Math.max turns a date in the future into 0 seconds. Integer division truncates, so 119 s
        // gives 1 in the minutes branch and 7199 s gives 1 in the hours branch.
        long seconds = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
        if (seconds < 60) {
            return seconds + "秒前";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return seconds / 86400 + "天前";
    }

    @SuppressWarnings("deprecation")
    public static String getRunningTaskTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task; an empty string is returned when there is no task or no top
        // activity.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null ? ""
                : tasks.get(0).topActivity.getClassName();
    }

    public static void updateNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Overwrites the shared NETWORK_TYPE: "NONE" when there is no active network or it isn't
        // connected, otherwise the type name NetworkInfo reports.
        NETWORK_TYPE = info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getWIFILocalIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip != 0) {
            PHONE_IP = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
        return PHONE_IP;
    }

    /** The url without its query ("?..."), which may carry personal data. */
    public static String handleRequestUrl(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /** The trace id: md5 of the request's "req-uuid" header (a fresh uuid when it has none). */
    public static String getRequestUUIDMd5(HttpHeaders headers) {
        String uuid = headers.get("req-uuid");
        try {
            // A request without the header gets a random uuid, so repeated calls give different
            // ids. BigInteger(1, ...) keeps the digest positive, and %032x zero-pads it to 32 hex
            // digits.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(
                    (TextUtils.isEmpty(uuid) ? UUID.randomUUID().toString() : uuid).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppid(HttpHeaders headers) {
        return headers.get("weiyi-appid");
    }

    public static String getOsVersion(HttpHeaders headers) {
        return headers.get("os-version");
    }

    public static String getUserAgent(HttpHeaders headers) {
        return headers.get("User-Agent");
    }

    public static String getOsTokenId(HttpHeaders headers) {
        return headers.get("os-token-id");
    }

    public static String getVersion(HttpHeaders headers) {
        return headers.get("weiyi-version");
    }

    /** The request's "req-uuid" header (a fresh uuid when it has none). */
    public static String getRequestUUID(r headers) {
        // Returns the raw header value, not its md5 as getRequestUUIDMd5 does, and a fresh random
        // uuid when the header is empty.
        String uuid = headers.unwrap().get("req-uuid");
        return TextUtils.isEmpty(uuid) ? UUID.randomUUID().toString() : uuid;
    }

    public static String getHeaders(r headers) {
        return headers.unwrap().toString();
    }

    /** The charset named in Content-Type, or "". */
    public static String getEncodeName(r headers) {
        String type = headers.unwrap().get("Content-Type");
        // Searches a lowercased copy but cuts the original; lowering ASCII with Locale.US keeps
        // the length, so the indexes agree. "application/json; charset=UTF-8" gives "UTF-8".
        int charset = type == null ? -1 : type.toLowerCase(Locale.US).indexOf("charset=");
        return charset < 0 ? "" : type.substring(charset + 8).trim();
    }

    public static JSONObject gtraceEntityToJson(List<GtraceEntity> entities) {
        JSONArray traces = new JSONArray();
        try {
            for (GtraceEntity e : entities) {
                // org.json's put with a null value removes the key, so null entity fields are left
                // out of the trace object rather than written as null.
                traces.put(new JSONObject().put("traceId", e.getTraceId()).put("name", e.getName())
                        .put("startTime", e.getStartTime()).put("endTime", e.getEndTime()).put("ip", e.getIp())
                        .put("error", e.getError()).put("desc", e.getDesc()).put("network", e.getNetwork())
                        .put("dataSize", e.getDataSize()).put("statusCode", e.getStatusCode())
                        .put("ownerInfo", e.getOwnerInfo()).put("component", e.getComponent())
                        .put("appid", e.getAppid()).put("osVersion", e.getOsVersion())
                        .put("userAgent", e.getUserAgent()).put("version", e.getVersion())
                        .put("osTokenId", e.getOsTokenId()));
            }
            // An empty list gives {"traces":[]}; the same list order is kept in the array.
            return new JSONObject().put("traces", traces);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The requestIDs of an uploaded {"statistics":[...]}. */
    public static List<String> uploadStringToList(String content) throws JSONException {
        return ids(content, "statistics", "requestID");
    }

    /** The traceIds of an uploaded {"traces":[...]}. */
    public static List<String> uploadStringToListForGtrace(String content) throws JSONException {
        return ids(content, "traces", "traceId");
    }

    private static List<String> ids(String content, String list, String key) throws JSONException {
        // Throws JSONException when content isn't a JSON object, the named array is missing, or an
        // item lacks the key. An empty array gives an empty list in array order.
        JSONArray items = new JSONObject(content).getJSONArray(list);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getJSONObject(i).getString(key));
        }
        return ids;
    }
}
