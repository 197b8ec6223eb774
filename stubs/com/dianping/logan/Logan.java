/*
 * Stand-in for Logan, the file log library (not served). It keeps one plain-text file a day under
 * the configured path (named yyyy-MM-dd, a JSON line per entry; no encryption), and uploads a
 * day's file by HTTP POST to the given address. Member names are the ones its callers use:
 * c init, h debug, i status listener, d initialised, j / w write, a / f() flush,
 * b files by day, f(8 args) upload.
 */
package com.dianping.logan;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class Logan {
    private static LoganConfig config;
    private static boolean debug;
    private static OnLoganProtocolStatus statusListener;
    private static final StringBuilder pending = new StringBuilder();

    private Logan() {
    }

    public static synchronized void c(LoganConfig loganConfig) {
        config = loganConfig;
        if (config.path == null || !new File(config.path).mkdirs() && !new File(config.path).isDirectory()) {
            status("init", -1);
            return;
        }
        if (config.header != null) {
            write(config.header, 0);
        }
        status("init", 0);
    }

    public static void h(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(OnLoganProtocolStatus listener) {
        statusListener = listener;
    }

    public static synchronized boolean d() {
        return config != null && config.path != null;
    }

    public static void j(String log, int type) {
        write(log, type);
    }

    public static void w(String log, int type) {
        write(log, type);
    }

    public static void a() {
        flush();
    }

    public static void f() {
        flush();
    }

    /** Log files by day (yyyy-MM-dd) with their sizes. */
    public static synchronized HashMap<String, Long> b() {
        flush();
        HashMap<String, Long> files = new HashMap<>();
        File[] list = config == null ? null : new File(config.path).listFiles();
        if (list != null) {
            for (File file : list) {
                files.put(file.getName(), file.length());
            }
        }
        return files;
    }

    /** Uploads the file of {@code date} to {@code url}; the callback gets the HTTP status and body. */
    public static void f(String url, String date, String appId, String unionId, String deviceId,
                         String buildVersion, String appVersion, SendLogCallback callback) {
        new Thread(() -> {
            int code = -1;
            byte[] body = null;
            try {
                flush();
                File file = new File(config.path, date);
                if (!file.isFile()) {
                    throw new IOException("no log file for " + date);
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("fileDate", date);
                conn.setRequestProperty("appId", appId);
                conn.setRequestProperty("unionId", unionId);
                conn.setRequestProperty("deviceId", deviceId);
                conn.setRequestProperty("buildVersion", buildVersion);
                conn.setRequestProperty("appVersion", appVersion);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(Files.readAllBytes(file.toPath()));
                }
                code = conn.getResponseCode();
                try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        in.transferTo(bytes);
                    }
                    body = bytes.toByteArray();
                }
            } catch (Exception e) {
                status("send", -1);
            }
            if (callback != null) {
                callback.onLogSendCompleted(code, body);
            }
        }).start();
    }

    private static synchronized void write(String log, int type) {
        if (!d()) {
            return;
        }
        JsonObject line = new JsonObject();
        line.addProperty("c", log);
        line.addProperty("f", type);
        line.addProperty("l", System.currentTimeMillis());
        line.addProperty("n", Thread.currentThread().getName());
        pending.append(line).append('\n');
        if (debug) {
            System.out.println(line);
        }
    }

    private static synchronized void flush() {
        if (!d() || pending.length() == 0) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(config.path, day), true)) {
            writer.write(pending.toString());
            pending.setLength(0);
        } catch (IOException e) {
            status("flush", -1);
        }
    }

    private static void status(String cmd, int code) {
        if (statusListener != null) {
            statusListener.loganProtocolStatus(cmd, code);
        }
    }
}
