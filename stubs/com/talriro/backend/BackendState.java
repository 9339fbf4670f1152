package com.talriro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's in-memory state, seeded from backend-data.json: the accounts, the codes
 * sent by SMS and the sessions (tokens) issued at login.
 */
public class BackendState {

    /** A code sent by SMS stays valid this long. */
    static final long CODE_VALID_MS = 5 * 60 * 1000;
    /** A token's life, in seconds, as told to the app at login. */
    static final long TOKEN_LIFE_S = 7 * 24 * 3600;

    final JsonObject data;
    final Map<String, String[]> codes = new HashMap<>();          // phone -> {code, sent millis}
    final Map<String, String> tokens = new HashMap<>();           // token -> doctorUserId
    final Map<String, String> refreshTokens = new HashMap<>();    // refresh token -> doctorUserId

    public BackendState(JsonObject data) {
        this.data = data;
    }

    public static BackendState seeded() {
        return new BackendState(JsonParser.parseReader(new InputStreamReader(
                BackendState.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    public synchronized JsonObject doctorByPhone(String phone) {
        for (JsonElement d : data.getAsJsonArray("doctors")) {
            if (d.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized JsonObject doctor(String doctorUserId) {
        JsonArray doctors = data.getAsJsonArray("doctors");
        for (JsonElement d : doctors) {
            if (d.getAsJsonObject().get("doctorUserId").getAsString().equals(doctorUserId)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** The code last sent to this phone, or null (tests read it as the phone's owner would). */
    public synchronized String lastCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    synchronized String issueCode(String phone, long now) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        codes.put(phone, new String[]{code, String.valueOf(now)});
        return code;
    }

    /** True once when the code matches the last one sent and is still valid; it is used up. */
    synchronized boolean useCode(String phone, String code, long now) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code) || now - Long.parseLong(sent[1]) > CODE_VALID_MS) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    synchronized String[] openSession(String doctorUserId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, doctorUserId);
        refreshTokens.put(refresh, doctorUserId);
        return new String[]{token, refresh};
    }

    synchronized String doctorOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized String useRefreshToken(String refresh) {
        return refresh == null ? null : refreshTokens.remove(refresh);
    }
}
