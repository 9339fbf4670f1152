/*
 * Contract for IM messages: parse fills one from JSON text and returns it, getters expose its
 * fields, and two methods govern notification display.
 */
package com.talriro.video.base.notify;

import android.content.Context;

import org.json.JSONException;

/** A message received over the IM channel. */
public interface InstantMessage {
    InstantMessage parse(String inOfJson) throws JSONException;

    String getModule();

    String getMedia();

    String getContext();

    String getDate();

    int getTransferType();

    String getMessage();

    boolean isShowByNotification();

    String getNotificationContent(Context context);
}
