/*
 * Builds a disease list, a suggestion and two flags from the reply's "item" object; each element
 * of its "diseaList" array becomes one Disease with its name and id copied.
 */
package com.talriro.wymtc.chat.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talriro.wymtc.chat.model.Disease;

public class DiseaseResponse extends ApiResponse {
    public ArrayList<Disease> diseases;
    public String suggestion;
    public int hasValue;
    public boolean needConsult;

    public DiseaseResponse(JSONObject jobj) throws JSONException {
        super(jobj);
        // Created before any parsing, so callers get an empty list, never null, when "item" or its
        // array is missing.
        diseases = new ArrayList<>();
        JSONObject json = jobj.optJSONObject("item");
        if (json != null) {
            JSONArray diseaseList = json.optJSONArray("diseaList");
            if (diseaseList != null) {
                for (int i = 0; i < diseaseList.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, and the
                    // constructor passes that on to its caller.
                    JSONObject obj = diseaseList.getJSONObject(i);
                    Disease disease = new Disease();
                    if (obj != null) {
                        disease.setDiseaseName(obj.optString("diseaName"));
                        disease.setDiseaseId(obj.optString("diseaId"));
                    }
                    diseases.add(disease);
                }
            }
            suggestion = json.optString("suggestion");
            hasValue = json.optInt("has");
            needConsult = json.optBoolean("need");
        }
    }
}
