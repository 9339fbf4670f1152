/*
 * Serves the doctor's personal-centre paths from the shared state's "personal" object, holding the
 * state's lock around every read and write: profile and counts merged from the account and the
 * seeded orders, gender, disease lists, QR cards drawn as PNGs, a filtered and paged consult
 * history, and a consult fee whose changes are capped per day and per month.
 */
package com.talriro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Personal-centre paths of the backend stand-in: the doctor's profile and counts, gender,
 * specialised diseases, QR business cards (and their images), consult history and the consult fee.
 * Everything is read from and written to the "personal" part of the state.
 */
class PersonalHandlers {

    /** At most this many specialised diseases. */
    static final int MAX_DISEASES = 10;
    /** Order status of a consult that was refunded (退诊); 3 is done, 1 is waiting. */
    static final int REFUNDED = 4;
    static final int WAITING = 1;

    static void register(final BackendServer server, final BackendState state) {
        final JsonObject personal = state.data.getAsJsonObject("personal");
        final long seededAt = System.currentTimeMillis();
        for (JsonElement o : personal.getAsJsonArray("consultOrders")) {
            JsonObject order = o.getAsJsonObject();
            order.addProperty("createTime", seededAt - order.get("minutesAgo").getAsLong() * 60000);
        }

        server.guardedPath("/mtcpersonal/doctor/info", (body, doctor) -> {
            synchronized (state) {
                JsonObject account = state.doctor(doctor);
                JsonObject profile = profile(personal, doctor);
                JsonObject data = new JsonObject();
                data.addProperty("doctorName", account.get("name").getAsString());
                data.addProperty("doctorTitle", account.get("title").getAsString());
                data.addProperty("doctorSex", account.get("gender").getAsInt());
                data.addProperty("doctorImage", avatar(server, doctor));
                for (String key : new String[]{"introduction", "feature", "authState", "identityId", "bankName",
                        "bankNO", "prescriptionShow", "historyPrescriptionH5", "diseaseList", "ihospitalList"}) {
                    if (profile.has(key)) {
                        data.add(key, profile.get(key).deepCopy());
                    }
                }
                // a hospital's icon is seeded as an image name of the image host
                for (JsonElement h : data.has("ihospitalList") ? data.getAsJsonArray("ihospitalList") : new JsonArray()) {
                    String icon = h.getAsJsonObject().get("hospitalUrl").getAsString();
                    if (!icon.isEmpty()) {
                        h.getAsJsonObject().addProperty("hospitalUrl", server.getBaseUrl() + WebHandlers.IMAGES + icon + ".png");
                    }
                }
                JsonArray departments = new JsonArray();
                for (JsonElement id : profile.getAsJsonArray("departmentIds")) {
                    for (JsonElement dep : personal.getAsJsonArray("departments")) {
                        if (dep.getAsJsonObject().get("departmentId").equals(id)) {
                            departments.add(dep.deepCopy());
                        }
                    }
                }
                data.add("departmentList", departments);
                return data;
            }
        });

        server.guardedPath("/mtcpersonal/doctor/stats", (body, doctor) -> {
            synchronized (state) {
                JsonObject base = profile(personal, doctor).getAsJsonObject("consultBase");
                int waiting = 0;
                int done = 0;
                int all = 0;
                for (JsonObject order : orders(personal, doctor)) {
                    int status = order.get("status").getAsInt();
                    all++;
                    if (status == WAITING) {
                        waiting++;
                    } else if (status != REFUNDED) {
                        done++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("waitCount", waiting);
                data.addProperty("diagnosedCount", base.get("diagnosed").getAsInt() + done);
                data.addProperty("totalCount", base.get("total").getAsInt() + all);
                return data;
            }
        });

        server.guardedPath("/mtcpersonal/doctor/gender", (body, doctor) -> {
            int sex = body.has("sex") ? body.get("sex").getAsInt() : 0;
            if (sex != 1 && sex != 2) {
                throw new BackendServer.Failure(2001, "性别参数错误");
            }
            synchronized (state) {
                state.doctor(doctor).addProperty("gender", sex);
            }
            return null;
        });

        server.guardedPath("/mtcpersonal/disease/department", (body, doctor) -> {
            JsonArray ids = body.has("departmentIds") ? body.getAsJsonArray("departmentIds") : new JsonArray();
            JsonArray items = new JsonArray();
            for (JsonElement d : personal.getAsJsonArray("diseases")) {
                if (ids.contains(d.getAsJsonObject().get("departmentId"))) {
                    items.add(item(d.getAsJsonObject()));
                }
            }
            return items(items);
        });

        server.guardedPath("/mtcpersonal/disease/search", (body, doctor) -> {
            String keyword = LoginHandlers.string(body, "keyword").trim();
            JsonArray items = new JsonArray();
            for (JsonElement d : personal.getAsJsonArray("diseases")) {
                if (!keyword.isEmpty() && d.getAsJsonObject().get("name").getAsString().contains(keyword)) {
                    items.add(item(d.getAsJsonObject()));
                }
            }
            return items(items);
        });

        server.guardedPath("/mtcpersonal/disease/save", (body, doctor) -> {
            JsonArray saved = new JsonArray();
            JsonArray sent = body.has("diseases") ? body.getAsJsonArray("diseases") : new JsonArray();
            for (JsonElement e : sent) {
                // the app sends one empty item to clear the list
                String id = LoginHandlers.string(e.getAsJsonObject(), "id");
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject disease = new JsonObject();
                disease.addProperty("diseaseId", id);
                disease.addProperty("diseaseName", LoginHandlers.string(e.getAsJsonObject(), "name"));
                saved.add(disease);
            }
            if (saved.size() > MAX_DISEASES) {
                throw new BackendServer.Failure(2002, "专治疾病最多添加" + MAX_DISEASES + "个");
            }
            synchronized (state) {
                profile(personal, doctor).add("diseaseList", saved);
            }
            return null;
        });

        server.guardedPath("/mtcpersonal/qrcode/list", (body, doctor) -> {
            synchronized (state) {
                JsonObject account = state.doctor(doctor);
                JsonArray cards = profile(personal, doctor).getAsJsonArray("qrCards");
                JsonArray items = new JsonArray();
                for (int i = 0; i < cards.size(); i++) {
                    JsonObject card = cards.get(i).getAsJsonObject().deepCopy();
                    card.addProperty("doctorName", account.get("name").getAsString());
                    card.addProperty("label", account.get("title").getAsString());
                    card.addProperty("photoUrl", avatar(server, doctor));
                    card.addProperty("qrCodeUrl", server.getBaseUrl() + "/mtcpersonal/qrcode/image?doctor=" + doctor + "&card=" + i);
                    items.add(card);
                }
                return items(items);
            }
        });

        server.rawPath("/mtcpersonal/qrcode/image", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String doctor = param(query, "doctor");
            String card = param(query, "card");
            int count;
            synchronized (state) {
                JsonObject profiles = personal.getAsJsonObject("profiles");
                count = profiles.has(doctor) ? profiles.getAsJsonObject(doctor).getAsJsonArray("qrCards").size() : 0;
            }
            if (!card.matches("\\d+") || Integer.parseInt(card) >= count) {
                WebHandlers.reply(exchange, 404, "text/plain", "no such card".getBytes("UTF-8"));
                return;
            }
            WebHandlers.reply(exchange, 200, "image/png",
                    qrPng("wydoctor://mtcdoctor/card?doctorUserId=" + doctor + "&card=" + card));
        });

        server.guardedPath("/mtcpersonal/consult/history", (body, doctor) -> {
            int status = body.get("status").getAsInt();
            long start = body.get("startTime").getAsLong();
            long end = body.get("endTime").getAsLong();
            String keyword = LoginHandlers.string(body, "keyword").trim();
            String hospitalUuid = LoginHandlers.string(body, "hospitalUuid");
            int pageNo = Math.max(1, body.get("pageNo").getAsInt());
            int pageSize = Math.max(1, body.get("pageSize").getAsInt());
            List<JsonObject> found = new ArrayList<>();
            synchronized (state) {
                for (JsonObject order : orders(personal, doctor)) {
                    int s = order.get("status").getAsInt();
                    long time = order.get("createTime").getAsLong();
                    boolean statusOk = s != WAITING && (status == 0 || (status == 1) == (s != REFUNDED));
                    boolean timeOk = (start == 0 && end == 0) || (time >= start && time <= end);
                    boolean keywordOk = keyword.isEmpty() || order.get("patientName").getAsString().contains(keyword)
                            || order.get("patientContent").getAsString().contains(keyword);
                    boolean hospitalOk = hospitalUuid.isEmpty() || hospitalUuid.equals(order.get("hospitalUuid").getAsString());
                    if (statusOk && timeOk && keywordOk && hospitalOk) {
                        found.add(order.deepCopy());
                    }
                }
            }
            found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
                page.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
            data.add("orders", page);
            return data;
        });

        server.guardedPath("/mtcpersonal/fee/get", (body, doctor) -> {
            synchronized (state) {
                JsonObject fee = profile(personal, doctor).getAsJsonObject("fee");
                JsonObject data = new JsonObject();
                data.addProperty("txtConsultFee", fee.get("txtConsultFee").getAsInt());
                data.add("doctorFee", fee.get("doctorFee").deepCopy());
                long now = System.currentTimeMillis();
                data.addProperty("dailyRemainNum", fee.get("dailyLimit").getAsInt() - changesSince(fee, Calendar.DAY_OF_MONTH, now));
                data.addProperty("monthlyRemainNum", fee.get("monthlyLimit").getAsInt() - changesSince(fee, Calendar.MONTH, now));
                return data;
            }
        });

        server.guardedPath("/mtcpersonal/fee/set", (body, doctor) -> {
            int value = body.has("txtConsultFee") ? body.get("txtConsultFee").getAsInt() : -1;
            synchronized (state) {
                JsonObject fee = profile(personal, doctor).getAsJsonObject("fee");
                long now = System.currentTimeMillis();
                if (value < 0 || value > fee.get("maxFee").getAsInt()) {
                    throw new BackendServer.Failure(2003, "价格不能高于" + fee.get("maxFee").getAsInt() / 100 + "元/次");
                }
                if (changesSince(fee, Calendar.MONTH, now) >= fee.get("monthlyLimit").getAsInt()) {
                    throw new BackendServer.Failure(2004, "本月修改次数已用完");
                }
                if (changesSince(fee, Calendar.DAY_OF_MONTH, now) >= fee.get("dailyLimit").getAsInt()) {
                    throw new BackendServer.Failure(2005, "今日已做过更改，请明天再试");
                }
                fee.addProperty("txtConsultFee", value);
                fee.getAsJsonArray("changes").add(now);
            }
            return null;
        });
    }

    /** The doctor's picture on the image host (WebHandlers). */
    private static String avatar(BackendServer server, String doctor) {
        return server.getBaseUrl() + WebHandlers.IMAGES + "doctor-" + doctor + ".png";
    }

    private static JsonObject profile(JsonObject personal, String doctor) throws BackendServer.Failure {
        JsonObject profiles = personal.getAsJsonObject("profiles");
        if (doctor == null || !profiles.has(doctor)) {
            throw new BackendServer.Failure(2000, "医生信息不存在");
        }
        return profiles.getAsJsonObject(doctor);
    }

    private static List<JsonObject> orders(JsonObject personal, String doctor) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement o : personal.getAsJsonArray("consultOrders")) {
            if (o.getAsJsonObject().get("doctorUserId").getAsString().equals(doctor)) {
                orders.add(o.getAsJsonObject());
            }
        }
        return orders;
    }

    /** Changes made in the same day (field DAY_OF_MONTH) or month (MONTH) as now. */
    private static int changesSince(JsonObject fee, int field, long now) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        int count = 0;
        for (JsonElement change : fee.getAsJsonArray("changes")) {
            Calendar then = Calendar.getInstance();
            then.setTimeInMillis(change.getAsLong());
            boolean sameMonth = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && then.get(Calendar.MONTH) == today.get(Calendar.MONTH);
            if (sameMonth && (field == Calendar.MONTH || then.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH))) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject item(JsonObject disease) {
        JsonObject item = new JsonObject();
        item.add("id", disease.get("id"));
        item.add("name", disease.get("name"));
        return item;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    /** The QR code of text as a black-on-white PNG. */
    static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
