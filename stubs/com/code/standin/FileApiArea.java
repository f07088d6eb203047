package com.code.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The part of the backend stand-in (BackendStandIn) for the app's HTTP file API (RetrofitHelper.FILE_API), which
 * can't be had: the two uploads the app makes, served on a loopback HTTP port (getUrl, for RetrofitHelper's
 * batlite.http.url). Each is a multipart POST with the picture in the field "avatar" and the query's token and uid;
 * it is taken from a user signed in on the message server (a session holds that uid) and answered as the app's
 * BaseBean: code 200 with the address the picture is fetched from, 401 for a user not signed in, 400 for a body
 * without the picture. The token the app sends can't tell more: the app never stores one (SPUserUtils.putToken has
 * no caller) and sends its "none", "-1".
 * fileUpload/uploadUserAvatar keeps the picture in the storage (OssArea) as picture/avatar-UID-N.png and answers its
 * address there, the form of the other avatars, which the storage serves to anyone once the app has made it the
 * user's avatar (setting/45 key 2). fileUpload/uploadGroupImage keeps a report's picture here, served at
 * /files/N.png.
 */
public class FileApiArea {

    private final BackendStandIn standIn;
    private final HttpServer http;
    /** The reports' pictures, by their path here. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    FileApiArea(BackendStandIn standIn) throws IOException {
        this.standIn = standIn;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/fileUpload/uploadUserAvatar", exchange -> upload(exchange, true));
        http.createContext("/fileUpload/uploadGroupImage", exchange -> upload(exchange, false));
        http.createContext("/files/", this::file);
        http.start();
    }

    /** The base URL of the file API served here, for RetrofitHelper's batlite.http.url. */
    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    void close() {
        http.stop(0);
    }

    /** An upload: the picture kept as an avatar (in the storage) or a report's picture (here), answered with its address. */
    private void upload(HttpExchange exchange, boolean avatar) throws IOException {
        Map<String, String> query = OssArea.query(exchange.getRequestURI().getRawQuery());
        byte[] picture = part(exchange, "avatar");
        BackendStandIn.Account user;
        synchronized (standIn) {
            String uid = query.getOrDefault("uid", "");
            user = uid.matches("[0-9]+") ? standIn.users.get(Integer.valueOf(uid)) : null;
            user = user != null && standIn.online(user) ? user : null;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (user == null) {
            reply.put("code", 401);
            reply.put("msg", "not signed in");
        } else if (picture == null) {
            reply.put("code", 400);
            reply.put("msg", "no picture");
        } else {
            int n = uploads.incrementAndGet();
            String address;
            if (avatar) {
                String key = "picture/avatar-" + user.uid + "-" + n + ".png";
                standIn.oss.put(OssArea.BUCKET, key, picture, "image/png");
                address = standIn.oss.address(OssArea.BUCKET, key);
            } else {
                files.put("/files/" + n + ".png", picture);
                address = getUrl() + "files/" + n + ".png";
            }
            reply.put("code", 200);
            reply.put("msg", "");
            reply.put("data", address);
        }
        byte[] body = standIn.gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The content of the multipart body's part with the name, or null when the body has none. */
    private static byte[] part(HttpExchange exchange, String name) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        // ISO-8859-1 keeps one char a byte, so the text's indices are the body's.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + 1)) {
            int head = start + boundary.length() + 2;
            int content = text.indexOf("\r\n\r\n", head);
            int end = text.indexOf("\r\n" + boundary, head);
            if (content < 0 || end < content || !text.substring(head, content).contains("name=\"" + name + "\"")) {
                continue;
            }
            return Arrays.copyOfRange(body, content + 4, end);
        }
        return null;
    }

    /** GET /files/N.png: a report's picture; 404 for a path that holds none. */
    private void file(HttpExchange exchange) throws IOException {
        ChatArea.sendPng(exchange, files.get(exchange.getRequestURI().getPath()));
    }
}
