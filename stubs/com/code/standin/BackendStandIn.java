package com.code.standin;

import com.code.batlite.DataStructProtos;
import com.code.library.bean.nio.SrpBean;
import com.code.library.encryption.AESIIEncryAndDecryUtils;
import com.code.library.encryption.Curve25519EnADeUtils;
import com.code.library.encryption.RsaSignature;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.TcpMesUtils;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lorbenix.Base;
import lorbenix.Game;
import lorbenix.Invite;
import lorbenix.Login;
import lorbenix.Message;
import lorbenix.StrangerFinder;
import lorbenix.User;

/**
 * Stand-in for the app's backend (message server and file server), which can't be had. It listens
 * on loopback, speaks the frames of NettyMsgUtils (server side: parseRequest, packReply), runs the
 * DC/ECC handshake signed with the project key (KEY_FILE, read relative to the project root) and
 * answers the requests of sign-up, auto-login and the main screen from users kept in memory; both
 * ports go through the one switch in handle, and what it does not answer goes to the areas
 * (chat, match, profile, wallet, settings), each in a file of its own; cloud storage (OssArea) and
 * the HTTP file API (FileApiArea) are served on their own HTTP ports.
 * Requests carry no auth_key_id, so a connection that auto-logs in without a handshake of its own
 * takes the session issued last: the stand-in serves one device, and a new session of it keeps the
 * device's user (deviceUser), so forgetSessions() drops the keys and not the users. Other users
 * are Peers: accounts held here whose requests a test makes and whose replies and pushes it reads.
 * main(msgPort, filePort) starts it (default 103 and 80; 0 picks a free port) and prints the ports.
 */
public class BackendStandIn implements Closeable {

    public static final String KEY_FILE = "stubs/com/code/standin/server_rsa_private.pem";

    private static final int COUNTRY_PRICE = 10;
    static final int GENDER_PRICE = 10;
    private static final int ONLY_MOD_PRICE = 20;

    final Gson gson = new Gson();
    final NettyMsgUtils codec = NettyMsgUtils.getInstance(gson);
    private final SecureRandom random = new SecureRandom();
    private final PrivateKey signKey;
    private final ServerSocket msgServer;
    private final ServerSocket fileServer;
    private final List<Socket> sockets = new ArrayList<>();
    /** Every connection, the Peers' included: push looks its receivers up here. */
    final List<Connection> connections = new CopyOnWriteArrayList<>();
    /** Every user, by uid. */
    final Map<Integer, Account> users = new LinkedHashMap<>();
    final List<Area> areas = new ArrayList<>();
    /** The chat part, with the gifts. */
    final ChatArea chat;
    /** The wallet part, for tests to credit income and record invites. */
    public final WalletArea wallet;
    /** The profile part, for tests to make a user a host. */
    public final ProfileArea profile;
    /** The match part, for tests to count match requests, give coins and set the minute of a call. */
    public final MatchArea match;
    /** The cloud storage part (OSS and its STS server, on loopback HTTP), for the app's settings and tests. */
    public final OssArea oss;
    /** The HTTP file API (uploads of avatars and reports' pictures, on loopback HTTP), for the app's setting. */
    public final FileApiArea files;
    private Session lastSession;
    Account deviceUser;
    private int nextUid = 100001;

    /** Answers the requests of one part of the app; false leaves a request unanswered. */
    interface Area {
        boolean handle(Connection c, NettyMsgUtils.Request r) throws Exception;
    }

    /** A handshake's session; it holds the user signed up on it. */
    static class Session {
        long authKeyId;
        long salt;
        long sessionId;
        int seqNo;
        Account user;
    }

    static class Account {
        int uid;
        int batId;
        String uuid;
        String nickname;
        String avatar = "";
        int gender;
        long birthday;
        String feedsToken;
        double diamonds;
        double beans;
        int vipGrade;
        /** 3 for a host (a model). */
        int userType;
        String pushToken;
        /** The switches of setting/45 key 9; bits 48-55 are the gender a match looks for (0 any). */
        long switches;
    }

    /** A request refused with a Base.Error code. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public BackendStandIn(int msgPort, int filePort) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get(KEY_FILE)), StandardCharsets.US_ASCII);
        signKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""))));
        msgServer = new ServerSocket(msgPort, 50, InetAddress.getLoopbackAddress());
        fileServer = new ServerSocket(filePort, 50, InetAddress.getLoopbackAddress());
        areas.add(chat = new ChatArea(this));
        areas.add(match = new MatchArea(this));
        areas.add(profile = new ProfileArea(this));
        areas.add(wallet = new WalletArea(this));
        areas.add(new SettingsArea(this));
        oss = new OssArea(this);
        files = new FileApiArea(this);
        accept(msgServer);
        accept(fileServer);
    }

    /** Drops every session key, as a server that lost them; users and their data stay. */
    public synchronized void forgetSessions() {
        lastSession = null;
        for (Connection c : connections) {
            if (!(c instanceof Peer)) {
                c.session = null;
            }
        }
    }

    /** A second user of this stand-in, signed up on no device. */
    public synchronized Peer addPeer(String nickname, int gender) throws IOException {
        Peer peer = new Peer(newAccount(nickname, gender));
        connections.add(peer);
        return peer;
    }

    /** A Peer of a user held here, one who signed up on the device and left it. */
    public synchronized Peer peer(int uid) throws IOException {
        Peer peer = new Peer(users.get(uid));
        connections.add(peer);
        return peer;
    }

    /** Sends a reply in the session envelope to every connection signed in as the user. */
    synchronized void push(Account to, int inCode, MessageLite message) throws IOException {
        for (Connection c : connections) {
            if (c.session != null && c.session.user == to) {
                c.send(inCode, message);
            }
        }
    }

    /** The user with this uid; refused with 201 when there is none. */
    Account user(int uid) throws Refused {
        Account user = users.get(uid);
        if (user == null) {
            throw new Refused(201, "user not found");
        }
        return user;
    }

    /** Whether a connection is signed in as the user. */
    synchronized boolean online(Account user) {
        for (Connection c : connections) {
            if (c.session != null && c.session.user == user) {
                return true;
            }
        }
        return false;
    }

    Account newAccount(String nickname, int gender) {
        Account user = new Account();
        user.uid = nextUid++;
        user.batId = user.uid;
        user.uuid = UUID.randomUUID().toString();
        user.feedsToken = UUID.randomUUID().toString();
        user.nickname = nickname;
        user.gender = gender;
        users.put(user.uid, user);
        return user;
    }

    public int getMsgPort() {
        return msgServer.getLocalPort();
    }

    public int getFilePort() {
        return fileServer.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 103,
                args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("BackendStandIn: message port " + standIn.getMsgPort()
                + ", file port " + standIn.getFilePort() + ", OSS endpoint " + standIn.oss.getEndpoint()
                + ", STS server " + standIn.oss.getStsUrl() + ", file API " + standIn.files.getUrl());
        Thread.currentThread().join();
    }

    @Override
    public synchronized void close() throws IOException {
        msgServer.close();
        fileServer.close();
        wallet.close();
        chat.close();
        oss.close();
        files.close();
        match.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    private void accept(ServerSocket server) {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (this) {
                        sockets.add(socket);
                    }
                    Thread reader = new Thread(new Connection(socket), "stand-in " + socket.getPort());
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }, "stand-in accept " + server.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The next frame with its terminator stripped, or null at the end of the stream. Base64 has
     * neither '-' nor '*', so the terminator can only end a frame.
     */
    static byte[] readFrame(InputStream in) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        byte[] end = NettyMsgUtils.TERMINATOR;
        int matched = 0;
        int b;
        while ((b = in.read()) != -1) {
            frame.write(b);
            matched = b == end[matched] ? matched + 1 : (b == end[0] ? 1 : 0);
            if (matched == end.length) {
                byte[] bytes = frame.toByteArray();
                return Arrays.copyOf(bytes, bytes.length - end.length);
            }
        }
        return null;
    }

    /** One client socket: reads its requests and answers them one at a time. */
    class Connection implements Runnable {
        final Socket socket;
        final OutputStream out;
        byte[] serverNonce;
        byte[] tmpKey;
        byte[] tmpIv;
        Session session;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket == null ? null : socket.getOutputStream();
        }

        @Override
        public void run() {
            connections.add(this);
            try (Socket s = socket) {
                InputStream in = s.getInputStream();
                byte[] frame;
                while ((frame = readFrame(in)) != null) {
                    handle(this, NettyMsgUtils.parseRequest(frame));
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.out.println("BackendStandIn: connection dropped: " + e);
                }
            } finally {
                connections.remove(this);
            }
        }

        Account user() throws Refused {
            if (session == null) {
                throw new Refused(402, "client key not found");
            }
            if (session.user == null) {
                throw new Refused(201, "user not found");
            }
            return session.user;
        }

        /** A transport frame (outCode 0). */
        void sendRaw(int inCode, MessageLite message) throws IOException {
            out.write(NettyMsgUtils.packReply(0, inCode, message));
            out.flush();
        }

        /** A reply in the session's envelope (outCode 1). */
        void send(int inCode, MessageLite message) throws IOException {
            Base.InnerHeader.Builder header = Base.InnerHeader.newBuilder().setMessageId(codec.getMessageID());
            if (session != null) {
                header.setAuthKeyId(session.authKeyId).setSalt(session.salt)
                        .setSessionId(session.sessionId).setSeqNo(++session.seqNo);
            }
            Base.Bat_data data = Base.Bat_data.newBuilder().setInnerHeader(header)
                    .setData(message == null ? ByteString.EMPTY : message.toByteString()).build();
            out.write(NettyMsgUtils.packReply(1, inCode, data));
            out.flush();
        }

        void error(int code, String desc) throws IOException {
            Base.Error error = Base.Error.newBuilder().setCode(code).setDesc(desc).build();
            if (session == null) {
                sendRaw(0x400500ab, error);
            } else {
                send(0x400500ab, error);
            }
        }
    }

    /** A reply or push as a Peer receives it. */
    public static class Reply {
        public final int inCode;
        public final MessageLite message;

        Reply(int inCode, MessageLite message) {
            this.inCode = inCode;
            this.message = message;
        }
    }

    /** A user whose requests are made by a test, in the form the app gives them, and who keeps what it is sent. */
    public class Peer extends Connection {
        public final int uid;
        private final BlockingQueue<Reply> received = new LinkedBlockingQueue<>();

        Peer(Account user) throws IOException {
            super(null);
            session = new Session();
            session.user = user;
            uid = user.uid;
        }

        public void request(Object content, String action, int code) throws IOException {
            byte[] frame = codec.NewDataPackaging(null, content, action, code, null);
            handle(this, NettyMsgUtils.parseRequest(
                    Arrays.copyOf(frame, frame.length - NettyMsgUtils.TERMINATOR.length)));
        }

        /** The next reply or push with the in-code, skipping others; null after ten seconds. */
        public Reply await(int inCode) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            Reply reply;
            while ((reply = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if (reply.inCode == inCode) {
                    return reply;
                }
            }
            return null;
        }

        @Override
        void sendRaw(int inCode, MessageLite message) {
            received.add(new Reply(inCode, message));
        }

        @Override
        void send(int inCode, MessageLite message) {
            received.add(new Reply(inCode, message));
        }
    }

    private synchronized void handle(Connection c, NettyMsgUtils.Request r) throws IOException {
        try {
            switch (r.action + "/" + r.code) {
                case "keepAlive/-1":
                    c.sendRaw(0x800808, null); //ACK_PING
                    break;
                case "login/0":
                    c.serverNonce = randomBytes(32);
                    c.sendRaw(0x05162463, DataStructProtos.ResDc.newBuilder() //CRC_RES_DC
                            .setServerNonce(ByteString.copyFrom(c.serverNonce)).build());
                    break;
                case "login/1":
                    setServerEcc(c, r.payload);
                    break;
                case "login/2":
                    setSessionInfo(c, r.payload);
                    break;
                case "login/84":
                    c.sendRaw(0x66678a0f, Message.Res_sync_timestamp.newBuilder() //CRC_SYNC_TIME_ACK
                            .setTs(System.currentTimeMillis()).build());
                    break;
                case "login/85":
                    autoLogin(c);
                    break;
                case "login/192":
                    tumeStart(c, json(r));
                    break;
                case "login/76": //pushToken {greet = token, or "nopush"}
                    c.user().pushToken = json(r).getGreet();
                    c.send(0xa7678b0e, Message.Info_push_token_ack.getDefaultInstance()); //CRC_INFO_PUSH_TOKEN_ACK
                    break;
                case "setting/45":
                    updateUserInfo(c, json(r));
                    break;
                case "balance/146": {
                    Account user = c.user();
                    c.send(0xa7778c6e, Game.get_balance_ack.newBuilder() //CRC_GET_BALANCE_ACK
                            .setBeans(user.beans).setDiamond(user.diamonds).build());
                    break;
                }
                case "balance/164":
                    c.user();
                    c.send(0xa7778d03, StrangerFinder.get_match_criteria_price_ack.newBuilder() //CRC_GET_MATCH_CRITERIA_PRICE_ACK
                            .setCountry(COUNTRY_PRICE).setGender(GENDER_PRICE).setOnlyMod(ONLY_MOD_PRICE).build());
                    break;
                case "balance/165":
                    c.send(0xa7778d05, User.Get_vip_res.newBuilder().setGrade(c.user().vipGrade).build()); //CRC_RES_GET_VIP
                    break;
                case "contacts/194":
                    c.send(0xa8000031, Invite.Invite_gen_url_ack.newBuilder() //CRC_INVITE_GEN_URL_ACK
                            .setUrl("https://invite.example/" + c.user().batId).build());
                    break;
                default:
                    for (Area area : areas) {
                        if (area.handle(c, r)) {
                            return;
                        }
                    }
                    System.out.println("BackendStandIn: no answer for " + r.action + "/" + r.code);
            }
        } catch (Refused e) {
            c.error(e.code, e.getMessage());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            c.error(500, String.valueOf(e));
        }
    }

    /**
     * login/1: the client nonce. Derives the temporary key as the client does (createAESKey keeps
     * it in TcpMesUtils, read back at once under this object's lock) and sends the server's
     * Curve25519 public key sealed with it, signed with the project's RSA key.
     */
    private void setServerEcc(Connection c, byte[] clientNonce) throws Exception {
        codec.createAESKey(clientNonce, c.serverNonce);
        c.tmpKey = TcpMesUtils.getTmp_aes_key();
        c.tmpIv = TcpMesUtils.getTmp_aes_iv();
        byte[] serverPk = Curve25519EnADeUtils.generateKey().getPublicKey();
        Signature signature = Signature.getInstance(RsaSignature.SIGN_ALGORITHMS);
        signature.initSign(signKey);
        signature.update(serverPk);
        c.sendRaw(0x34567890, DataStructProtos.Set_server_ecc.newBuilder() //CRC_SET_SERVER_ECC
                .setServerPubkey(ByteString.copyFrom(AESIIEncryAndDecryUtils.aesEncryptByte(serverPk, c.tmpKey, c.tmpIv)))
                .setPubkeySign(ByteString.copyFrom(signature.sign())).build());
    }

    /**
     * login/2: the client public key sealed with the temporary key (one that does not open is
     * refused with 405, which makes the client redo the DC); opens a session with a non-zero auth
     * key id.
     */
    private void setSessionInfo(Connection c, byte[] sealedClientPk) throws Exception {
        try {
            AESIIEncryAndDecryUtils.aesDecryptByte(sealedClientPk, c.tmpKey, c.tmpIv);
        } catch (GeneralSecurityException e) {
            throw new Refused(405, "invalid secret key");
        }
        Session session = new Session();
        do {
            session.authKeyId = random.nextLong();
        } while (session.authKeyId == 0);
        session.salt = random.nextLong();
        session.sessionId = random.nextLong();
        session.user = deviceUser;
        lastSession = session;
        c.session = session;
        c.send(0x56789012, null); //CRC_SET_SESSION_INFO
    }

    /** login/85; a connection without a handshake of its own takes the last session. */
    private void autoLogin(Connection c) throws Exception {
        if (c.session == null) {
            c.session = lastSession;
        }
        Account user = c.user();
        deviceUser = user;
        c.send(0x98888c2b, User.Res_auto_login_ok_v2.newBuilder() //CRC_RES_AUTO_LOGIN_V2
                .setDiamonds(user.diamonds).setBeans(user.beans).setBirthday(user.birthday)
                .setGender(user.gender).setAvatar(user.avatar).setVipGrade(user.vipGrade)
                .setFeedsToken(user.feedsToken).setUserType(user.userType).build());
    }

    /**
     * login/192 {userName, msgid = birthday in seconds, batId = gender}: creates the session's user;
     * when the session has one already (FirstAddCoverActivity completing a profile) it updates it
     * and answers "a800002d".
     */
    private void tumeStart(Connection c, SrpBean bean) throws Exception {
        if (c.session == null) {
            throw new Refused(402, "client key not found");
        }
        Account user = c.session.user;
        if (user != null) {
            user.nickname = bean.getUserName();
            user.birthday = bean.getMsgid();
            user.gender = bean.getBatId();
            c.send(0xa800002d, null); //CRC_UPDATE_USER_INFO_v2_ACK
            return;
        }
        user = newAccount(bean.getUserName(), bean.getBatId());
        user.birthday = bean.getMsgid();
        c.session.user = user;
        deviceUser = user;
        c.send(0xa0000004, Login.tume_start_res.newBuilder() //CRC_REQ_TUME_START_ACK
                .setUuid(user.uuid).setUid(user.uid).setBatId(user.batId).setNickname(user.nickname)
                .setAvatar(user.avatar).setVipGrade(user.vipGrade).setGender(user.gender)
                .setBirthday(user.birthday).setFeedsToken(user.feedsToken)
                .setDiamonds(user.diamonds).setBeans(user.beans).build());
    }

    /** setting/45 {with_type = key (1 nickname, 2 avatar, ...), greet = value}. */
    private void updateUserInfo(Connection c, SrpBean bean) throws Exception {
        Account user = c.user();
        int key = bean.getWith_type();
        String val = bean.getGreet() == null ? "" : bean.getGreet();
        if (key == 1) {
            user.nickname = val;
        } else if (key == 2) {
            user.avatar = val;
        } else if (key == 9) {
            user.switches = Long.parseLong(val);
        }
        c.send(0xa7778b17, User.Update_user_info_ack.newBuilder().setKey(key).setVal(val).build()); //CRC_UPDATE_USER_INFO_ACK
    }

    SrpBean json(NettyMsgUtils.Request r) {
        return gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), SrpBean.class);
    }

    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
