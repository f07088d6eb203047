/*
 * Round-trips NettyMsgUtils' wire formats without a socket. NewDataPackaging builds a request
 * frame ending in the four-byte terminator, and parseRequest reads back its action, code and
 * payload kind. packReply builds a reply that NewDataParsing decodes and passes to a CodeListener
 * as the body, the outer code and the inner code in hex. createAESKey derives the handshake key
 * and IV from two nonces and leaves them in TcpMesUtils, where the test reads them back.
 */
package com.code.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.code.batlite.DataStructProtos;
import com.code.library.bean.nio.SrpBean;
import com.code.library.encryption.AESIIEncryAndDecryUtils;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorbenix.Base;

@RunWith(RobolectricTestRunner.class)
public class NettyMsgUtilsTest {

    private final NettyMsgUtils codec = NettyMsgUtils.getInstance(new Gson());

    /** What a DelimiterBasedFrameDecoder hands on: the frame up to its only terminator. */
    private static byte[] decodeFrame(byte[] sent) {
        // US-ASCII decoding maps each byte to exactly one char, so string indexes equal byte
        // offsets.
        String text = new String(sent, StandardCharsets.US_ASCII);
        // indexOf finds the first terminator, so this holds only when the terminator appears
        // nowhere but at the end.
        assertEquals(text.length() - 4, text.indexOf("+-*/"));
        return Arrays.copyOf(sent, sent.length - 4);
    }

    @Test
    public void requestsCarryActionCodeAndPayload() {
        // The three requests cover the payload kinds: a bean travels as JSON, a byte array as its
        // raw bytes, and null as no payload.
        SrpBean bean = new SrpBean();
        // A payload containing the terminator text checks that packaging keeps it from appearing
        // raw inside the frame.
        bean.setGreet("text with +-*/ inside");
        NettyMsgUtils.Request chat = NettyMsgUtils.parseRequest(
                decodeFrame(codec.NewDataPackaging(null, bean, "chat", 197, null)));
        assertEquals("chat", chat.action);
        assertEquals(197, chat.code);
        assertEquals(NettyMsgUtils.PAYLOAD_JSON, chat.payloadKind);
        assertEquals(bean.getGreet(), new Gson().fromJson(
                new String(chat.payload, StandardCharsets.UTF_8), SrpBean.class).getGreet());

        byte[] nonce = codec.randomNonce(32);
        NettyMsgUtils.Request login = NettyMsgUtils.parseRequest(
                decodeFrame(codec.NewDataPackaging(null, nonce, "login", 1, null)));
        assertEquals(NettyMsgUtils.PAYLOAD_BINARY, login.payloadKind);
        assertArrayEquals(nonce, login.payload);

        NettyMsgUtils.Request ping = NettyMsgUtils.parseRequest(
                decodeFrame(codec.NewDataPackaging(null, null, "keepAlive", -1, null)));
        assertEquals("keepAlive", ping.action);
        assertEquals(-1, ping.code);
        assertEquals(NettyMsgUtils.PAYLOAD_NONE, ping.payloadKind);
    }

    @Test
    public void repliesReachTheListenerWithOutCodeAndHexId() {
        final List<Object[]> heard = new ArrayList<>();
        NettyMsgUtils.CodeListener listener = (res, outCode, inCode) -> heard.add(new Object[]{res, outCode, inCode});

        DataStructProtos.ResDc dc = DataStructProtos.ResDc.newBuilder()
                .setServerNonce(ByteString.copyFrom(new byte[]{1, 2, 3})).build();
        // The inner code comes out as lowercase hex without leading zeros, so 0x05162463 is
        // reported as 5162463.
        codec.NewDataParsing(decodeFrame(NettyMsgUtils.packReply(0, 0x05162463, dc)), listener);
        codec.NewDataParsing(decodeFrame(NettyMsgUtils.packReply(0, 0x800808, null)), listener);
        Base.Bat_data envelope = Base.Bat_data.newBuilder()
                .setInnerHeader(Base.InnerHeader.newBuilder().setAuthKeyId(7).setSeqNo(2))
                .setData(ByteString.copyFromUtf8("inner")).build();
        // 0xa8000002 is a negative int, yet it is reported as a8000002 with no sign. With outer
        // code 1, the listener gets the Bat_data envelope itself rather than its inner data.
        codec.NewDataParsing(decodeFrame(NettyMsgUtils.packReply(1, 0xa8000002, envelope)), listener);
        // Bytes that are not a frame reach no callback, which is why four calls leave only three
        // entries.
        codec.NewDataParsing("not a frame".getBytes(StandardCharsets.US_ASCII), listener);

        assertEquals(3, heard.size());
        assertEquals(dc, heard.get(0)[0]);
        assertEquals(0, heard.get(0)[1]);
        assertEquals("5162463", heard.get(0)[2]);
        assertNull(heard.get(1)[0]);
        assertEquals("800808", heard.get(1)[2]);
        assertEquals(envelope, heard.get(2)[0]);
        assertEquals(1, heard.get(2)[1]);
        assertEquals("a8000002", heard.get(2)[2]);
    }

    @Test
    public void handshakeKeyFromBothNoncesOpensWhatTheServerSealed() throws Exception {
        byte[] serverNonce = codec.randomNonce(32);
        byte[] clientNonce = codec.randomNonce(32);
        byte[] serverPk = codec.randomNonce(32);
        codec.createAESKey(clientNonce, serverNonce);
        // createAESKey leaves its result in TcpMesUtils, so the key and IV must be read before the
        // next call replaces them.
        byte[] key = TcpMesUtils.getTmp_aes_key();
        byte[] iv = TcpMesUtils.getTmp_aes_iv();
        assertEquals(32, key.length);
        assertEquals(16, iv.length);
        byte[] sealed = AESIIEncryAndDecryUtils.aesEncryptByte(serverPk, key, iv);

        // The same two nonces give the same key and IV again, so what was sealed earlier opens.
        codec.createAESKey(clientNonce, serverNonce);
        assertArrayEquals(serverPk, AESIIEncryAndDecryUtils.aesDecryptByte(
                sealed, TcpMesUtils.getTmp_aes_key(), TcpMesUtils.getTmp_aes_iv()));
        codec.createAESKey(clientNonce, codec.randomNonce(32));
        assertFalse(Arrays.equals(key, TcpMesUtils.getTmp_aes_key()));
    }
}
