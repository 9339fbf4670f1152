package com.talriro.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Image paths of the backend stand-in (the platform's image host): /static/img/NAME.png is a
 * PNG in the colour that backend-data.json's "webImages" gives NAME (avatars, QR images); an
 * unknown name is a 404, as a broken image link is.
 */
class WebHandlers {

    static final String IMAGES = "/static/img/";

    static void register(BackendServer server, final BackendState state) {
        server.rawPath(IMAGES, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(IMAGES.length()).replaceFirst("\\.png$", "");
            String colour = imageColour(state, name);
            if (colour == null) {
                reply(exchange, 404, "text/plain", ("no image " + name).getBytes("UTF-8"));
                return;
            }
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.decode(colour));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, 200, "image/png", png.toByteArray());
        });
    }

    private static String imageColour(BackendState state, String name) {
        synchronized (state) {
            JsonObject images = state.data.getAsJsonObject("webImages");
            JsonElement colour = images == null ? null : images.get(name);
            return colour == null ? null : colour.getAsString();
        }
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }
}
