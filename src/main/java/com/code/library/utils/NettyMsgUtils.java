/*
 * Encodes and decodes the socket packets described below. A lazy singleton also holds two pieces
 * of per-process state: the user's switch bits and the last message id handed out. Clients build
 * requests with NewDataPackaging and read replies with NewDataParsing, which picks a protobuf
 * parser from outCode and the hex reply id and then calls the listener. packReply and parseRequest
 * are the matching server pair, and both sides share frame. createAESKey needs both nonces and
 * writes its result into TcpMesUtils.
 */
package com.code.library.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import lorbenix.Base;
import lorbenix.Message;

import com.code.batlite.DataStructProtos;
import com.code.library.encryption.ShaEncryUtils;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

/**
 * Packet codec of the message and file sockets, for both ends (the server side is packReply and
 * parseRequest), with the handshake key derivation, the user's switch bits and byte/file helpers.
 *
 * <pre>
 * frame = Base64(packet), then the terminator TERMINATOR (the 4 ASCII bytes + - * and slash).
 *   Standard Base64 has neither '-' nor '*', so the terminator can only end a frame; the
 *   receiver's DelimiterBasedFrameDecoder strips it.
 * packet, big-endian:
 *   request, client to server (NewDataPackaging; read by parseRequest)
 *     u8   2
 *     u8   n, then n bytes: the action in UTF-8 ("login", "setting", "chat", "balance",
 *          "contacts", "keepAlive", "file")
 *     i32  the request code (-1 for keepAlive)
 *     u8   payload kind: 0 none (null); 1 binary (a protobuf message's bytes, or a byte[] as is);
 *          2 JSON (UTF-8, Gson of any other object: beans, strings, numbers, booleans)
 *     rest the payload
 *   reply, server to client (packReply; read by NewDataParsing)
 *     u8   outCode, 0 or 1
 *     i32  the reply id, handed on as inCode in lower-case hex without leading zeros
 *          (0x05162463 gives "5162463", 0xa8000002 gives "a8000002")
 *     rest outCode 0: the message of that id (400500ab Base.Error, 5162463 ResDc,
 *          34567890 Set_server_ecc, 66678a0f Res_sync_timestamp; any other id, e.g. the pong
 *          800808, has none and is handed on as null);
 *          outCode 1: Base.Bat_data{inner_header, data}, data being the reply's own message
 * </pre>
 * Payloads are not encrypted with the session keys of the handshake.
 */
public class NettyMsgUtils {
    public static final String TAG = "NettyMsgUtils";

    public static final byte[] TERMINATOR = "+-*/".getBytes(StandardCharsets.US_ASCII);
    public static final int TYPE_REQUEST = 2;
    public static final int PAYLOAD_NONE = 0;
    public static final int PAYLOAD_BINARY = 1;
    public static final int PAYLOAD_JSON = 2;

    private static final int SEARCH_GENDER_SHIFT = 48;

    private static NettyMsgUtils nettyMsgUtils;
    private final Gson mGson;
    /**
     * Shared by setSwitch, createSet and createGenderSet; the create calls change it in place and
     * return the new value.
     */
    private long switches;
    /**
     * The last id getMessageID returned; every later id has to be larger.
     */
    private long lastMessageId;

    public interface CodeListener {
        /**
         * res is the parsed message or null, outCode is the reply's first byte, and inCode is the
         * hex reply id.
         */
        void Listener(Object res, int outCode, String inCode);
    }

    /** A request as the server reads it. */
    public static class Request {
        public final String action;
        public final int code;
        public final int payloadKind;
        /**
         * Bytes as sent: UTF-8 JSON for kind 2, raw bytes for kind 1, empty for kind 0.
         */
        public final byte[] payload;

        Request(String action, int code, int payloadKind, byte[] payload) {
            this.action = action;
            this.code = code;
            this.payloadKind = payloadKind;
            this.payload = payload;
        }
    }

    private NettyMsgUtils(Gson gson) {
        mGson = gson;
    }

    /**
     * Lazy singleton; the Gson passed on later calls is ignored once the instance exists.
     */
    public static synchronized NettyMsgUtils getInstance(Gson gson) {
        if (null == nettyMsgUtils) {
            nettyMsgUtils = new NettyMsgUtils(gson);
        }
        return nettyMsgUtils;
    }

    /**
     * Packs a request frame, terminator included.
     */
    public byte[] NewDataPackaging(Context context, Object content, String method, int code, Bundle extra) {
        int kind;
        byte[] payload;
        if (content == null) {
            kind = PAYLOAD_NONE;
            payload = new byte[0];
        } else if (content instanceof MessageLite) {
            kind = PAYLOAD_BINARY;
            payload = ((MessageLite) content).toByteArray();
        } else if (content instanceof byte[]) {
            kind = PAYLOAD_BINARY;
            payload = (byte[]) content;
        } else {
            kind = PAYLOAD_JSON;
            payload = mGson.toJson(content).getBytes(StandardCharsets.UTF_8);
        }
        byte[] action = method.getBytes(StandardCharsets.UTF_8);
        // Sizes the packet as type and length bytes, the action, the 4-byte code, the kind byte
        // and the payload. "login" with a 10-byte payload gives 2 + 5 + 4 + 1 + 10 = 22. The
        // length goes out as a single byte, so an action has to fit in 255 UTF-8 bytes.
        ByteBuffer packet = ByteBuffer.allocate(2 + action.length + 4 + 1 + payload.length);
        packet.put((byte) TYPE_REQUEST).put((byte) action.length).put(action)
                .putInt(code).put((byte) kind).put(payload);
        return frame(packet.array());
    }

    /**
     * Reads a reply frame (terminator stripped) and hands it to the listener; a frame that cannot
     * be read is logged and dropped.
     */
    public void NewDataParsing(byte[] data, CodeListener listener) {
        Object res;
        int outCode;
        String inCode;
        try {
            // DEFAULT decoding accepts the one-line output of frame; the terminator has to be gone
            // already.
            ByteBuffer packet = ByteBuffer.wrap(Base64.decode(data, Base64.DEFAULT));
            outCode = packet.get();
            // The case labels in parseOutCodeZero must use this same form, with no leading zeros,
            // or a reply id will not match.
            inCode = Integer.toHexString(packet.getInt());
            byte[] payload = new byte[packet.remaining()];
            packet.get(payload);
            if (outCode == 1) {
                // For outCode 1 the whole Bat_data goes to the listener; this method does not look
                // into its data.
                res = Base.Bat_data.parseFrom(payload);
            } else if (outCode == 0) {
                res = parseOutCodeZero(inCode, payload);
            } else {
                LogUtil.e(TAG, "NewDataParsing::not a reply, type is: " + outCode);
                return;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "NewDataParsing::bad frame " + e);
            return;
        }
        // Called outside the try, so an exception from the listener reaches the caller instead of
        // being logged as a bad frame.
        listener.Listener(res, outCode, inCode);
    }

    private static Object parseOutCodeZero(String inCode, byte[] payload) throws InvalidProtocolBufferException {
        switch (inCode) {
            case "400500ab":
                return Base.Error.parseFrom(payload);
            case "5162463":
                return DataStructProtos.ResDc.parseFrom(payload);
            case "34567890":
                return DataStructProtos.Set_server_ecc.parseFrom(payload);
            case "66678a0f":
                return Message.Res_sync_timestamp.parseFrom(payload);
            default:
                // Ids with no parser here give null rather than an error, so the listener sees
                // outCode 0 with a null res.
                return null;
        }
    }

    /**
     * Server side: packs a reply frame, terminator included. outCode 1 takes a Base.Bat_data.
     */
    public static byte[] packReply(int outCode, int inCode, MessageLite payload) {
        // A null payload yields a 5-byte packet holding only outCode and the id.
        byte[] body = payload == null ? new byte[0] : payload.toByteArray();
        ByteBuffer packet = ByteBuffer.allocate(1 + 4 + body.length);
        packet.put((byte) outCode).putInt(inCode).put(body);
        return frame(packet.array());
    }

    /**
     * Server side: reads a request frame whose terminator the frame decoder has stripped.
     */
    public static Request parseRequest(byte[] data) {
        ByteBuffer packet = ByteBuffer.wrap(Base64.decode(data, Base64.DEFAULT));
        // Throws on any other first byte. Base64 or ByteBuffer also throw on short or bad input,
        // so callers must catch.
        if (packet.get() != TYPE_REQUEST) {
            throw new IllegalArgumentException("not a request frame");
        }
        // Masking reads the length as unsigned, 0 to 255, matching the byte cast on the packing
        // side.
        byte[] action = new byte[packet.get() & 0xff];
        packet.get(action);
        int code = packet.getInt();
        // Read as a signed byte; the kinds in use, 0 to 2, are the same either way.
        int kind = packet.get();
        byte[] payload = new byte[packet.remaining()];
        packet.get(payload);
        return new Request(new String(action, StandardCharsets.UTF_8), code, kind, payload);
    }

    private static byte[] frame(byte[] packet) {
        // NO_WRAP keeps the Base64 body free of line breaks.
        byte[] body = Base64.encode(packet, Base64.NO_WRAP);
        // copyOf adds zero bytes that arraycopy then overwrites with the terminator, so a 12-byte
        // body gives a 16-byte frame.
        byte[] frame = Arrays.copyOf(body, body.length + TERMINATOR.length);
        System.arraycopy(TERMINATOR, 0, frame, body.length, TERMINATOR.length);
        return frame;
    }

    /**
     * Random bytes, the client nonce of the handshake.
     */
    public byte[] randomNonce(int length) {
        byte[] nonce = new byte[length];
        new SecureRandom().nextBytes(nonce);
        return nonce;
    }

    /**
     * Derives the temporary AES key and IV of the handshake and stores them in TcpMesUtils:
     * key = SHA-256(clientNonce | serverNonce), iv = the first 16 bytes of
     * SHA-256(serverNonce | clientNonce).
     */
    public void createAESKey(byte[] clientNonce, byte[] serverNonce) {
        // Order matters: the key hashes the client nonce then the server nonce, the IV the
        // reverse. Both ends must join the nonces in the same order.
        byte[] key = ShaEncryUtils.shaEncry(byteMergerAll(Arrays.asList(clientNonce, serverNonce)), "SHA-256");
        byte[] iv = ShaEncryUtils.shaEncry(byteMergerAll(Arrays.asList(serverNonce, clientNonce)), "SHA-256");
        TcpMesUtils.setTmp_aes_key(key);
        // SHA-256 gives 32 bytes, all used as the key; the IV keeps the first 16, the AES block
        // size.
        TcpMesUtils.setTmp_aes_iv(Arrays.copyOf(iv, 16));
    }

    /**
     * A new id on each read: unix seconds in the high 32 bits, strictly increasing.
     */
    public synchronized long getMessageID() {
        long now = System.currentTimeMillis();
        // Puts seconds in bits 32-63 and the millisecond remainder (0-999, which fits in 10 bits)
        // in bits 22-31. At now = 5250 ms the id is 5 << 32 | 250 << 22.
        long id = ((now / 1000) << 32) | ((now % 1000) << 22);
        if (id <= lastMessageId) {
            // Two calls in the same millisecond, or a clock that went back, get the previous id
            // plus one, so ids never repeat or decrease.
            id = lastMessageId + 1;
        }
        lastMessageId = id;
        return id;
    }

    /**
     * Keeps the user's switches as the server last sent them: bit n is switch type n, bits 48-55
     * hold the search gender.
     */
    public void setSwitch(long switches) {
        // Replaces every bit, the gender byte included.
        this.switches = switches;
    }

    /**
     * Turns switch type on or off; returns and keeps the new switches.
     */
    public synchronized long createSet(int type, boolean isSwitch) {
        if (isSwitch) {
            // type must be 0 to 63, since Java uses only the low 6 bits of a long shift count.
            // Types 48 to 55 fall inside the gender byte.
            switches |= 1L << type;
        } else {
            switches &= ~(1L << type);
        }
        return switches;
    }

    /**
     * Sets the search gender (0 all); returns and keeps the new switches.
     */
    public synchronized long createGenderSet(int gender) {
        // Clears bits 48-55, then writes the low 8 bits of gender there, leaving every other bit
        // alone. Gender 2 on zero switches gives 0x0002000000000000.
        switches = (switches & ~(0xffL << SEARCH_GENDER_SHIFT)) | ((gender & 0xffL) << SEARCH_GENDER_SHIFT);
        return switches;
    }

    /**
     * The answer to a notification switch change (switch in the high byte, value in the low
     * byte, as TcpRequestHelper sends them) as its lower-case hex, e.g. "25000001" sound on.
     */
    public String settingInfoProcess(int switchAndVal) {
        return Integer.toHexString(switchAndVal);
    }

    public byte[] getBytesByFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The length only presizes the buffer; reading goes on until the end of the stream. An
            // I/O error prints the trace and returns null.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes bytes to filePath/fileName, creating the folder when missing.
     */
    public void getFileByBytes(byte[] bytes, String filePath, String fileName) {
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Overwrites an existing file. Write errors are printed and not reported to the caller.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the arrays in list order. The first pass sums the lengths so the result is allocated
     * once; a null element throws.
     */
    public byte[] byteMergerAll(List<byte[]> values) {
        int length = 0;
        for (byte[] value : values) {
            length += value.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, all, index, value.length);
            index += value.length;
        }
        return all;
    }

    public static void printHexBinary(String tag, int length, byte[] data) {
        // Logs under this class's tag. The tag argument and length are only text prefixes, and
        // length is printed as given, not checked against data.
        LogUtil.d(TAG, tag + length + " " + ShaEncryUtils.getFormattedText(data));
    }
}
