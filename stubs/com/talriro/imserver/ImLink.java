// Stand-in for the long link of the IM library (libjupiter, built on Tencent Mars STN), which
// can't be had: a client's connection to the IM stand-in server (ImServer), used by the native
// layer's stand-in and by a second user's driver (ImPeer).
package com.talriro.imserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One JSON object a line each way. A request {"op":..,"seq":n,...} gets the reply carrying the
 * same "seq"; every other line from the server is a push ({"push":"chat"|"sys"|...}). Pushes are
 * handed over on the link's reader thread, in order; when the link ends the handler gets
 * {"push":"closed"}.
 */
public class ImLink {

    public interface PushHandler {
        void onPush(ImLink link, JsonObject push);
    }

    private final Socket socket;
    private final Writer out;
    private final AtomicInteger seq = new AtomicInteger();
    private final Map<Integer, CompletableFuture<JsonObject>> waiting = new ConcurrentHashMap<>();
    private volatile boolean open = true;

    public ImLink(String host, int port, final PushHandler handler) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 5000);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    JsonObject obj = JsonParser.parseString(line).getAsJsonObject();
                    CompletableFuture<JsonObject> reply = obj.has("seq") ? waiting.remove(obj.get("seq").getAsInt()) : null;
                    if (reply != null) {
                        reply.complete(obj);
                    } else if (obj.has("push")) {
                        handler.onPush(this, obj);
                    }
                }
            } catch (Exception ignored) {
                // the link is down
            }
            open = false;
            for (CompletableFuture<JsonObject> reply : waiting.values()) {
                reply.complete(null);
            }
            JsonObject closed = new JsonObject();
            closed.addProperty("push", "closed");
            handler.onPush(this, closed);
        }, "im-link-" + port);
        reader.setDaemon(true);
        reader.start();
    }

    public boolean isOpen() {
        return open;
    }

    /** Sends the request and waits for its reply; null when the link is down or no reply came. */
    public JsonObject request(String op, JsonObject body, long timeoutMs) {
        if (!open) {
            return null;
        }
        JsonObject req = body == null ? new JsonObject() : body.deepCopy();
        int n = seq.incrementAndGet();
        req.addProperty("op", op);
        req.addProperty("seq", n);
        CompletableFuture<JsonObject> reply = new CompletableFuture<>();
        waiting.put(n, reply);
        try {
            synchronized (out) {
                out.write(req + "\n");
                out.flush();
            }
            return reply.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            waiting.remove(n);
            return null;
        }
    }

    public void close() {
        open = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
