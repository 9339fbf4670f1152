/*
 * Saves the doctor's chosen diseases. Gson serializes each Item's id and name into an array under
 * "diseases", and the raw reply is wrapped in SaveSpecializesResponse.
 */
package com.talriro.wymtc.personal.network.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.network.response.SaveSpecializesResponse;
import com.talvetor.talriro.network.core.request.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存专治疾病 (the whole list replaces the saved one)
 */
public class SaveSpecializesTask extends BaseRequest<SaveSpecializesResponse> {

    private ArrayList<Item> items;

    public SaveSpecializesTask(ArrayList<Item> items) {
        this.items = items;
    }

    @Override
    protected String url() {
        return "/mtcpersonal/disease/save";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // Gson's output is parsed back into a JSONArray, so it nests as an array rather than a
        // quoted string. Gson leaves null fields out by default, so an Item without a name is sent
        // without that key.
        object.put("diseases", new JSONArray(new Gson().toJson(items)));
        return object.toString();
    }

    @Override
    protected SaveSpecializesResponse result(JSONObject json) {
        return new SaveSpecializesResponse(json);
    }

    /**
     * Has setters only: instances are filled locally, and Gson reads the private fields by
     * reflection.
     */
    public static class Item {
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
