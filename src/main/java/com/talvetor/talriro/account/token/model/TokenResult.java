/*
 * Reads the token fields of a refresh reply's "data" object; with no data object they stay null
 * and 0, and a missing key inside it gives "" or 0.
 */
package com.talvetor.talriro.account.token.model;

import org.json.JSONObject;

/**
 * The new token of a refresh, read from the reply's "data" object (same keys as the login reply).
 */
public class TokenResult {

    public String token;
    public String refreshToken;
    public long expiresIn;

    public TokenResult(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            token = data.optString("authentication");
            refreshToken = data.optString("refreshToken");
            expiresIn = data.optLong("expiresIn");
        }
    }
}
