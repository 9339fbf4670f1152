// Stand-in for the far side of the IM (a patient's app, which can't be had here): a second user
// driven through the IM stand-in server by the host or the tests.
package com.talriro.imserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Logs in with its token, sends requests as that user, and keeps every push it receives. Its
 * uploads go to the file server as the SDK's do.
 */
public class ImPeer {

    public final String userId;
    private final ImLink link;
    private final LinkedBlockingQueue<JsonObject> pushes = new LinkedBlockingQueue<>();

    private ImPeer(String userId) throws IOException {
        this.userId = userId;
        link = new ImLink("127.0.0.1", Integer.getInteger(ImServer.PORT_PROPERTY, 18901), (l, p) -> pushes.add(p));
    }

    /** Logs in; the reply must say f:true. */
    public static ImPeer login(String userId, String token) throws IOException {
        ImPeer peer = new ImPeer(userId);
        JsonObject req = new JsonObject();
        req.addProperty("userId", userId);
        req.addProperty("token", token);
        JsonObject reply = peer.link.request("login", req, 10000);
        if (reply == null || !reply.get("f").getAsBoolean()) {
            peer.close();
            throw new IOException("login refused: " + reply);
        }
        return peer;
    }

    public JsonObject request(String op, JsonObject body) {
        return link.request(op, body, 10000);
    }

    /** A chat message of MsgType type to a user (chatType 1) or group (2). */
    public JsonObject send(int chatType, long rid, int type, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("content", content);
        msg.addProperty("rid", rid);
        JsonObject req = new JsonObject();
        req.addProperty("chatType", chatType);
        req.add("msg", msg);
        return request("chat", req);
    }

    /** The next push of this kind ("chat", "sys", ...), skipping others; null after the wait. */
    public JsonObject next(String kind, long waitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMs;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            JsonObject p = pushes.poll(left, TimeUnit.MILLISECONDS);
            if (p != null && kind.equals(ImServer.str(p, "push"))) {
                return p;
            }
        }
        return null;
    }

    /** Uploads a file as the SDK does; its load URL. */
    public String upload(String name, byte[] bytes, String bizCode) throws IOException {
        String server = System.getProperty(ImServer.FILE_SERVER_PROPERTY);
        String boundary = "peer" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String sign = ImFileServer.md5("appkey=peer&bizCode=" + bizCode + "&orginFileName=" + name + ImFileServer.SIGN_KEY);
        String[][] fields = {{"orginFileName", name}, {"bizCode", bizCode}, {"appkey", "peer"}, {"sign", sign}};
        for (String[] f : fields) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(bytes);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/external/uploadfile").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toByteArray());
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return server + "/" + reply.getAsJsonObject("data").get("kanoFileId").getAsString();
        }
    }

    public void close() {
        link.close();
    }
}
