/*
 * Receives network change notices for the category that getType names, with the details as a JSON
 * string.
 */
package com.talriro.wymtc.application;

import org.json.JSONException;

/**
 * Hears network changes of one type; the change comes as JSON.
 */
public interface NetworkChangeListener {

    int getType();

    void onNetworkChange(String json) throws JSONException;
}
