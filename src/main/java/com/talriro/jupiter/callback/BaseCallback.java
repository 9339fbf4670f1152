/*
 * Turns a raw JSON string result into onSuccess or onError for subclasses. The boolean field f
 * picks the path. True passes the parsed object to onSuccess. False builds a WYIMException
 * carrying RESULT_FAILED's code and the msg field, or RESULT_FAILED's message when msg is empty.
 */
package com.talriro.jupiter.callback;

import android.text.TextUtils;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.exception.ExcCode;
import com.talriro.jupiter.exception.WYIMException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallback extends ICallBack.Stub {
    @Override
    public void callback(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            boolean flag = jsonObj.getBoolean("f");

            if (flag) {
                onSuccess(jsonObj);
            } else {
                String msg = jsonObj.optString("msg");
                if (TextUtils.isEmpty(msg)) {
                    msg = ExcCode.RESULT_FAILED.getMsg();
                }
                WYIMException exception = new WYIMException(msg, ExcCode.RESULT_FAILED.getVal());
                onError(exception);
            }

        } catch (JSONException e) {
            // Malformed JSON, or an f field that is missing or not a boolean, surfaces as a
            // JSONException and reaches onError unchanged.
            onError(e);
        }
    }

    protected abstract void onSuccess(JSONObject result);

    protected abstract void onError(Throwable e);
}
