package com.talriro.pacs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the hospital's PACS image server that imageclient talks to (the
 * medicalrecord/services/v1 web services, which can't be had here): a loopback HTTP server whose
 * answers are computed from the exam images and the report file it ships under data/. Images are
 * 8-bit grey PNGs; a file taller than wide holds square frames stacked top to bottom.
 * POST forms (UTF-8), under {@link #PATH}:
 * getRealTimeHistoryFile (EXAMID) -> JSON array of "file /Series:name";
 * getAppHistoryImage (path, columns[, frameNumber][, windowCenter][, windowWidth]) -> JSON with the
 * windowed frame scaled to columns wide as base64 PNG in "image", plus its DICOM-style attributes;
 * getRealTimeHistoryXml (Path) -> that shipped file (the exam reports).
 */
public class PacsServer {

    /** System property holding the services' base URL once started (read by the host). */
    public static final String BASE_URL_PROPERTY = "pacs.baseUrl";
    public static final String PATH = "/medicalrecord/services/v1/";

    private final Map<String, JsonObject> examOfFile = new HashMap<>();
    private final Map<String, JsonObject> seriesOfFile = new HashMap<>();
    private final Map<String, Integer> indexOfFile = new HashMap<>();
    private final JsonArray exams;
    private HttpServer server;

    public PacsServer() throws IOException {
        try (InputStream in = data("exams.json")) {
            exams = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("exams");
        }
        for (JsonElement exam : exams) {
            for (JsonElement series : exam.getAsJsonObject().getAsJsonArray("series")) {
                JsonArray files = series.getAsJsonObject().getAsJsonArray("files");
                for (int i = 0; i < files.size(); i++) {
                    examOfFile.put(files.get(i).getAsString(), exam.getAsJsonObject());
                    seriesOfFile.put(files.get(i).getAsString(), series.getAsJsonObject());
                    indexOfFile.put(files.get(i).getAsString(), i);
                }
            }
        }
    }

    /** Starts a server on a free loopback port and publishes its base URL. */
    public static PacsServer startDefault() throws IOException {
        PacsServer pacs = new PacsServer();
        pacs.start(0);
        System.setProperty(BASE_URL_PROPERTY, pacs.getBaseUrl());
        return pacs;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** e.g. http://127.0.0.1:PORT/medicalrecord/services/v1 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH.substring(0, PATH.length() - 1);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> form = form(exchange);
        byte[] reply = null;
        if (name.equals("getRealTimeHistoryFile")) {
            reply = seriesList(form.get("EXAMID")).toString().getBytes(StandardCharsets.UTF_8);
        } else if (name.equals("getAppHistoryImage") && examOfFile.containsKey(form.get("path"))) {
            reply = image(form).toString().getBytes(StandardCharsets.UTF_8);
        } else if (name.equals("getRealTimeHistoryXml") && form.get("Path") != null && !form.get("Path").contains("..")) {
            InputStream file = PacsServer.class.getResourceAsStream("data/" + form.get("Path"));
            reply = file == null ? null : readAll(file);
        }
        System.out.println("[pacs] " + name + " " + form + " -> " + (reply == null ? 404 : 200));
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply != null) {
                out.write(reply);
            }
        }
    }

    private JsonArray seriesList(String examId) {
        JsonArray list = new JsonArray();
        for (JsonElement exam : exams) {
            if (exam.getAsJsonObject().get("examId").getAsString().equals(examId)) {
                for (JsonElement series : exam.getAsJsonObject().getAsJsonArray("series")) {
                    for (JsonElement file : series.getAsJsonObject().getAsJsonArray("files")) {
                        list.add(file.getAsString() + " /Series:" + series.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
        }
        return list;
    }

    private JsonObject image(Map<String, String> form) throws IOException {
        String path = form.get("path");
        BufferedImage file = ImageIO.read(data(path));
        int side = file.getWidth();
        int frameCount = file.getHeight() / side;
        int frame = form.containsKey("frameNumber") ? Integer.parseInt(form.get("frameNumber")) % frameCount : 0;
        Raster raster = file.getRaster();
        int min = 255;
        int max = 0;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                min = Math.min(min, raster.getSample(x, frame * side + y, 0));
                max = Math.max(max, raster.getSample(x, frame * side + y, 0));
            }
        }
        int center = form.containsKey("windowCenter") ? Integer.parseInt(form.get("windowCenter")) : (min + max) / 2;
        int width = form.containsKey("windowWidth") ? Integer.parseInt(form.get("windowWidth")) : Math.max(1, max - min);
        int columns = Integer.parseInt(form.get("columns"));
        BufferedImage out = new BufferedImage(columns, columns, BufferedImage.TYPE_BYTE_GRAY);
        double low = center - Math.max(1, width) / 2.0;
        for (int y = 0; y < columns; y++) {
            for (int x = 0; x < columns; x++) {
                int v = raster.getSample(x * side / columns, frame * side + y * side / columns, 0);
                out.getRaster().setSample(x, y, 0, (int) Math.max(0, Math.min(255, (v - low) * 255 / Math.max(1, width))));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);

        JsonObject exam = examOfFile.get(path);
        JsonObject series = seriesOfFile.get(path);
        int imageNo = indexOfFile.get(path) + 1;
        JsonObject reply = new JsonObject();
        reply.addProperty("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        reply.addProperty("windowCenter", center);
        reply.addProperty("windowWidth", width);
        reply.addProperty("frameCount", frameCount);
        for (String key : new String[]{"name", "sex", "birthday", "studyId", "studyDate", "hospitalName"}) {
            reply.add(key, exam.get(key));
        }
        for (String key : new String[]{"serialNo", "seriesDesc", "exposure", "thickness"}) {
            reply.add(key, series.get(key));
        }
        reply.addProperty("imageNo", String.valueOf(imageNo));
        reply.addProperty("location", String.valueOf((imageNo - 1) * series.get("thickness").getAsDouble()));
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static InputStream data(String name) throws IOException {
        InputStream in = PacsServer.class.getResourceAsStream("data/" + name);
        if (in == null) {
            throw new IOException("no shipped file " + name);
        }
        return in;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
