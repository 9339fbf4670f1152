package com.talriro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Workbench paths of the backend stand-in: the doctor's hospitals, counts by order state, a
 * clinic's accepted orders and waiting room, accepting and refunding a waiting order, and the
 * doctor's status. Data: "consult" {hospitals [{hospitalId, name, appCode, doctors}], orders
 * [{orderKey, hospitalId, state waiting|accepted|done|refunded, doctorUserId, patient..., content,
 * minutesAgo, acceptedDaysAgo, unread}]}.
 */
public class ConsultHandlers {

    private static final long DAY_MS = 24 * 3600 * 1000L;
    /** A waiting order lapses a day after it was placed; an accepted one two days after. */
    private static final long WAIT_LIFE_MS = DAY_MS;
    private static final long ACCEPTED_LIFE_MS = 2 * DAY_MS;

    static void register(BackendServer server, final BackendState state) {
        final long boot = System.currentTimeMillis();
        server.guardedPath("/mtcconsult/hospital/list", (body, doctor) -> {
            synchronized (state) {
                JsonObject me = state.doctor(doctor);
                JsonArray list = new JsonArray();
                for (JsonElement e : consult(state).getAsJsonArray("hospitals")) {
                    JsonObject h = e.getAsJsonObject();
                    if (!h.getAsJsonArray("doctors").contains(new com.google.gson.JsonPrimitive(doctor))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("hospitalId", str(h, "hospitalId"));
                    item.addProperty("name", str(h, "name"));
                    item.addProperty("appCode", str(h, "appCode"));
                    item.addProperty("doctorName", str(me, "name"));
                    item.addProperty("doctorTitle", str(me, "title"));
                    int unread = 0;
                    for (JsonObject o : orders(state)) {
                        if (mine(o, doctor, str(h, "hospitalId")) && o.has("unread") && o.get("unread").getAsBoolean()) {
                            unread++;
                        }
                    }
                    item.addProperty("unreadCount", unread);
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("timestamp", System.currentTimeMillis());
                data.add("hospitals", list);
                return data;
            }
        });
        server.guardedPath("/mtcconsult/order/count", (body, doctor) -> {
            synchronized (state) {
                String hospitalId = LoginHandlers.string(body, "hospitalId");
                hospital(state, hospitalId, doctor);
                int waiting = 0;
                int today = 0;
                int all = 0;
                for (JsonObject o : orders(state)) {
                    if (!str(o, "hospitalId").equals(hospitalId)) {
                        continue;
                    }
                    if ("waiting".equals(str(o, "state"))) {
                        waiting++;
                    } else if (doctor.equals(str(o, "doctorUserId"))
                            && ("accepted".equals(str(o, "state")) || "done".equals(str(o, "state")))) {
                        all++;
                        if (o.get("acceptedDaysAgo").getAsInt() == 0) {
                            today++;
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("waitConsult", waiting);
                data.addProperty("doneConsult", today);
                data.addProperty("allConsult", all);
                return data;
            }
        });
        server.guardedPath("/mtcconsult/order/list", (body, doctor) -> {
            synchronized (state) {
                String hospitalId = LoginHandlers.string(body, "hospitalUuid");
                JsonObject h = hospital(state, hospitalId, doctor);
                String appCode = LoginHandlers.string(body, "appCode");
                if (!appCode.isEmpty() && !appCode.equals(str(h, "appCode"))) {
                    throw new BackendServer.Failure(2003, "该医院未开通此业务");
                }
                boolean waitingRoom = body.has("listType") && body.get("listType").getAsInt() == 1;
                long now = System.currentTimeMillis();
                JsonArray list = new JsonArray();
                int waitingNum = 0;
                for (JsonObject o : orders(state)) {
                    if (!str(o, "hospitalId").equals(hospitalId)) {
                        continue;
                    }
                    boolean waiting = "waiting".equals(str(o, "state"));
                    if (waiting) {
                        waitingNum++;
                    }
                    if (waitingRoom ? waiting : mine(o, doctor, hospitalId) && "accepted".equals(str(o, "state"))) {
                        long placed = boot - o.get("minutesAgo").getAsLong() * 60000;
                        JsonObject item = new JsonObject();
                        for (String key : new String[]{"orderKey", "patientName", "patientSex", "content"}) {
                            item.addProperty(key, str(o, key));
                        }
                        item.addProperty("patientAge", o.get("patientAge").getAsInt());
                        item.addProperty("prescriptionState", 0);
                        item.addProperty("expireTime", placed + (waiting ? WAIT_LIFE_MS : ACCEPTED_LIFE_MS));
                        item.addProperty("transferRecommendUrl",
                                server.getBaseUrl() + WebHandlers.PAGES + "transfer.html?orderKey=" + str(o, "orderKey"));
                        list.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("consultList", list);
                data.addProperty("waitingNum", waitingNum);
                data.addProperty("serverTime", now);
                return data;
            }
        });
        server.guardedPath("/mtcconsult/order/accept", (body, doctor) -> {
            synchronized (state) {
                JsonObject o = waitingOrder(state, LoginHandlers.string(body, "orderKey"), doctor);
                o.addProperty("state", "accepted");
                o.addProperty("doctorUserId", doctor);
                o.addProperty("acceptedDaysAgo", 0);
                return null;
            }
        });
        server.guardedPath("/mtcconsult/order/refund", (body, doctor) -> {
            synchronized (state) {
                JsonObject o = waitingOrder(state, LoginHandlers.string(body, "orderKey"), doctor);
                o.addProperty("state", "refunded");
                o.addProperty("doctorUserId", doctor);
                return null;
            }
        });
        server.guardedPath("/mtcconsult/doctor/status", (body, doctor) -> {
            synchronized (state) {
                JsonObject status = consult(state).has("status") ? consult(state).getAsJsonObject("status") : new JsonObject();
                status.addProperty(doctor, LoginHandlers.string(body, "status") + "@" + LoginHandlers.string(body, "hospitalId"));
                consult(state).add("status", status);
                return null;
            }
        });
    }

    /** The state of an order ("waiting", "accepted", ...), or null (tests read it as the server's). */
    public static String orderState(BackendState state, String orderKey) {
        synchronized (state) {
            for (JsonObject o : orders(state)) {
                if (str(o, "orderKey").equals(orderKey)) {
                    return str(o, "state");
                }
            }
            return null;
        }
    }

    /** Takes the doctor out of every hospital (an account with no hospital). */
    public static void removeDoctorFromHospitals(BackendState state, String doctorUserId) {
        synchronized (state) {
            for (JsonElement h : consult(state).getAsJsonArray("hospitals")) {
                h.getAsJsonObject().getAsJsonArray("doctors").remove(new com.google.gson.JsonPrimitive(doctorUserId));
            }
        }
    }

    private static JsonObject waitingOrder(BackendState state, String orderKey, String doctor)
            throws BackendServer.Failure {
        for (JsonObject o : orders(state)) {
            if (str(o, "orderKey").equals(orderKey)) {
                hospital(state, str(o, "hospitalId"), doctor);
                if (!"waiting".equals(str(o, "state"))) {
                    throw new BackendServer.Failure(2002, "该患者已被接诊或已退诊");
                }
                return o;
            }
        }
        throw new BackendServer.Failure(2001, "订单不存在");
    }

    /** The hospital, if the doctor works there. */
    private static JsonObject hospital(BackendState state, String hospitalId, String doctor) throws BackendServer.Failure {
        for (JsonElement e : consult(state).getAsJsonArray("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "hospitalId").equals(hospitalId)
                    && h.getAsJsonArray("doctors").contains(new com.google.gson.JsonPrimitive(doctor))) {
                return h;
            }
        }
        throw new BackendServer.Failure(2000, "您不在该医院执业");
    }

    private static boolean mine(JsonObject order, String doctor, String hospitalId) {
        return doctor.equals(str(order, "doctorUserId")) && hospitalId.equals(str(order, "hospitalId"));
    }

    private static JsonObject consult(BackendState state) {
        return state.data.getAsJsonObject("consult");
    }

    private static java.util.List<JsonObject> orders(BackendState state) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : consult(state).getAsJsonArray("orders")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
