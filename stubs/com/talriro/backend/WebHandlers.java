/*
 * Draws plain one-colour 96x96 PNGs for names listed in "webImages" and renders "webPages" entries
 * as HTML, filling in the doctor named by the __wyt__ cookie token and the query's order key, and
 * sends visitors without a known token from a login-only page to the login page.
 */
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
 * The platform's image host and H5 pages, on the backend stand-in. /static/img/NAME.png is a PNG in
 * the colour that backend-data.json's "webImages" gives NAME (avatars, QR images); an unknown name
 * is a 404, as a broken image link is. /h5/NAME.html is the page "webPages" gives NAME: its title,
 * its more-menu items (head meta "wy-menu") and its body, where {{doctor}} becomes the name of the
 * doctor whose token the "__wyt__" cookie carries, or "未登录", and {{orderKey}} the order key
 * of the query. A page marked "login" sends a visitor without that cookie to
 * /user/login?errorType=0&target=PAGE, the site's login page (page "login").
 */
class WebHandlers {

    static final String IMAGES = "/static/img/";
    static final String PAGES = "/h5/";
    static final String LOGIN = "/user/login";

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
        server.rawPath(PAGES, exchange -> page(exchange, state,
                exchange.getRequestURI().getPath().substring(PAGES.length()).replaceFirst("\\.html$", "")));
        // the site's login page for visitors (seed page "login")
        server.rawPath(LOGIN, exchange -> page(exchange, state, "login"));
    }

    private static void page(HttpExchange exchange, BackendState state, String name) throws IOException {
        JsonObject page;
        String doctor = "未登录";
        synchronized (state) {
            JsonObject pages = state.data.getAsJsonObject("webPages");
            page = pages == null ? null : pages.getAsJsonObject(name);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            java.util.regex.Matcher token = java.util.regex.Pattern.compile("__wyt__=([^;]+)").matcher(cookie == null ? "" : cookie);
            String doctorUserId = token.find() ? state.doctorOfToken(token.group(1).trim()) : null;
            if (doctorUserId != null) {
                doctor = state.doctor(doctorUserId).get("name").getAsString();
            }
        }
        if (page != null && page.has("login") && page.get("login").getAsBoolean() && doctor.equals("未登录")) {
            // a page for logged-in users only: to the login page, which comes back to this one
            reply(exchange, 200, "text/html; charset=utf-8", ("<html><head><title></title></head><body><script>"
                    + "location.href = location.href.replace(/^(\\w+:\\/\\/[^\\/]+).*$/, '$1')"
                    + " + '/user/login?errorType=0&target=' + location.href;</script></body></html>").getBytes("UTF-8"));
            return;
        }
        if (page == null) {
            reply(exchange, 404, "text/html; charset=utf-8", "<html><head><title>404</title></head></html>".getBytes("UTF-8"));
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(page.get("title").getAsString()).append("</title>");
        if (page.has("menu")) {
            for (JsonElement item : page.getAsJsonArray("menu")) {
                html.append("<meta name=\"wy-menu\" content=\"").append(item.getAsString()).append("\">");
            }
        }
        // {{orderKey}}: the order the address names (its orderKey, or the param of an H5 address)
        java.util.regex.Matcher order = java.util.regex.Pattern.compile("(?:^|&)(?:orderKey|param)=([^&]*)")
                .matcher(exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery());
        html.append("</head><body>").append(page.get("body").getAsString().replace("{{doctor}}", doctor)
                .replace("{{orderKey}}", order.find() ? order.group(1) : "")).append("</body></html>");
        reply(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes("UTF-8"));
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
