/*
 * Builds the APK and patch zips once at registration and serves them as downloads, then answers
 * version and patch queries by comparing the weiyi-version-code header with the "upgrade" and
 * "patch" records, reporting each archive's SHA-1.
 */
package com.talriro.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Version and patch paths of the backend stand-in. "upgrade" {versionCode, minVersionCode, desc,
 * apkPath, apkContent}: an app below versionCode (header weiyi-version-code) is told to upgrade,
 * forced (cueLevel 1) below minVersionCode, else suggested (2); 0 when up to date. "patch"
 * {patchVersion, forVersionCode, patchPath, files}: an app of forVersionCode with an older patch
 * gets the item. The APK and the patch (zips built from the record) are served for download, with
 * their SHA-1.
 */
public class UpgradeHandlers {

    static void register(final BackendServer server, final BackendState state) {
        final JsonObject upgrade = state.data.getAsJsonObject("upgrade");
        final JsonObject patch = state.data.getAsJsonObject("patch");
        final byte[] apk = zip(java.util.Collections.singletonMap("assets/version.txt", upgrade.get("apkContent")));
        final byte[] patchZip = zip(entries(patch.getAsJsonObject("files")));
        server.rawPath(upgrade.get("apkPath").getAsString(), exchange -> download(exchange, apk));
        server.rawPath(patch.get("patchPath").getAsString(), exchange -> download(exchange, patchZip));

        server.flatPath("/mtcbase/version/upgrade", (body, doctor) -> {
            synchronized (state) {
                int app = appVersionCode();
                int cueLevel = 0;
                if (app < upgrade.get("versionCode").getAsInt()) {
                    cueLevel = app < upgrade.get("minVersionCode").getAsInt() ? 1 : 2;
                }
                JsonObject data = new JsonObject();
                data.addProperty("cueLevel", cueLevel);
                if (cueLevel != 0) {
                    data.addProperty("desc", upgrade.get("desc").getAsString());
                    data.addProperty("downUrl", upgrade.get("apkPath").getAsString());
                    data.addProperty("messageDigest", sha1(apk));
                }
                return data;
            }
        });
        server.flatPath("/common/patch/getinfo.json", (body, doctor) -> {
            synchronized (state) {
                int have = body.has("patchVersion") ? body.get("patchVersion").getAsInt() : -1;
                JsonObject data = new JsonObject();
                if (appVersionCode() == patch.get("forVersionCode").getAsInt()
                        && have < patch.get("patchVersion").getAsInt()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("patchUrl", server.getBaseUrl() + patch.get("patchPath").getAsString());
                    item.addProperty("patchVersion", patch.get("patchVersion").getAsString());
                    item.addProperty("messageDigest", sha1(patchZip));
                    data.add("item", item);
                }
                return data;
            }
        });
    }

    /** Sets the version record: the newest version and the lowest one still allowed. */
    public static void setVersion(BackendState state, int versionCode, int minVersionCode) {
        synchronized (state) {
            JsonObject upgrade = state.data.getAsJsonObject("upgrade");
            upgrade.addProperty("versionCode", versionCode);
            upgrade.addProperty("minVersionCode", minVersionCode);
        }
    }

    private static void download(com.sun.net.httpserver.HttpExchange exchange, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, content.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static int appVersionCode() {
        String code = BackendServer.header("weiyi-version-code");
        return code == null ? 0 : Integer.parseInt(code);
    }

    private static Map<String, JsonElement> entries(JsonObject files) {
        Map<String, JsonElement> map = new java.util.HashMap<>();
        for (Map.Entry<String, JsonElement> e : files.entrySet()) {
            map.put(e.getKey(), e.getValue());
        }
        return map;
    }

    static byte[] zip(Map<String, JsonElement> entries) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<String, JsonElement> e : new java.util.TreeMap<>(entries).entrySet()) {
                    ZipEntry entry = new ZipEntry(e.getKey());
                    entry.setTime(0);
                    zip.putNextEntry(entry);
                    zip.write(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex SHA-1, as the app's FileHasher writes it. */
    public static String sha1(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
