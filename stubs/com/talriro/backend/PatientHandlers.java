package com.talriro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Patient paths of the backend stand-in: search, the patient file, the key-patient mark, starting
 * a chat, the phone consult, disease and drug history pages and the patient categories. Every path
 * sees only the calling doctor's patients (the "patients" of backend-data.json).
 */
class PatientHandlers {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final String[] BRIEF = {"patientId", "patientName", "patientImage", "patientSex",
            "patientAge", "signState", "signGroupName"};

    static void register(final BackendServer server, final BackendState state) {
        server.guardedPath("/mtcpatient/patient/search", (body, doctor) -> {
            String keyword = LoginHandlers.string(body, "keyword");
            JsonArray found = new JsonArray();
            for (JsonObject p : patients(state, doctor)) {
                if (!keyword.isEmpty() && p.get("patientName").getAsString().contains(keyword)) {
                    found.add(copy(p, BRIEF));
                }
            }
            return found;
        });
        server.guardedPath("/mtcpatient/patient/types", (body, doctor) -> {
            JsonArray types = new JsonArray();
            for (int typeId = 1; typeId <= 5; typeId++) {
                JsonObject type = new JsonObject();
                type.addProperty("typeId", typeId);
                type.addProperty("totalNum", ofType(state, doctor, typeId).size());
                types.add(type);
            }
            return types;
        });
        server.guardedPath("/mtcpatient/patient/list", (body, doctor) ->
                ofType(state, doctor, body.get("typeId").getAsInt()));
        server.guardedPath("/mtcpatient/patient/info", (body, doctor) -> {
            JsonObject p = patient(state, doctor, body);
            JsonObject info = copy(p, BRIEF);
            info.add("doctorGroupId", p.get("doctorGroupId"));
            info.add("keyPatient", p.get("keyPatient"));
            JsonObject data = new JsonObject();
            data.add("patientInfo", info);
            data.addProperty("patientSerial", "P" + p.get("patientId").getAsString());
            data.addProperty("baseInfoUrl", server.getBaseUrl() + "/h5/patient/base?patientId=" + p.get("patientId").getAsString());
            data.add("medicalHistory", p.get("medicalHistory"));
            data.add("habitInfo", p.get("habitInfo"));
            data.add("bloodIndex", p.get("bloodIndex"));
            return data;
        });
        server.guardedPath("/mtcpatient/patient/follow", (body, doctor) -> {
            JsonObject p = patient(state, doctor, body);
            p.addProperty("keyPatient", body.get("keyPatient").getAsInt() == 0 ? 0 : 1);
            return copy(p, "patientId", "keyPatient");
        });
        server.guardedPath("/mtcpatient/session/check", (body, doctor) ->
                number("allowed", patient(state, doctor, body).get("chatAllowed").getAsInt()));
        server.guardedPath("/mtcpatient/chat/check", (body, doctor) ->
                number("exists", patient(state, doctor, body).get("chatExists").getAsInt()));
        server.guardedPath("/mtcpatient/chat/create", (body, doctor) -> {
            JsonObject p = patient(state, doctor, body);
            if (p.get("chatAllowed").getAsInt() == 0) {
                throw new BackendServer.Failure(4003, "很遗憾,无法对该患者发起会话");
            }
            p.addProperty("chatExists", 1);
            return copy(p, "patientId");
        });
        server.guardedPath("/mtcpatient/doctorgroup/chat", (body, doctor) -> {
            JsonObject p = patient(state, doctor, body);
            if (!p.get("doctorGroupId").getAsString().equals(LoginHandlers.string(body, "doctorGroupId"))) {
                throw new BackendServer.Failure(4005, "该患者不在此家医组");
            }
            JsonObject data = new JsonObject();
            data.add("groupId", p.get("groupChatId"));
            return data;
        });
        server.guardedPath("/mtcpatient/blood/detail", (body, doctor) -> {
            JsonObject p = patient(state, doctor, body);
            JsonObject data = new JsonObject();
            data.addProperty("url", server.getBaseUrl() + "/h5/blood/records?type="
                    + body.get("type").getAsInt() + "&patientUserId=" + p.get("userId").getAsString());
            return data;
        });
        server.guardedPath("/mtcpatient/phone/get", (body, doctor) -> {
            JsonObject data = new JsonObject();
            data.add("phone", state.doctor(doctor).get("phone"));
            return data;
        });
        server.guardedPath("/mtcpatient/phone/call", (body, doctor) -> {
            JsonObject p = patient(state, doctor, body);
            String phone = LoginHandlers.string(body, "phone");
            if (!PHONE.matcher(phone).matches()) {
                throw new BackendServer.Failure(4006, "手机号格式不正确");
            }
            System.out.println("[call] " + phone + " <-> patient " + p.get("patientId").getAsString());
            return copy(p, "patientId");
        });
        server.guardedPath("/mtcpatient/history/disease", (body, doctor) -> page(state, doctor, body, "diseases", server));
        server.guardedPath("/mtcpatient/history/drug", (body, doctor) -> page(state, doctor, body, "drugs", server));
    }

    /** One page (1-based) of a patient's history list, with its total and page count. */
    private static JsonObject page(BackendState state, String doctor, JsonObject body, String list,
                                   BackendServer server) throws BackendServer.Failure {
        JsonArray all = patient(state, doctor, body).getAsJsonArray(list);
        int page = Math.max(1, body.get("page").getAsInt());
        int size = Math.max(1, body.get("size").getAsInt());
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.addProperty("url", server.getBaseUrl() + "/h5/" + list + "?index=" + i);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("pageCount", (all.size() + size - 1) / size);
        data.add("items", items);
        return data;
    }

    private static List<JsonObject> patients(BackendState state, String doctor) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : state.data.getAsJsonArray("patients")) {
            if (e.getAsJsonObject().get("doctorUserId").getAsString().equals(doctor)) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** typeId 1 is the doctor's key patients; the others are the categories a patient is in. */
    private static JsonArray ofType(BackendState state, String doctor, int typeId) {
        JsonArray found = new JsonArray();
        for (JsonObject p : patients(state, doctor)) {
            boolean in = typeId == 1 ? p.get("keyPatient").getAsInt() == 1
                    : p.getAsJsonArray("types").contains(new JsonPrimitive(typeId));
            if (in) {
                found.add(copy(p, BRIEF));
            }
        }
        return found;
    }

    private static JsonObject patient(BackendState state, String doctor, JsonObject body) throws BackendServer.Failure {
        String id = LoginHandlers.string(body, "patientId");
        for (JsonObject p : patients(state, doctor)) {
            if (p.get("patientId").getAsString().equals(id)) {
                return p;
            }
        }
        throw new BackendServer.Failure(4004, "患者不存在");
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static JsonObject number(String key, int value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return data;
    }
}
