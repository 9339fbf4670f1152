// Stand-in for the KANO file server the IM SDK uploads chat images and voice to
// ({fileRequestServer}/external/uploadfile) and loads them from ({fileLoadServer}/{kanoFileId}).
package com.talriro.imserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /external/uploadfile takes the multipart form the SDK sends (orginFileName, bizCode,
 * appkey, sign, file), checks sign = MD5("appkey=..&bizCode=..&orginFileName=.." + sign key),
 * stores the file and answers {"code":"0","data":{"kanoFileId":id}}; GET /{id} (or a sized
 * variant, /small_{id} or /big_{id}) serves it back.
 */
class ImFileServer {

    /** The sign key, as in assets/jupiter.properties (KANO_SIGN_KEY). */
    static final String SIGN_KEY = "local-kano-sign-key";

    private final HttpServer http;
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();

    ImFileServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/external/uploadfile") && ex.getRequestMethod().equals("POST")) {
            JsonObject reply = new JsonObject();
            try {
                Map<String, byte[]> form = multipart(ex);
                String name = text(form, "orginFileName");
                String signed = "appkey=" + text(form, "appkey") + "&bizCode=" + text(form, "bizCode")
                        + "&orginFileName=" + name;
                if (!form.containsKey("file") || !md5(signed + SIGN_KEY).equals(text(form, "sign"))) {
                    throw new IOException("sign or file missing");
                }
                String id = Long.toHexString(System.nanoTime()) + name.substring(Math.max(0, name.lastIndexOf('.')));
                stored.put(id, form.get("file"));
                JsonObject data = new JsonObject();
                data.addProperty("kanoFileId", id);
                reply.addProperty("code", "0");
                reply.addProperty("message", "");
                reply.add("data", data);
                System.out.println("[im-files] stored " + id + " (" + form.get("file").length + " bytes)");
            } catch (IOException e) {
                System.out.println("[im-files] upload refused: " + e.getMessage());
                reply.addProperty("code", "1");
                reply.addProperty("message", e.getMessage());
            }
            send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        // "small_{id}" and "big_{id}" are the sized variants the app asks for: the stored image
        // itself (the chat's images are small), which the app scales
        byte[] file = stored.get(path.substring(path.lastIndexOf('/') + 1).replaceFirst("^(small|big)_", ""));
        send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
    }

    /** name -> bytes of each part of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw new IOException("not a multipart form: " + type);
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        // ISO-8859-1 keeps one char per byte, so the file's bytes survive the split
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> form = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int at = part.indexOf("name=\"");
            if (head < 0 || at < 0 || at > head) {
                continue;
            }
            String name = part.substring(at + 6, part.indexOf('"', at + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            form.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    private static String text(Map<String, byte[]> form, String name) {
        byte[] v = form.get(name);
        return v == null ? "" : new String(v, StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] out) throws IOException {
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }
}
