/*
 * Base class for video notifications and the shared InstantMessage implementation. parse turns a
 * string into a JSONObject, and parseJSONObject fills rid, ts, roomId and provider and returns the
 * same object. The subclasses here read their own keys first and finish by calling this
 * parseJSONObject, so the shared fields are set last.
 */
package com.talriro.video.base.notify;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc实体类
 */
public class VideoNotify implements InstantMessage {

    public String rid;
    public long ts;
    public long roomId;

    //--------视频类型-----------
    public int videoType;
    //服务提供方
    public String provider;

    //视频通知类型
    public static final int TYPE_VIDEO_PAGE_POP = 1;
    /**
     * Notification kind codes, numbered 1 to 6; parseJSONObject does not set videoType from them.
     */
    public static final int TYPE_VIDEO_ENTRY = 2;
    public static final int TYPE_VIDEO_OPS = 3;
    public static final int TYPE_VIDEO_CLOSE = 4;
    public static final int TYPE_VIDEO_INFO = 5;
    public static final int TYPE_VIDEO_REFUSE = 6;

    /**
     * Not assigned by this class's methods; toString prints it as it stands.
     */
    JSONObject object = null;

    @Override
    public InstantMessage parse(String inOfJson) throws JSONException {
        return parseJSONObject(new JSONObject(inOfJson));
    }

    public InstantMessage parseJSONObject(JSONObject jsonObject) throws JSONException{

        rid = jsonObject.optString("rid");
        ts = jsonObject.optLong("ts");
        roomId = jsonObject.optLong("roomId");
        // Names the empty-string default explicitly, whereas the subclasses call plain optString;
        // both give an empty string for a missing key.
        provider = jsonObject.optString("provider", "");

        return this;
    }

    @Override
    public String getModule() {
        return null;
    }

    @Override
    public String getMedia() {
        return null;
    }

    @Override
    public String getContext() {
        return null;
    }

    @Override
    public String getDate() {
        // Returns the timestamp as decimal text; for example, a missing ts parses to 0 and gives
        // "0".
        return String.valueOf(ts);
    }

    @Override
    public int getTransferType() {
        return 60;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public boolean isShowByNotification() {
        return false;
    }

    @Override
    public String getNotificationContent(Context context) {
        return null;
    }

    @Override
    public String toString() {
        return "VideoNotify{" +
                "rid='" + rid + '\'' +
                ", ts=" + ts +
                ", roomId=" + roomId +
                ", videoType=" + videoType +
                ", provider='" + provider + '\'' +
                ", object=" + object +
                '}';
    }
}
