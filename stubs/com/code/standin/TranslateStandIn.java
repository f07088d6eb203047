/*
 * Serves one loopback HTTP endpoint that takes the access key from the Authorization header's
 * Credential= part, checks it and the X-Amz-Security-Token header against the pairs registered
 * through allow, and then answers with JSON in the shape AWS uses.
 */
package com.code.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for AWS Translate, which can't be had here: the TranslateText call of aws-android-sdk-translate
 * (TranslateUtils), served on loopback at getUrl (TranslateUtils' batlite.translate.url). The SDK posts to / with
 * X-Amz-Target AWSShineFrontendService_20170701.TranslateText a JSON body of Text, SourceLanguageCode and
 * TargetLanguageCode, signed with the temporary credentials WalletArea hands out on the HTTP API's aws_sts; the
 * answer is the JSON the SDK reads: TranslatedText, SourceLanguageCode (as asked) and TargetLanguageCode.
 * Real translation can't be done here, so the translation is computed in one plain way: the text with the target
 * language's code in brackets before it ("Hello" into es is "[es] Hello"). A request whose access key or session
 * token was not handed out is refused as AWS refuses it (400, UnrecognizedClientException).
 */
public class TranslateStandIn implements Closeable {

    private static final String TARGET = "AWSShineFrontendService_20170701.TranslateText";

    private final Gson gson = new Gson();
    private final HttpServer http;
    /** The session token of each access key handed out. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    TranslateStandIn() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::translate);
        http.start();
    }

    /** The endpoint served here, for TranslateUtils' batlite.translate.url. */
    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Takes the credentials with this access key and session token as handed out. */
    void allow(String accessKeyId, String sessionToken) {
        tokens.put(accessKeyId, sessionToken);
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void translate(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        int key = auth == null ? -1 : auth.indexOf("Credential=");
        String keyId = key < 0 ? "" : auth.substring(key + "Credential=".length(), auth.indexOf('/', key));
        Map<String, String> reply = new LinkedHashMap<>();
        int status = 200;
        // Only the key id and the session token are compared here. The signature and the
        // credentials' expiry are never checked, unlike AWS, which refuses a request with a bad
        // signature or an expired token.
        if (!tokens.containsKey(keyId) || !tokens.get(keyId).equals(exchange.getRequestHeaders().getFirst("X-Amz-Security-Token"))) {
            status = 400;
            reply.put("__type", "UnrecognizedClientException");
            reply.put("message", "The security token included in the request is invalid.");
        } else if (!TARGET.equals(exchange.getRequestHeaders().getFirst("X-Amz-Target"))) {
            status = 400;
            reply.put("__type", "UnknownOperationException");
            reply.put("message", "Unknown operation");
        } else {
            Map<?, ?> request = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
            reply.put("TranslatedText", "[" + request.get("TargetLanguageCode") + "] " + request.get("Text"));
            reply.put("SourceLanguageCode", String.valueOf(request.get("SourceLanguageCode")));
            reply.put("TargetLanguageCode", String.valueOf(request.get("TargetLanguageCode")));
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        if (status != 200) {
            exchange.getResponseHeaders().set("x-amzn-ErrorType", reply.get("__type"));
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
