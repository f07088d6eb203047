/*
 * Runs a loopback HTTP server in its own daemon threads: an accept thread starts one thread per
 * connection, and serve parses each request head and body, then routes it to sts or to oss. The
 * credentials issue records, whether for an STS answer or for presignedAddress, are the only keys
 * authorize accepts. Objects live in the in-memory buckets map, shared by these threads and by the
 * test calls put, object and the read counters.
 */
package com.code.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The part of the backend stand-in (BackendStandIn) for cloud storage: a stand-in for the Aliyun
 * OSS server and the app's STS token server, which can't be had, both on one loopback HTTP port.
 * The STS server (getStsUrl, GET /sts/feedsToken) answers a user's feeds token with temporary
 * credentials made for that request, in the JSON the SDK's OSSAuthCredentialsProvider reads. The
 * OSS server (getEndpoint) takes the path-style requests the SDK sends to an IP address endpoint
 * (/bucket/key), each signed with such credentials (signature version 1: the Authorization header,
 * or the query of a presigned URL): the bucket's info (?bucketInfo), and put, get, head and delete
 * of objects, which are kept in memory by bucket and key. The one bucket is the app's, bat-cover.
 * presignedAddress makes a stored object's key into a presigned URL, for the addresses the backend hands out.
 * A user's avatar kept here is public-read, as its address goes to other users' apps, whose image
 * loader reads it: a get or head of it without a signature is served.
 * Its HTTP/1.1 is served here on plain sockets, as the SDK reads the response headers by their
 * exact names (x-oss-request-id, ETag, x-oss-hash-crc64ecma), which the JDK's server would rename.
 */
public class OssArea {

    public static final String BUCKET = "bat-cover";
    private static final long CREDENTIALS_MILLIS = 3600 * 1000;
    /** The sub-resources of the OSS API, signed with the resource. */
    private static final List<String> SUB_RESOURCES = Arrays.asList("acl", "bucketInfo", "uploads", "location",
            "cors", "logging", "website", "referer", "lifecycle", "delete", "append", "uploadId", "partNumber",
            "security-token", "position", "response-cache-control", "response-content-disposition",
            "response-content-encoding", "response-content-language", "response-content-type", "response-expires",
            "x-oss-process", "sequential", "symlink", "restore", "tagging", "objectMeta");

    private final BackendStandIn standIn;
    private final ServerSocket server;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final long created = System.currentTimeMillis();
    /** The temporary credentials issued, by access key id. */
    private final Map<String, Credentials> credentials = new ConcurrentHashMap<>();
    /** The objects, by bucket and key. */
    private final Map<String, Map<String, StoredObject>> buckets = new ConcurrentHashMap<>();
    /** How often each object (bucket/key) was read through a presigned URL, for tests to see a loader fetch it. */
    private final Map<String, Integer> presignedReads = new ConcurrentHashMap<>();
    /** How often each object (bucket/key) was read at its address without a signature, as a public avatar. */
    private final Map<String, Integer> publicReads = new ConcurrentHashMap<>();

    private static class Credentials {
        String secret;
        String token;
        long expires;
    }

    private static class StoredObject {
        byte[] data;
        String contentType;
        long modified;
    }

    /** One HTTP request and its answer. */
    private static class Exchange {
        String method;
        String path;
        Map<String, String> query;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;
        int status = 200;
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        byte[] reply = new byte[0];
    }

    /** A request refused with an OSS error code. */
    private static class OssError extends Exception {
        final int status;
        final String code;

        OssError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    OssArea(BackendStandIn standIn) throws IOException {
        this.standIn = standIn;
        buckets.put(BUCKET, new ConcurrentHashMap<>());
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    sockets.add(socket);
                    Thread connection = new Thread(() -> serve(socket), "stand-in oss " + socket.getPort());
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }, "stand-in oss accept " + server.getLocalPort());
        accept.setDaemon(true);
        accept.start();
    }

    /** The OSS endpoint served here, for Iapplication's batlite.oss.endpoint. */
    public String getEndpoint() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    /** The STS server address served here with %s for the feeds token, for Iapplication's batlite.oss.sts. */
    public String getStsUrl() {
        return getEndpoint() + "/sts/%s";
    }

    /** Stores an object as another user's app uploads it (a test's own call for a Peer). */
    public void put(String bucket, String key, byte[] data, String contentType) {
        StoredObject object = new StoredObject();
        object.data = data.clone();
        object.contentType = contentType;
        object.modified = System.currentTimeMillis();
        buckets.get(bucket).put(key, object);
    }

    /** How often an object was read through a presigned URL (as an image or video loader reads it). */
    public int presignedReads(String bucket, String key) {
        return presignedReads.getOrDefault(bucket + "/" + key, 0);
    }

    /** How often an object was read at its address without a signature (as an image loader reads an avatar). */
    public int publicReads(String bucket, String key) {
        return publicReads.getOrDefault(bucket + "/" + key, 0);
    }

    /** An object's address here (path style), where a public-read object is read without a signature. */
    public String address(String bucket, String key) {
        return getEndpoint() + "/" + bucket + "/" + key;
    }

    /** The content of an object, or null when the bucket holds none under the key. */
    public byte[] object(String bucket, String key) {
        StoredObject object = buckets.getOrDefault(bucket, new HashMap<>()).get(key);
        return object == null ? null : object.data.clone();
    }

    void close() throws IOException {
        server.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    /** Reads the requests of one connection (HTTP/1.1, kept alive) and answers each. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                Exchange exchange = new Exchange();
                String[] request = line.split(" ");
                exchange.method = request[0];
                int q = request[1].indexOf('?');
                exchange.path = URI.create(q < 0 ? request[1] : request[1].substring(0, q)).getPath();
                exchange.query = query(q < 0 ? null : request[1].substring(q + 1));
                while (!(line = readLine(in)).isEmpty()) {
                    int colon = line.indexOf(':');
                    exchange.headers.merge(line.substring(0, colon).trim(), line.substring(colon + 1).trim(), (a, b) -> a + "," + b);
                }
                exchange.body = body(in, exchange.headers);
                if (exchange.path.startsWith("/sts/")) {
                    sts(exchange);
                } else {
                    oss(exchange);
                }
                SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(exchange.status).append(' ')
                        .append(exchange.status < 300 ? "OK" : "Error").append("\r\nServer: AliyunOSS\r\nDate: ")
                        .append(rfc822.format(new Date())).append("\r\nContent-Length: ").append(exchange.reply.length).append("\r\n");
                exchange.replyHeaders.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!exchange.method.equals("HEAD")) {
                    out.write(exchange.reply);
                }
                out.flush();
            }
        } catch (IOException e) {
            if (!server.isClosed()) {
                System.out.println("OssArea: connection dropped: " + e);
            }
        } finally {
            sockets.remove(socket);
        }
    }

    /** GET /sts/feedsToken: new temporary credentials for the user with the feeds token. */
    private void sts(Exchange exchange) {
        String token = exchange.path.substring("/sts/".length());
        BackendStandIn.Account user = null;
        synchronized (standIn) {
            for (BackendStandIn.Account account : standIn.users.values()) {
                if (token.equals(account.feedsToken)) {
                    user = account;
                }
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (user == null) {
            reply.put("StatusCode", 403);
            reply.put("ErrorCode", "InvalidFeedsToken");
            reply.put("ErrorMessage", "no user has this feeds token");
        } else {
            Credentials issued = new Credentials();
            String accessKeyId = issue(issued);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            reply.put("StatusCode", 200);
            reply.put("AccessKeyId", accessKeyId);
            reply.put("AccessKeySecret", issued.secret);
            reply.put("SecurityToken", issued.token);
            reply.put("Expiration", iso.format(new Date(issued.expires)));
        }
        exchange.replyHeaders.put("Content-Type", "application/json");
        exchange.reply = standIn.gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** Fills in new temporary credentials and keeps them under the access key id returned. */
    private String issue(Credentials issued) {
        issued.secret = randomText(30);
        issued.token = randomText(120);
        issued.expires = System.currentTimeMillis() + CREDENTIALS_MILLIS;
        String accessKeyId = "STS." + randomText(18).replaceAll("[^A-Za-z0-9]", "x");
        credentials.put(accessKeyId, issued);
        return accessKeyId;
    }

    /**
     * The address a player fetches a video or picture from: for a key of the app's bucket (no scheme), a URL of
     * that object presigned (GET) with temporary credentials issued here; any other address as it is.
     */
    public String presignedAddress(String url) {
        if (url.contains("://")) {
            return url;
        }
        Credentials issued = new Credentials();
        String accessKeyId = issue(issued);
        String resource = "/" + BUCKET + "/" + url;
        String expires = String.valueOf(issued.expires / 1000);
        String signature = sign(issued.secret, "GET\n\n\n" + expires + "\n" + resource + "?security-token=" + issued.token);
        return getEndpoint() + resource + "?OSSAccessKeyId=" + encode(accessKeyId) + "&Expires=" + expires
                + "&Signature=" + encode(signature) + "&security-token=" + encode(issued.token);
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** A request of the OSS API, path style: /bucket/ or /bucket/key. */
    private void oss(Exchange exchange) {
        String requestId = randomText(18).replaceAll("[^A-Za-z0-9]", "0");
        exchange.replyHeaders.put("x-oss-request-id", requestId);
        try {
            int slash = exchange.path.indexOf('/', 1);
            String bucket = slash < 0 ? exchange.path.substring(1) : exchange.path.substring(1, slash);
            String key = slash < 0 ? "" : exchange.path.substring(slash + 1);
            // Whether an unsigned read is allowed depends only on whether the object's address
            // equals some user's avatar, not on an ACL of the object or bucket as in OSS; any
            // other unsigned request reaches authorize and is refused there.
            boolean publicRead = (exchange.method.equals("GET") || exchange.method.equals("HEAD"))
                    && !exchange.headers.containsKey("Authorization") && !exchange.query.containsKey("Signature")
                    && isAvatar(address(bucket, key));
            boolean presigned = !publicRead && authorize(exchange, "/" + bucket + "/" + key);
            Map<String, StoredObject> objects = buckets.get(bucket);
            if (objects == null) {
                throw new OssError(404, "NoSuchBucket", "The specified bucket does not exist.");
            }
            if (key.isEmpty()) {
                // On the bucket itself only GET ?bucketInfo is served and everything else gets
                // 501, whereas OSS serves many bucket operations there, such as listing the
                // objects on a plain GET.
                if (!exchange.method.equals("GET") || !exchange.query.containsKey("bucketInfo")) {
                    throw new OssError(501, "NotImplemented", "Only the bucket's info is served.");
                }
                exchange.replyHeaders.put("Content-Type", "application/xml");
                exchange.reply = bucketInfo(bucket).getBytes(StandardCharsets.UTF_8);
                return;
            }
            switch (exchange.method) {
                // The query and copy headers are ignored: a PUT with ?append, with partNumber and
                // uploadId, or with x-oss-copy-source stores its own body as the whole object,
                // whereas OSS appends, stores a part of a multipart upload, or copies the source
                // object.
                case "PUT": {
                    StoredObject object = new StoredObject();
                    object.data = exchange.body;
                    String md5 = exchange.headers.get("Content-MD5");
                    if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(object.data)))) {
                        throw new OssError(400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
                    }
                    object.contentType = exchange.headers.getOrDefault("Content-Type", "application/octet-stream");
                    object.modified = System.currentTimeMillis();
                    objects.put(key, object);
                    describe(exchange, object);
                    return;
                }
                case "GET":
                case "HEAD": {
                    StoredObject object = objects.get(key);
                    if (object == null) {
                        throw new OssError(404, "NoSuchKey", "The specified key does not exist.");
                    }
                    describe(exchange, object);
                    SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
                    exchange.replyHeaders.put("Content-Type", object.contentType);
                    exchange.replyHeaders.put("Last-Modified", rfc822.format(new Date(object.modified)));
                    // A Range header is ignored, so the whole object is always sent with status
                    // 200, whereas OSS answers a satisfiable range with 206 and only the requested
                    // bytes.
                    exchange.reply = object.data;
                    if (presigned && exchange.method.equals("GET")) {
                        presignedReads.merge(bucket + "/" + key, 1, Integer::sum);
                    }
                    if (publicRead && exchange.method.equals("GET")) {
                        publicReads.merge(bucket + "/" + key, 1, Integer::sum);
                    }
                    return;
                }
                case "DELETE":
                    objects.remove(key);
                    exchange.status = 204;
                    return;
                default:
                    throw new OssError(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } catch (OssError e) {
            exchange.status = e.status;
            exchange.replyHeaders.put("Content-Type", "application/xml");
            exchange.reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + e.code + "</Code><Message>"
                    + e.getMessage() + "</Message><RequestId>" + requestId + "</RequestId><HostId>"
                    + InetAddress.getLoopbackAddress().getHostAddress() + "</HostId></Error>").getBytes(StandardCharsets.UTF_8);
        }
    }

    /**
     * Checks the request's signature (version 1) with the credentials of its access key id: the
     * Authorization header "OSS id:signature" with the Date and the x-oss-security-token header, or
     * a presigned URL's OSSAccessKeyId, Expires, Signature and security-token. True for a presigned URL.
     */
    private boolean authorize(Exchange exchange, String resource) throws OssError {
        String authorization = exchange.headers.get("Authorization");
        Map<String, String> query = exchange.query;
        String accessKeyId;
        String signature;
        String date;
        String token;
        boolean presigned = authorization == null || !authorization.startsWith("OSS ") || !authorization.contains(":");
        if (!presigned) {
            accessKeyId = authorization.substring(4, authorization.lastIndexOf(':'));
            signature = authorization.substring(authorization.lastIndexOf(':') + 1);
            // The Date is only part of the signed text and is never compared with the clock,
            // whereas OSS refuses a header-signed request whose Date is too far from its own time,
            // with RequestTimeTooSkewed.
            date = exchange.headers.getOrDefault("Date", "");
            token = exchange.headers.get("x-oss-security-token");
        } else if (query.containsKey("OSSAccessKeyId") && query.containsKey("Signature") && query.containsKey("Expires")) {
            accessKeyId = query.get("OSSAccessKeyId");
            signature = query.get("Signature");
            date = query.get("Expires");
            token = query.get("security-token");
            if (Long.parseLong(date) * 1000 < System.currentTimeMillis()) {
                throw new OssError(403, "AccessDenied", "Request has expired.");
            }
        } else {
            throw new OssError(403, "AccessDenied", "The bucket you are attempting to access is private.");
        }
        Credentials issued = credentials.get(accessKeyId);
        if (issued == null) {
            throw new OssError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        if (issued.expires < System.currentTimeMillis() || !issued.token.equals(token)) {
            throw new OssError(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        }
        StringBuilder text = new StringBuilder(exchange.method).append('\n')
                .append(exchange.headers.getOrDefault("Content-MD5", "")).append('\n')
                .append(exchange.headers.getOrDefault("Content-Type", "")).append('\n')
                .append(date).append('\n');
        Map<String, String> ossHeaders = new TreeMap<>();
        exchange.headers.forEach((name, value) -> {
            if (name.toLowerCase(Locale.US).startsWith("x-oss-")) {
                ossHeaders.put(name.toLowerCase(Locale.US), value);
            }
        });
        ossHeaders.forEach((name, value) -> text.append(name).append(':').append(value).append('\n'));
        text.append(resource);
        char separator = '?';
        for (String name : new TreeMap<>(query).keySet()) {
            if (SUB_RESOURCES.contains(name)) {
                text.append(separator).append(name);
                if (!query.get(name).isEmpty()) {
                    text.append('=').append(query.get(name));
                }
                separator = '&';
            }
        }
        if (!MessageDigest.isEqual(signature.getBytes(StandardCharsets.UTF_8),
                sign(issued.secret, text.toString()).getBytes(StandardCharsets.UTF_8))) {
            throw new OssError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        return presigned;
    }

    /** Whether the address is a user's avatar (public-read). */
    private boolean isAvatar(String address) {
        synchronized (standIn) {
            for (BackendStandIn.Account account : standIn.users.values()) {
                if (address.equals(account.avatar)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String bucketInfo(String bucket) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<BucketInfo><Bucket><CreationDate>" + iso.format(new Date(created))
                + "</CreationDate><ExtranetEndpoint>" + host + "</ExtranetEndpoint><IntranetEndpoint>" + host
                + "</IntranetEndpoint><Location>oss-ap-southeast-1</Location><Name>" + bucket
                + "</Name><Owner><DisplayName>batlite</DisplayName><ID>batlite</ID></Owner>"
                + "<AccessControlList><Grant>private</Grant></AccessControlList>"
                + "<StorageClass>Standard</StorageClass></Bucket></BucketInfo>";
    }

    /** The headers that tell a stored object's content: its ETag (MD5) and CRC-64. */
    private static void describe(Exchange exchange, StoredObject object) {
        StringBuilder etag = new StringBuilder("\"");
        for (byte b : md5(object.data)) {
            etag.append(String.format("%02X", b));
        }
        exchange.replyHeaders.put("ETag", etag.append('"').toString());
        exchange.replyHeaders.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object.data)));
    }

    /** CRC-64/ECMA-182 as OSS computes it (reflected, all ones in and out). */
    private static long crc64(byte[] data) {
        long crc = -1;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** A line of the request's head without its CRLF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b == -1) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The request's body, by its Content-Length or in chunks. */
    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            return body.toByteArray();
        }
        return in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
    }

    private String randomText(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }
}
