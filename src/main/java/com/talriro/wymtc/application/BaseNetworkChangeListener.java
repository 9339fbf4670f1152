/*
 * Turns the connectivity JSON into its type number and passes that to the subclass.
 */
package com.talriro.wymtc.application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A listener of connectivity changes (type 1): {"type": n} with n 0 none, 1 Wi-Fi, 2 other.
 */
public abstract class BaseNetworkChangeListener implements NetworkChangeListener {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onNetworkChange(String json) throws JSONException {
        // For {"type": 1} this calls onNetworkChange(1); a missing type key makes getInt throw
        // JSONException to the caller.
        onNetworkChange(new JSONObject(json).getInt("type"));
    }

    public abstract void onNetworkChange(int type);
}
