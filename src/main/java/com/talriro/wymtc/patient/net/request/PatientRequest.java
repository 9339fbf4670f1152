/*
 * Base for the patient requests. Subclass constructors call param to build one JSON object, and
 * body sends it as text. result parses either the reply's data member or, with wholeReply, the
 * whole reply into the declared type through one shared Gson.
 */
package com.talriro.wymtc.patient.net.request;

import com.google.gson.Gson;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * A patient-module request: posts its parameters as a JSON object and reads the reply's "data"
 * (or, for whole-reply types, the reply itself) into its result type.
 */
abstract class PatientRequest<T> extends BaseRequest<T> {

    /**
     * One Gson serves every request; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private final String url;
    private final Type type;
    private final boolean wholeReply;
    private final JSONObject params = new JSONObject();

    PatientRequest(String url, Type type) {
        this(url, type, false);
    }

    PatientRequest(String url, Type type, boolean wholeReply) {
        this.url = url;
        this.type = type;
        this.wholeReply = wholeReply;
    }

    /**
     * Each key keeps its last value. org.json rejects values such as NaN, and the checked
     * exception is rethrown unchecked with the key as its message.
     */
    final void param(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    @Override
    protected String url() {
        return url;
    }

    @Override
    protected Object body() {
        return params.toString();
    }

    @Override
    protected T result(JSONObject json) {
        // With no data member, the text {} is parsed instead, so an object result comes back with
        // default field values.
        Object data = wholeReply ? json : json.opt("data");
        return GSON.fromJson(data == null ? "{}" : data.toString(), type);
    }
}
