package com.talriro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat paths of the backend stand-in, over the seeded keys chatPatients, chatGroups, chatFollowUp,
 * chatFollowUpMessages, the workbench's consult orders ("consult"/"orders"), chatQuickReplies,
 * chatAnnexCodes, chatAdLinks and chatSensitiveWords. Orders, replies, messages and quotas change
 * as the app (and, through the /mtcchat/patient/ paths, the patient) acts; a patient's new order
 * joins its hospital's waiting room and the IM stand-in pushes it to the doctor. Uploaded files
 * are served under /files/.
 */
class ChatHandlers {

    private static final long DAY_MS = 24 * 3600 * 1000L;
    /** An inquiry lasts two days from its acceptance (as the workbench counts). */
    private static final long INQUIRY_MS = 2 * DAY_MS;

    static void register(final BackendServer server, final BackendState state) {
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        server.rawPath("/files/", exchange -> {
            byte[] bytes = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) {
                    out.write(bytes);
                }
            }
        });
        long now = System.currentTimeMillis();
        state.data.add("consultReplies", new JsonArray());
        for (JsonObject order : orders(state)) {
            order.addProperty("startTime", now - order.get("minutesAgo").getAsLong() * 60000L);
            order.addProperty("acceptTime", now - (order.has("acceptedDaysAgo") ? order.get("acceptedDaysAgo").getAsLong() : 0) * DAY_MS);
            addReply(state, order, 2, 4, str(order, "content"));
        }

        server.guardedPath("/mtcchat/chat/query", (body, doctor) -> {
            JsonArray groups = new JsonArray();
            JsonArray pairs = new JsonArray();
            synchronized (state) {
                for (JsonElement id : array(body, "patientIds")) {
                    JsonObject patient = find(state, "chatPatients", "patientId", id.getAsString(), doctor);
                    if (patient != null) {
                        groups.add(patient);
                    }
                }
                for (JsonElement pair : array(body, "pairs")) {
                    JsonObject group = find(state, "chatGroups", "chatId", str(pair.getAsJsonObject(), "chatId"), doctor);
                    if (group != null) {
                        pairs.add(group);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("groups", groups);
            data.add("pairs", pairs);
            return data;
        });

        // consult orders
        server.guardedPath("/mtcchat/consult/detail", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                order.addProperty("unread", false);
                JsonObject data = new JsonObject();
                long now2 = System.currentTimeMillis();
                int status = status(order);
                data.addProperty("orderKey", str(order, "orderKey"));
                data.addProperty("status", status);
                data.addProperty("statusText", statusText(status));
                data.addProperty("serverTime", now2);
                data.add("startTime", order.get("startTime"));
                data.addProperty("inquiryStartTime",
                        Math.max(0, (order.get("acceptTime").getAsLong() + INQUIRY_MS - now2) / 1000));
                data.addProperty("doctorId", doctor);
                data.addProperty("patientId", patientId(order));
                data.add("patientName", order.get("patientName"));
                data.add("patientAge", order.get("patientAge"));
                data.addProperty("patientSex", sex(order));
                data.add("content", order.get("content"));
                data.addProperty("prescriptionEnabled", 0);
                data.addProperty("medicalOpenState", 0);
                data.addProperty("prescriptionId", str(order, "prescriptionId"));
                data.addProperty("prescriptionState", 0);
                return data;
            }
        });
        server.guardedPath("/mtcchat/consult/accept", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                if (status(order) != 1) {
                    throw new BackendServer.Failure(2001, "该问诊不能接诊");
                }
                order.addProperty("state", "accepted");
                order.addProperty("doctorUserId", doctor);
                order.addProperty("acceptedDaysAgo", 0);
                order.addProperty("acceptTime", System.currentTimeMillis());
                return null;
            }
        });
        server.guardedPath("/mtcchat/consult/finish", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                if (status(order) != 4) {
                    throw new BackendServer.Failure(2001, "该问诊不在进行中");
                }
                order.addProperty("state", "done");
                return null;
            }
        });
        server.guardedPath("/mtcchat/consult/action", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                int status = status(order);
                int action = body.get("action").getAsInt();
                if (action == 1 && status >= 1 && status <= 4) {
                    order.addProperty("state", "refunded");
                    order.addProperty("doctorUserId", doctor);
                } else if (action == 0 && status == 5) {
                    order.addProperty("state", "returned");
                } else {
                    throw new BackendServer.Failure(2001, "当前状态不能退诊");
                }
                return null;
            }
        });
        server.guardedPath("/mtcchat/consult/backup", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                if (status(order) != 5) {
                    throw new BackendServer.Failure(2001, "只有已结束的问诊可以转为备用单");
                }
                order.addProperty("backupReason", str(body, "reason"));
                return null;
            }
        });
        server.guardedPath("/mtcchat/consult/replies", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                JsonArray list = new JsonArray();
                for (JsonElement e : state.data.getAsJsonArray("consultReplies")) {
                    if (str(e.getAsJsonObject(), "orderKey").equals(str(order, "orderKey"))) {
                        list.add(e);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        server.guardedPath("/mtcchat/consult/reply", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                if (status(order) != 4) {
                    throw new BackendServer.Failure(2001, "问诊未在进行中，不能回复");
                }
                int replyType = body.get("replyType").getAsInt();
                String text = str(body, "content");
                checkSensitive(state, text, "sensitiveWordsContent");
                String content = replyType == 1 ? text
                        : fileUrls(server, files, replyType == 2 ? str(body, "images") : str(body, "voiceFile"));
                return addReply(state, order, 1, replyType - 1, content);
            }
        });
        server.guardedPath("/mtcchat/consult/prescribe", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                JsonObject data = new JsonObject();
                data.addProperty("prescribeUrl", server.getBaseUrl() + WebHandlers.PAGES + "prescribe.html?orderKey=" + str(order, "orderKey"));
                data.addProperty("toast", "");
                return data;
            }
        });
        server.guardedPath("/mtcchat/consult/casehistory", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                JsonObject data = new JsonObject();
                data.addProperty("url", server.getBaseUrl() + WebHandlers.PAGES + "casehistory.html?orderKey=" + str(order, "orderKey"));
                data.addProperty("flag", order.has("caseWritten") ? 1 : 0);
                return data;
            }
        });
        server.guardedPath("/mtcchat/consult/recommend", (body, doctor) -> {
            synchronized (state) {
                JsonObject data = new JsonObject();
                data.addProperty("transferRecommendUrl",
                        server.getBaseUrl() + WebHandlers.PAGES + "recommend.html?orderKey=" + str(order(state, body, doctor), "orderKey"));
                return data;
            }
        });
        server.guardedFlatPath("/mtcchat/consult/advice", (body, doctor) -> {
            synchronized (state) {
                JsonObject order = order(state, body, doctor);
                JsonArray diseases = new JsonArray();
                int i = 1;
                for (JsonElement name : order.has("diseases") ? order.getAsJsonArray("diseases") : new JsonArray()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("diseaId", String.valueOf(i++));
                    d.addProperty("diseaName", name.getAsString());
                    diseases.add(d);
                }
                JsonObject item = new JsonObject();
                item.add("diseaList", diseases);
                item.addProperty("suggestion", str(order, "suggestion"));
                item.addProperty("has", diseases.size() > 0 ? 1 : 0);
                item.addProperty("need", false);
                JsonObject reply = new JsonObject();
                reply.add("item", item);
                return reply;
            }
        });
        server.flatPath("/common/businessconfig/geth5url.json", (body, doctor) -> {
            JsonObject data = new JsonObject();
            String param = str(body, "param");
            data.addProperty("url", server.getBaseUrl() + WebHandlers.PAGES + str(body, "type") + ".html" + (param.isEmpty() ? "" : "?param=" + param));
            return data;
        });

        // files
        server.guardedPath("/mtcchat/file/upload", (body, doctor) -> {
            JsonObject data = new JsonObject();
            String name = store(server, files, body, "file");
            data.addProperty("kanoId", name == null ? str(body, "file") : name);
            data.addProperty("relativeAddress", "/files/" + name);
            data.addProperty("preUrl", server.getBaseUrl());
            return data;
        });
        server.guardedPath("/mtcchat/file/translate", (body, doctor) -> {
            JsonObject data = new JsonObject();
            String name = store(server, files, body, "content");
            data.addProperty("result", name == null ? str(body, "content") : server.getBaseUrl() + "/files/" + name);
            return data;
        });

        // quick replies
        server.guardedPath("/mtcchat/reply/list", (body, doctor) -> {
            synchronized (state) {
                JsonArray list = new JsonArray();
                int i = 0;
                for (JsonElement e : state.data.getAsJsonArray("chatQuickReplies")) {
                    i++;
                    if (doctor.equals(str(e.getAsJsonObject(), "doctorUserId"))) {
                        list.add(entry(String.valueOf(i), str(e.getAsJsonObject(), "content")));
                    }
                }
                // the annex codes and ad links on offer, entered from the same list
                for (String code : state.data.getAsJsonObject("chatAnnexCodes").keySet()) {
                    list.add(entry("annex:" + code, "附加码：" + code));
                }
                for (String link : state.data.getAsJsonObject("chatAdLinks").keySet()) {
                    list.add(entry("ad:" + link, "推广链接：" + link));
                }
                return list;
            }
        });
        server.guardedPath("/mtcchat/reply/joinbycode", (body, doctor) -> {
            synchronized (state) {
                JsonObject codes = state.data.getAsJsonObject("chatAnnexCodes");
                String code = str(body, "code");
                if (!codes.has(code)) {
                    throw new BackendServer.Failure(2002, "附加码无效");
                }
                for (JsonElement content : codes.getAsJsonArray(code)) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("doctorUserId", doctor);
                    reply.add("content", content);
                    state.data.getAsJsonArray("chatQuickReplies").add(reply);
                }
                JsonObject data = new JsonObject();
                data.addProperty("added", codes.getAsJsonArray(code).size());
                return data;
            }
        });
        server.guardedPath("/mtcchat/reply/joinstatus", (body, doctor) -> {
            JsonObject links = state.data.getAsJsonObject("chatAdLinks");
            String id = str(body, "linkId");
            JsonObject data = new JsonObject();
            data.addProperty("joined", links.has(id) && links.get(id).getAsBoolean());
            return data;
        });

        // phone call-back
        server.guardedPath("/mtcchat/phone/get", (body, doctor) -> {
            JsonObject data = new JsonObject();
            // the call-back is asked for a consult (its order key) or for the doctor himself
            data.addProperty("userId", body.has("userId") ? str(body, "userId") : doctor);
            data.addProperty("phone", str(state.doctor(doctor), "phone"));
            return data;
        });
        BackendServer.Handler call = (body, doctor) -> {
            if (!str(body, "phone").matches("1\\d{10}")) {
                throw new BackendServer.Failure(2, "手机号格式不正确", null);
            }
            System.out.println("[phone] calling " + str(body, "phone") + " for " + str(body, "userId"));
            return null;
        };
        server.guardedPath("/mtcchat/phone/call", call);
        server.guardedPath("/mtcchat/phone/consultcall", call);

        // follow-up chat
        server.guardedPath("/mtcchat/followup/info", (body, doctor) -> {
            synchronized (state) {
                JsonObject chat = followUp(state, str(body, "patientId"), doctor);
                JsonObject patient = find(state, "chatPatients", "patientId", str(body, "patientId"), doctor);
                JsonObject data = new JsonObject();
                data.add("remainCount", chat.get("remainCount"));
                data.add("remainAnswerCount", chat.get("remainCount"));
                data.addProperty("pageSize", 20);
                data.addProperty("title", patient == null ? "" : str(patient, "name"));
                data.addProperty("doctorId", doctor);
                data.addProperty("doctorName", str(state.doctor(doctor), "name"));
                data.add("chatGroupId", chat.get("chatGroupId"));
                return data;
            }
        });
        server.guardedPath("/mtcchat/followup/gift", (body, doctor) -> {
            synchronized (state) {
                JsonObject chat = followUp(state, str(body, "patientId"), doctor);
                chat.addProperty("remainCount", chat.get("remainCount").getAsInt() + 3);
                return null;
            }
        });
        server.guardedPath("/mtcchat/followup/patientimage", (body, doctor) -> {
            JsonObject patient = find(state, "chatPatients", "patientId", str(body, "patientId"), doctor);
            JsonObject data = new JsonObject();
            data.addProperty("patientImage", patient == null ? "" : str(patient, "headUrl"));
            return data;
        });
        server.guardedPath("/mtcchat/followup/sync", (body, doctor) -> {
            synchronized (state) {
                long cursor = body.get("cursor").getAsLong();
                int pageSize = body.get("pageSize").getAsInt();
                JsonArray list = new JsonArray();
                int total = 0;
                for (JsonElement e : state.data.getAsJsonArray("chatFollowUpMessages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (doctor.equals(str(m, "doctorUserId")) && str(body, "patientId").equals(str(m, "patientId"))
                            && m.get("replyId").getAsLong() > cursor) {
                        total++;
                        if (list.size() < pageSize) {
                            list.add(m);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", total);
                data.add("list", list);
                return data;
            }
        });
        server.guardedPath("/mtcchat/followup/send", (body, doctor) -> {
            synchronized (state) {
                String patientId = str(body, "patientId");
                JsonObject chat = followUp(state, patientId, doctor);
                int left = chat.get("remainCount").getAsInt();
                if (left <= 0) {
                    throw new BackendServer.Failure(1, "回复次数已用完，请先赠送回复次数", null);
                }
                checkSensitive(state, str(body, "content"), "replyContentHighLight");
                chat.addProperty("remainCount", left - 1);
                addFollowUp(state, doctor, patientId, 1, body.get("chatType").getAsInt(), str(body, "content"));
                JsonObject data = new JsonObject();
                data.addProperty("remainCount", left - 1);
                return data;
            }
        });
        server.guardedPath("/mtcchat/followup/delete", (body, doctor) -> {
            synchronized (state) {
                Iterator<JsonElement> it = state.data.getAsJsonArray("chatFollowUpMessages").iterator();
                while (it.hasNext()) {
                    JsonObject m = it.next().getAsJsonObject();
                    if (doctor.equals(str(m, "doctorUserId")) && array(body, "replyIds").contains(m.get("replyId"))) {
                        it.remove();
                    }
                }
                return null;
            }
        });

        // IM groups
        server.guardedPath("/mtcchat/group/id", (body, doctor) -> {
            JsonObject group = find(state, "chatGroups", "chatId", str(body, "groupImId"), doctor);
            if (group == null) {
                throw new BackendServer.Failure(2003, "群组不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupId", Long.parseLong(str(group, "doctorGroupId")));
            data.addProperty("ticket", str(group, "patientId"));
            return data;
        });
        server.guardedPath("/mtcchat/group/members", (body, doctor) -> {
            JsonObject group = groupOf(state, body, doctor);
            JsonObject data = new JsonObject();
            data.addProperty("groupImId", Long.parseLong(str(group, "chatId")));
            data.addProperty("groupImName", str(group, "name"));
            data.addProperty("groupImHeadImage", "");
            data.add("groupMemberInfoList", group.get("members"));
            return data;
        });
        server.guardedPath("/mtcchat/group/status", (body, doctor) -> {
            if (find(state, "chatGroups", "chatId", str(body, "groupImId"), doctor) == null) {
                throw new BackendServer.Failure(2003, "群组不存在");
            }
            return null;
        });
        server.guardedPath("/mtcchat/group/contractstatus", (body, doctor) -> {
            JsonObject group = null;
            for (JsonElement e : state.data.getAsJsonArray("chatGroups")) {
                if (str(e.getAsJsonObject(), "doctorGroupId").equals(str(body, "groupId"))) {
                    group = e.getAsJsonObject();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("contractStatus", group == null ? 0 : group.get("contractStatus").getAsInt());
            return data;
        });
        server.guardedPath("/mtcchat/group/report", (body, doctor) -> {
            groupOf(state, body, doctor);
            System.out.println("[group] " + doctor + " wrote in " + str(body, "doctorGroupId") + ": " + str(body, "content"));
            return null;
        });

        // the patient's side (the patient of the order, or of the follow-up chat, writes)
        server.openPath("/mtcchat/patient/consultreply", (body, patient) -> {
            synchronized (state) {
                for (JsonObject order : orders(state)) {
                    if (str(order, "orderKey").equals(str(body, "orderKey"))) {
                        order.addProperty("unread", true);
                        return addReply(state, order, 2, 0, str(body, "content"));
                    }
                }
                throw new BackendServer.Failure(2001, "问诊不存在");
            }
        });
        server.openPath("/mtcchat/patient/order", (body, patient) -> {
            JsonObject order = new JsonObject();
            String doctor = str(body, "doctorUserId");
            String appCode;
            synchronized (state) {
                JsonObject who = find(state, "chatPatients", "patientId", str(body, "patientId"), doctor);
                JsonObject hospital = null;
                for (JsonElement e : state.data.getAsJsonObject("consult").getAsJsonArray("hospitals")) {
                    if (hospital == null && worksAt(state, doctor, str(e.getAsJsonObject(), "hospitalId"))) {
                        hospital = e.getAsJsonObject();
                    }
                }
                if (who == null || hospital == null) {
                    throw new BackendServer.Failure(2004, "该医生不接受此患者的问诊");
                }
                order.addProperty("orderKey", "C" + (1000 + orders(state).size() + 1));
                order.addProperty("hospitalId", str(hospital, "hospitalId"));
                order.addProperty("state", "waiting");
                order.addProperty("patientId", str(who, "patientId"));
                order.addProperty("patientName", str(who, "name"));
                order.add("patientAge", who.get("age"));
                order.addProperty("patientSex", who.get("gender").getAsInt() == 2 ? "女" : "男");
                order.addProperty("minutesAgo", 0);
                order.addProperty("content", str(body, "content"));
                order.addProperty("startTime", System.currentTimeMillis());
                order.addProperty("acceptTime", System.currentTimeMillis());
                state.data.getAsJsonObject("consult").getAsJsonArray("orders").add(order);
                addReply(state, order, 2, 4, str(body, "content"));
                appCode = str(hospital, "appCode");
            }
            // the IM server tells the doctor (a server notice the app's order handler reads)
            JsonObject notice = new JsonObject();
            notice.addProperty("type", "order");
            notice.addProperty("businessType", 1);
            notice.addProperty("patientContent", str(order, "content"));
            notice.addProperty("appCode", appCode);
            for (String key : new String[]{"orderKey", "hospitalId", "patientName"}) {
                notice.add(key, order.get(key));
            }
            ImHandlers.notice(state, doctor, notice);
            return order;
        });
        server.openPath("/mtcchat/patient/followup", (body, patient) -> {
            synchronized (state) {
                followUp(state, str(body, "patientId"), str(body, "doctorUserId"));
                JsonObject m = addFollowUp(state, str(body, "doctorUserId"), str(body, "patientId"), 2, 0, str(body, "content")).deepCopy();
                // the patient's name, for the push that tells the doctor
                m.addProperty("patientName", str(find(state, "chatPatients", "patientId", str(body, "patientId"), str(body, "doctorUserId")), "name"));
                return m;
            }
        });
    }

    /** A row of the quick-reply list. */
    private static JsonObject entry(String replyId, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("replyId", replyId);
        reply.addProperty("content", content);
        return reply;
    }

    /** The consult orders, one store with the workbench's ("consult"/"orders"): {orderKey, hospitalId, state, ...}. */
    private static java.util.List<JsonObject> orders(BackendState state) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : state.data.getAsJsonObject("consult").getAsJsonArray("orders")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** An order the doctor took, or a waiting one of a hospital the doctor works at. */
    private static JsonObject order(BackendState state, JsonObject body, String doctor) throws BackendServer.Failure {
        for (JsonObject order : orders(state)) {
            if (str(order, "orderKey").equals(str(body, "orderKey"))
                    && (doctor.equals(str(order, "doctorUserId")) || worksAt(state, doctor, str(order, "hospitalId")))) {
                return order;
            }
        }
        throw new BackendServer.Failure(2001, "问诊不存在");
    }

    private static boolean worksAt(BackendState state, String doctor, String hospitalId) {
        if (!state.data.has("consult")) {
            return false;
        }
        for (JsonElement e : state.data.getAsJsonObject("consult").getAsJsonArray("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "hospitalId").equals(hospitalId)
                    && h.getAsJsonArray("doctors").contains(new com.google.gson.JsonPrimitive(doctor))) {
                return true;
            }
        }
        return false;
    }

    /** The app's order status: 1 waiting, 4 in inquiry, 5 finished, 6 withdrawn, 7 returned. */
    private static int status(JsonObject order) {
        switch (str(order, "state")) {
            case "waiting":
                return 1;
            case "accepted":
                return 4;
            case "done":
                return 5;
            case "refunded":
                return 6;
            default:
                return 7;
        }
    }

    private static String patientId(JsonObject order) {
        return str(order, "patientId").isEmpty() ? "0" : str(order, "patientId");
    }

    private static int sex(JsonObject order) {
        String sex = str(order, "patientSex");
        return "女".equals(sex) || "2".equals(sex) ? 2 : 1;
    }

    private static JsonObject followUp(BackendState state, String patientId, String doctor) throws BackendServer.Failure {
        JsonObject chat = find(state, "chatFollowUp", "patientId", patientId, doctor);
        if (chat == null) {
            throw new BackendServer.Failure(2004, "没有该患者的随访会话");
        }
        return chat;
    }

    private static JsonObject groupOf(BackendState state, JsonObject body, String doctor) throws BackendServer.Failure {
        for (JsonElement e : state.data.getAsJsonArray("chatGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (str(group, "doctorGroupId").equals(str(body, "doctorGroupId")) && doctor.equals(str(group, "doctorUserId"))
                    && str(group, "patientId").equals(str(body, "patientId"))) {
                return group;
            }
        }
        throw new BackendServer.Failure(2003, "群组不存在");
    }

    private static String statusText(int status) {
        switch (status) {
            case 5:
                return "问诊已结束";
            case 6:
                return "已退诊，费用将退还患者";
            case 7:
                return "问诊已退回";
            default:
                return "";
        }
    }

    /** A message of a consult; userType 1 the doctor, 2 the patient; chatType 0 text, 1 image, 2 voice, 4 first consult. */
    private static JsonObject addReply(BackendState state, JsonObject order, int userType, int chatType, String content) {
        JsonArray replies = state.data.getAsJsonArray("consultReplies");
        JsonObject reply = new JsonObject();
        reply.addProperty("consultReplyId", replies.size() + 1);
        reply.addProperty("orderKey", str(order, "orderKey"));
        reply.addProperty("userType", userType);
        reply.addProperty("chatType", chatType);
        reply.addProperty("content", content);
        reply.addProperty("replyTime", String.valueOf(System.currentTimeMillis() + replies.size()));
        reply.addProperty("patientId", patientId(order));
        reply.add("patientName", order.get("patientName"));
        reply.addProperty("patientSex", sex(order));
        reply.add("patientAge", order.get("patientAge"));
        replies.add(reply);
        return reply;
    }

    private static JsonObject addFollowUp(BackendState state, String doctor, String patientId, int userType, int chatType,
                                          String content) {
        JsonArray messages = state.data.getAsJsonArray("chatFollowUpMessages");
        long max = 0;
        for (JsonElement e : messages) {
            max = Math.max(max, e.getAsJsonObject().get("replyId").getAsLong());
        }
        JsonObject m = new JsonObject();
        m.addProperty("replyId", max + 1);
        m.addProperty("doctorUserId", doctor);
        m.addProperty("patientId", patientId);
        m.addProperty("userType", userType);
        m.addProperty("chatType", chatType);
        m.addProperty("content", content);
        m.addProperty("replyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        messages.add(m);
        return m;
    }

    /** Refuses a text with a seeded sensitive word (flag 2), marking the word under key. */
    private static void checkSensitive(BackendState state, String text, String key) throws BackendServer.Failure {
        for (JsonElement word : state.data.getAsJsonArray("chatSensitiveWords")) {
            if (text.contains(word.getAsString())) {
                JsonObject item = new JsonObject();
                item.addProperty(key, text.replace(word.getAsString(), "<font color='red'>" + word.getAsString() + "</font>"));
                throw new BackendServer.Failure(2, "消息含有敏感词", item);
            }
        }
    }

    /** Keeps an uploaded file (name + Base64 bytes under key and key + "Data"); null when none was sent. */
    private static String store(BackendServer server, Map<String, byte[]> files, JsonObject body, String key) {
        String data = str(body, key + "Data");
        if (data.isEmpty()) {
            return null;
        }
        String name = files.size() + 1 + "_" + str(body, key);
        files.put(name, Base64.getDecoder().decode(data));
        return name;
    }

    private static String fileUrls(BackendServer server, Map<String, byte[]> files, String kanoIds) {
        StringBuilder urls = new StringBuilder();
        for (String id : kanoIds.split(",")) {
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append(files.containsKey(id) ? server.getBaseUrl() + "/files/" + id : id);
        }
        return urls.toString();
    }

    /** The seeded row of this doctor under key whose field equals value, or null. */
    static JsonObject find(BackendState state, String key, String field, String value, String doctor) {
        for (JsonElement e : state.data.getAsJsonArray(key)) {
            JsonObject row = e.getAsJsonObject();
            if (value.equals(str(row, field)) && doctor.equals(str(row, "doctorUserId"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
