/*
 * Runs the app's own codec against a BackendStandIn over a loopback socket, with a fresh instance
 * for each test. request writes one packed frame, reads exactly one reply frame and decodes it as
 * channelRead would, so requests and replies must alternate on a socket. handshake walks the three
 * login steps: the server nonce, then the signed server public key sealed with the nonce-derived
 * AES key, then the sealed client public key that opens a session. The tests then use a session, a
 * reconnect, and a connection with no session at all.
 */
package com.code.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.code.batlite.DataStructProtos;
import com.code.library.bean.nio.SrpBean;
import com.code.library.encryption.AESIIEncryAndDecryUtils;
import com.code.library.encryption.Curve25519EnADeUtils;
import com.code.library.encryption.RsaSignature;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.TcpMesUtils;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import lorbenix.Base;
import lorbenix.Login;
import lorbenix.User;

public class BackendStandInTest {

    private final NettyMsgUtils codec = NettyMsgUtils.getInstance(new Gson());
    private BackendStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new BackendStandIn(0, 0);
    }

    @After
    public void stop() throws IOException {
        standIn.close();
    }

    /** What the app's channelRead is handed for one request: {res, outCode, inCode}. */
    private Object[] request(Socket socket, Object content, String action, int code) throws IOException {
        socket.getOutputStream().write(codec.NewDataPackaging(null, content, action, code, null));
        Object[] heard = new Object[3];
        // The result is read right after NewDataParsing returns, so this relies on the listener
        // running inside that call. A reply it cannot decode leaves all three entries null.
        codec.NewDataParsing(BackendStandIn.readFrame(socket.getInputStream()), (res, outCode, inCode) -> {
            heard[0] = res;
            heard[1] = outCode;
            heard[2] = inCode;
        });
        return heard;
    }

    private Socket connect() throws IOException {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), standIn.getMsgPort());
        // The five-second timeout makes a missing reply fail the read instead of hanging the test.
        socket.setSoTimeout(5000);
        return socket;
    }

    /** The data of an enveloped (outCode 1) reply. */
    private static ByteString inner(Object[] heard, String inCode) {
        // Checks for outer code 1 and the expected inner code before casting the body to Bat_data.
        assertEquals(1, heard[1]);
        assertEquals(inCode, heard[2]);
        return ((Base.Bat_data) heard[0]).getData();
    }

    /** The handshake as MsgService runs it; returns the session's auth key id. */
    private long handshake(Socket socket) throws Exception {
        Object[] dc = request(socket, null, "login", 0);
        assertEquals("5162463", dc[2]);
        byte[] clientNonce = codec.randomNonce(32);
        // The key and IV come from the client's own nonce and the server nonce in ResDc. They sit
        // in TcpMesUtils, so they are copied out at once.
        codec.createAESKey(clientNonce, ((DataStructProtos.ResDc) dc[0]).getServerNonce().toByteArray());
        byte[] key = TcpMesUtils.getTmp_aes_key();
        byte[] iv = TcpMesUtils.getTmp_aes_iv();

        Object[] ecc = request(socket, clientNonce, "login", 1);
        assertEquals("34567890", ecc[2]);
        DataStructProtos.Set_server_ecc serverEcc = (DataStructProtos.Set_server_ecc) ecc[0];
        // The server public key arrives sealed with the handshake key; it is opened first, and the
        // RSA signature is then checked over the opened bytes.
        byte[] serverPk = AESIIEncryAndDecryUtils.aesDecryptByte(serverEcc.getServerPubkey().toByteArray(), key, iv);
        assertTrue(RsaSignature.doCheck(serverPk, serverEcc.getPubkeySign().toByteArray()));

        byte[] clientPk = Curve25519EnADeUtils.generateKey().getPublicKey();
        // The client's Curve25519 public key goes back sealed with the same key and IV.
        Object[] session = request(socket, AESIIEncryAndDecryUtils.aesEncryptByte(clientPk, key, iv), "login", 2);
        assertEquals(1, session[1]);
        assertEquals("56789012", session[2]);
        // The session reply is an envelope whose inner header carries the auth key id.
        return ((Base.Bat_data) session[0]).getInnerHeader().getAuthKeyId();
    }

    @Test
    public void handshakeIsSignedByTheProjectKeyAndOpensASession() throws Exception {
        try (Socket socket = connect()) {
            assertNotEquals(0, handshake(socket));
            assertEquals("800808", request(socket, null, "keepAlive", -1)[2]);
        }
    }

    @Test
    public void autoLoginAfterAReconnectReturnsTheSignedUpUser() throws Exception {
        Login.tume_start_res signedUp;
        try (Socket socket = connect()) {
            handshake(socket);
            SrpBean bean = new SrpBean();
            bean.setUserName("Mia");
            // These fields come back later in the auto-login reply: msgid 946684800 as the
            // birthday and batId 2 as the gender.
            bean.setMsgid(946684800L);
            bean.setBatId(2);
            signedUp = Login.tume_start_res.parseFrom(inner(request(socket, bean, "login", 192), "a0000004"));
            assertEquals("Mia", signedUp.getNickname());
            assertNotEquals(0, signedUp.getUid());

            SrpBean avatar = new SrpBean();
            // With with_type 2, the greet text is stored as the avatar: the ack echoes
            // covers/1.jpg, and the later auto login returns it as the avatar.
            avatar.setWith_type(2);
            avatar.setGreet("covers/1.jpg");
            assertEquals("covers/1.jpg", User.Update_user_info_ack.parseFrom(
                    inner(request(socket, avatar, "setting", 45), "a7778b17")).getVal());
        }
        try (Socket socket = connect()) {
            // A new connection with no handshake: code 84 is answered first, then code 85 returns
            // the user signed up on the earlier connection, feeds token included.
            assertEquals("66678a0f", request(socket, null, "login", 84)[2]);
            User.Res_auto_login_ok_v2 login = User.Res_auto_login_ok_v2.parseFrom(
                    inner(request(socket, new SrpBean(), "login", 85), "98888c2b"));
            assertEquals(2, login.getGender());
            assertEquals(946684800L, login.getBirthday());
            assertEquals("covers/1.jpg", login.getAvatar());
            assertEquals(signedUp.getFeedsToken(), login.getFeedsToken());
        }
    }

    @Test
    public void autoLoginWithoutAnySessionAsksForTheHandshake() throws Exception {
        try (Socket socket = connect()) {
            // On a fresh instance with no session, the same auto-login request gets a plain reply
            // with outer code 0 carrying a Base.Error, not an envelope.
            Object[] error = request(socket, new SrpBean(), "login", 85);
            assertEquals(0, error[1]);
            assertEquals("400500ab", error[2]);
            assertEquals(402, ((Base.Error) error[0]).getCode());
        }
    }
}
