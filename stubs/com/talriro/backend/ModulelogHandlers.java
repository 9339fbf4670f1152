package com.talriro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Log and monitor paths of the backend stand-in (seed key "modulelog"): the upload config, error
 * log uploads, click tracking (a GET whose query is the record), network traces and URL
 * statistics. What arrives is kept in the state under "received".
 */
public class ModulelogHandlers {

    static void register(BackendServer server, final BackendState state) {
        server.flatPath("/modulelog/getconfiginfo.json", (body, doctor) -> {
            JsonArray items = new JsonArray();
            for (JsonElement type : array(body, "types")) {
                for (JsonElement config : modulelog(state).getAsJsonArray("configs")) {
                    if (config.getAsJsonObject().get("type").getAsString().equals(type.getAsString())) {
                        items.add(config);
                    }
                }
            }
            if (items.size() == 0) {
                throw new BackendServer.Failure(1102, "无此配置");
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        });
        server.openPath("/modulelog/errorupload.json", (body, doctor) -> {
            String channel = LoginHandlers.string(body, "channel");
            if (!modulelog(state).getAsJsonArray("channels").contains(body.get("channel"))) {
                keep(state, "rejected", body);
                throw new BackendServer.Failure(1101, "未知渠道: " + channel);
            }
            JsonArray info = array(body, "info");
            for (JsonElement error : info) {
                error.getAsJsonObject().addProperty("channel", channel);
                keep(state, "errors", error);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", info.size());
            return answer;
        });
        server.openPath("/blank.gif", (body, doctor) -> {
            // pdata is "key=value|key=value|..."
            JsonObject track = new JsonObject();
            for (String field : LoginHandlers.string(body, "pdata").split("\\|")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    track.addProperty(field.substring(0, eq), field.substring(eq + 1));
                }
            }
            if (!track.has("click_event") && !track.has("url")) {
                throw new BackendServer.Failure(1103, "无效的埋点");
            }
            track.addProperty("data", LoginHandlers.string(body, "data"));
            track.addProperty("off_line", "true".equals(LoginHandlers.string(body, "off_line")));
            keep(state, "tracks", track);
            return null;
        });
        server.flatPath("/modulelog/trace/app/collect.json", (body, doctor) -> {
            for (JsonElement trace : array(body, "traces")) {
                keep(state, "traces", trace);
            }
            return modulelog(state).getAsJsonObject("trace");
        });
        server.openPath("/modulelog/loopbackurlstatistics.json", (body, doctor) -> {
            for (JsonElement statistic : array(body, "statistics")) {
                keep(state, "statistics", statistic);
            }
            return null;
        });
    }

    /** What the paths received so far under kind ("errors", "rejected", "tracks", "traces", "statistics"). */
    public static JsonArray received(BackendState state, String kind) {
        synchronized (state) {
            JsonObject received = modulelog(state).getAsJsonObject("received");
            return received == null || !received.has(kind) ? new JsonArray() : received.getAsJsonArray(kind).deepCopy();
        }
    }

    /** The seeded "modulelog" settings, which a test may change (e.g. the accepted channels). */
    public static JsonObject modulelog(BackendState state) {
        return state.data.getAsJsonObject("modulelog");
    }

    private static void keep(BackendState state, String kind, JsonElement item) {
        synchronized (state) {
            JsonObject log = modulelog(state);
            if (!log.has("received")) {
                log.add("received", new JsonObject());
            }
            JsonObject received = log.getAsJsonObject("received");
            if (!received.has(kind)) {
                received.add(kind, new JsonArray());
            }
            received.getAsJsonArray(kind).add(item);
        }
    }

    private static JsonArray array(JsonObject body, String key) throws BackendServer.Failure {
        if (!body.has(key) || !body.get(key).isJsonArray()) {
            throw new BackendServer.Failure(400, "缺少参数: " + key);
        }
        return body.getAsJsonArray(key);
    }
}
