package com.talriro.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's backend (its API server, which can't be had here): a loopback HTTP
 * server with in-memory state seeded from backend-data.json. Every path the app's requests name
 * has one handler that computes its answer from the request and the state. Replies use the app's
 * envelope {"code":0,"flag":0,"message":"","data":{...}}; every path but the open ones needs the
 * token issued at login in the "weiyi-authtoken" header.
 */
public class BackendServer {

    /** System property through which the app finds the server (read by HostConfig). */
    public static final String BASE_URL_PROPERTY = "wymtc.baseUrl";

    /** One path's work: the request's JSON body and the caller's doctor id (null when open). */
    public interface Handler {
        JsonElement handle(JsonObject body, String doctorUserId) throws Failure;
    }

    /** A business failure: becomes {"code":code,"flag":1,"message":message}. */
    public static class Failure extends Exception {
        final int code;
        int flag = 1;
        JsonObject item;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        /** A refusal the app handles by its flag (code 0), with the reply's "item". */
        public Failure(int flag, String message, JsonObject item) {
            this(0, message);
            this.flag = flag;
            this.item = item;
        }
    }

    private final BackendState state;
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> guarded = new HashMap<>();
    private final Map<String, RawHandler> raw = new HashMap<>();
    private final Set<String> flat = new HashSet<>();
    private static final ThreadLocal<Headers> HEADERS = new ThreadLocal<>();
    private HttpServer server;

    public BackendServer(BackendState state) {
        this.state = state;
        LoginHandlers.register(this, state);
        PatientHandlers.register(this, state);
        ImHandlers.register(this, state);
        WebHandlers.register(this, state);
        PersonalHandlers.register(this, state);
        ModulelogHandlers.register(this, state);
        ChatHandlers.register(this, state);
        ConsultHandlers.register(this, state);
        UpgradeHandlers.register(this, state);
    }

    /** Starts the seeded server on a free loopback port and points the app at it. */
    public static BackendServer startDefault() throws IOException {
        BackendServer backend = new BackendServer(BackendState.seeded());
        backend.start(0);
        System.setProperty(BASE_URL_PROPERTY, backend.getBaseUrl());
        return backend;
    }

    public void openPath(String path, Handler handler) {
        open.put(path, handler);
    }

    /** An open path whose answer's members sit beside code/flag/message instead of under "data". */
    public void flatPath(String path, Handler handler) {
        open.put(path, handler);
        flat.add(path);
    }

    public void guardedPath(String path, Handler handler) {
        guarded.put(path, handler);
    }

    /** A guarded path whose answer's members sit beside code/flag/message. */
    public void guardedFlatPath(String path, Handler handler) {
        guarded.put(path, handler);
        flat.add(path);
    }

    /** A path whose answer is not JSON (images, web pages): the handler writes the whole reply. */
    public interface RawHandler {
        void handle(HttpExchange exchange) throws IOException;
    }

    /** Serves every path under prefix through the handler. */
    public void rawPath(String prefix, RawHandler handler) {
        raw.put(prefix, handler);
    }

    /** A header of the request being handled on this thread, or null. */
    public static String header(String name) {
        Headers headers = HEADERS.get();
        return headers == null ? null : headers.getFirst(name);
    }

    public BackendState getState() {
        return state;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, RawHandler> r : raw.entrySet()) {
            if (path.startsWith(r.getKey())) {
                r.getValue().handle(exchange);
                return;
            }
        }
        JsonObject reply = new JsonObject();
        HEADERS.set(exchange.getRequestHeaders());
        try {
            Handler handler = open.get(path);
            String doctorUserId = null;
            if (handler == null) {
                handler = guarded.get(path);
                if (handler == null) {
                    send(exchange, 404, "{\"message\":\"no such path: " + path + "\"}");
                    return;
                }
                doctorUserId = state.doctorOfToken(exchange.getRequestHeaders().getFirst("weiyi-authtoken"));
                if (doctorUserId == null) {
                    throw new Failure(401, "登录已失效，请重新登录");
                }
            }
            JsonElement data = handler.handle(body(exchange), doctorUserId);
            reply.addProperty("code", 0);
            reply.addProperty("flag", 0);
            reply.addProperty("message", "");
            if (data != null && flat.contains(path)) {
                for (Map.Entry<String, JsonElement> member : data.getAsJsonObject().entrySet()) {
                    reply.add(member.getKey(), member.getValue());
                }
            } else if (data != null) {
                reply.add("data", data);
            }
        } catch (Failure f) {
            reply.addProperty("code", f.code);
            reply.addProperty("flag", f.flag);
            reply.addProperty("message", f.getMessage());
            if (f.item != null) {
                reply.add("item", f.item);
            }
        }
        System.out.println("[backend] " + path + " -> " + reply.get("code") + " " + reply.get("message"));
        send(exchange, 200, reply.toString());
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String text = bytes.toString(StandardCharsets.UTF_8.name()).trim();
        String query = exchange.getRequestURI().getRawQuery();
        if (text.isEmpty() && query != null) {
            // a GET: its query parameters stand for the body
            JsonObject params = new JsonObject();
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return params;
        }
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement parsed = JsonParser.parseString(text);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }
}
