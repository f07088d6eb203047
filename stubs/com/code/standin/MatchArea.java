/*
 * Requests arrive at handle, which picks a method by the request's "action/code" and answers on
 * the same connection, while pushes go to the other user through standIn. The methods share the
 * waiting list, the rooms map and the per-user history. A room is usually opened by beginMatch or
 * dial, then joined twice by joinRoom, and ended once by reject, quitRoom or chargeMinute; each of
 * these calls close, which writes the history rows of both sides. chargeMinute runs on the single
 * daemon clock thread and holds the standIn lock while it changes coins and rooms.
 */
package com.code.standin;

import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.NettyMsgUtils;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lorbenix.Gift;
import lorbenix.MessageAgora;
import lorbenix.StrangerFinder;

/**
 * The part of the backend stand-in (BackendStandIn) for random match and calls: match, rooms, dial and reject,
 * hang-up, in-call chat and gifts, call history. Two users who begin a match are paired in one room (room type 0:
 * both join it); a dial opens a room the callee answers by joining or refuses by rejecting. Every room that ends
 * is kept in the history of both users.
 * Hosts are users of user type 3, each with HOST_PRICE coins a minute. A match finds, in this order: a user or a
 * host who waits in the match (a user and a host are paired as room type 6: the match opens the room, only the
 * user is told, and the user's dial of type 6 rings the host into it); a host who has switched matches on (setting/216) and is online and in no call
 * (room type 5: no room yet, the user's dial of type 5 opens it); a host who left a recorded video, a story cover
 * (room type 4 with the video's address as dummy_url, no room). A call with a host is charged the host's price
 * from the caller's coins when both have joined and then each minute (minuteMillis), each charge followed by the
 * pushes of the balance (a7778da0) and of the minutes the coins still pay for (a7778c9f); when the coins no longer
 * pay a minute the caller is told (a7778c8f) and the room ends for both as a hang-up. A gift in a call costs its
 * price. What a paid minute or a gift brings a host is credited to her by the wallet (WalletArea.credit).
 */
public class MatchArea implements BackendStandIn.Area {


    private final BackendStandIn standIn;
    /** The match requests (chat/149) received. */
    public volatile int matchRequests;
    /** Users who began a match and wait for a second one. */
    private final List<BackendStandIn.Account> waiting = new ArrayList<>();
    /** Every room, open or ended (the wallet reads a user's matches and calls from them for the level page). */
    final Map<String, Room> rooms = new HashMap<>();
    private final Map<Integer, List<StrangerFinder.match_history>> history = new HashMap<>();
    private int nextRoom = 1;
    /** The coins a minute of a call with a host costs; users who are not hosts call each other free. */
    private static final double HOST_PRICE = 10;
    private static final int HOST = 3;
    private static final int STORY = 2;
    private static final int PAGE_SIZE = 20;
    /** Hosts who have switched matches on (setting/216). */
    private final Set<BackendStandIn.Account> matchOn = new HashSet<>();
    /** The length of a charged minute in milliseconds; a test may shorten it. */
    public volatile long minuteMillis = 60000;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in call minutes");
        thread.setDaemon(true);
        return thread;
    });

    /** A match or call between a caller (or the first to match) and a peer. */
    static class Room {
        String id;
        String token;
        BackendStandIn.Account caller;
        BackendStandIn.Account callee;
        int mediaType;
        boolean matched;
        boolean open = true;
        long start;
        Future<?> minutes;
        final Set<BackendStandIn.Account> joined = new HashSet<>();
        final List<MessageAgora.MsgRecordAgora> messages = new ArrayList<>();

        BackendStandIn.Account other(BackendStandIn.Account user) {
            return user == caller ? callee : caller;
        }
    }

    MatchArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    /** Gives a user coins, as only a test's own call may: Google Play stays unpaid here. */
    public void give(int uid, double coins) {
        synchronized (standIn) {
            standIn.users.get(uid).diamonds += coins;
        }
    }

    void close() {
        clock.shutdownNow();
    }

    @Override
    public boolean handle(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        switch (r.action + "/" + r.code) {
            case "chat/149":
                matchRequests++;
                beginMatch(c);
                return true;
            case "chat/150":
                waiting.remove(c.user());
                c.send(0xa7778c85, StrangerFinder.cancel_match_ack.getDefaultInstance()); //CRC_CANCEL_MATCH_ACK
                return true;
            case "chat/151":
                joinRoom(c, string(r));
                return true;
            case "chat/152":
                quitRoom(c, string(r));
                return true;
            case "chat/153": {
                String id = string(r);
                Room room = rooms.get(id);
                c.send(0xa7778c8e, StrangerFinder.room_hear_beat_ack.newBuilder() //CRC_ROOM_HEART_BEAT_ACK
                        .setRoomId(id).setRoomDisposed(room == null || !room.open).build());
                return true;
            }
            case "chat/154":
                sendGift(c, json(r));
                return true;
            case "chat/155":
                history.remove(c.user().uid);
                c.send(0xa7778ca4, null); //CRC_FLUSH_MATCH_HISTORY_ACK
                return true;
            case "chat/156":
                listHistory(c, json(r));
                return true;
            case "chat/157":
                dial(c, json(r));
                return true;
            case "chat/158":
                reject(c, string(r));
                return true;
            case "chat/161": //the price of the user whose uid is the payload
                c.user();
                c.send(0xa7778c9e, StrangerFinder.get_model_price_ack.newBuilder() //CRC_GET_MODEL_PRICE_ACK
                        .setDiamonds(price(standIn.user(standIn.gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), Integer.class)))).build());
                return true;
            case "setting/216": //a host's match switch, true or false
                if (standIn.gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), Boolean.class)) {
                    matchOn.add(c.user());
                } else {
                    matchOn.remove(c.user());
                }
                return true;
            case "chat/197":
                sendMessage(c, json(r));
                return true;
            case "chat/198": {
                SrpBean bean = json(r);
                c.user();
                Room room = rooms.get(bean.getReqId());
                MessageAgora.GetDiffMsgRecordAgoraAck.Builder ack = MessageAgora.GetDiffMsgRecordAgoraAck.newBuilder();
                if (room != null) {
                    for (MessageAgora.MsgRecordAgora msg : room.messages) {
                        if (msg.getMsgIncreasId() <= bean.getBatId()) {
                            ack.addList(msg);
                        }
                    }
                }
                c.send(0xa800003e, ack.build()); //CRC_GET_AGORA_MSG_DIFF_ACK
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * chat/149: pairs the user with the first who waits and fits both searches (as room type 6 when that is a
     * host), else with a host whose match switch is on (room type 5), else shows a host's recorded video (room
     * type 4), or keeps the user waiting. A search for one gender costs GENDER_PRICE a match, refused with 224 to
     * a user with fewer coins.
     */
    private void beginMatch(BackendStandIn.Connection c) throws Exception {
        BackendStandIn.Account user = c.user();
        if (searchGender(user) != 0 && user.diamonds < BackendStandIn.GENDER_PRICE) {
            throw new BackendStandIn.Refused(224, "insufficient balance");
        }
        c.send(0xa7778c83, StrangerFinder.begin_match_ack.getDefaultInstance()); //CRC_BEGIN_MATCH_ACK
        waiting.remove(user);
        BackendStandIn.Account peer = null;
        for (BackendStandIn.Account other : waiting) {
            if (fits(user, other) && fits(other, user)) {
                peer = other;
                break;
            }
        }
        if (peer != null && (peer.userType == HOST) != (user.userType == HOST)) {
            waiting.remove(peer);
            charge(user);
            charge(peer);
            BackendStandIn.Account host = peer.userType == HOST ? peer : user;
            Room room = newRoom(host == peer ? user : peer, host);
            room.matched = true;
            standIn.push(room.caller, 0xa7778c86, matchedPeer(room, host).setRoomType(6).build()); //CRC_MATCHED_PEER
            return;
        }
        if (peer == null) {
            for (BackendStandIn.Account host : matchOn) {
                if (host != user && fits(user, host) && standIn.online(host) && !inCall(host)) {
                    charge(user);
                    standIn.push(user, 0xa7778c86, matchedPeer(null, host).setRoomType(5).build());
                    return;
                }
            }
            for (BackendStandIn.Account host : standIn.users.values()) {
                String video = host == user || host.userType != HOST || !fits(user, host) ? null : video(host);
                if (video != null) {
                    charge(user);
                    standIn.push(user, 0xa7778c86, matchedPeer(null, host).setRoomType(4).setDummyUrl(video).build());
                    return;
                }
            }
            waiting.add(user);
            return;
        }
        waiting.remove(peer);
        charge(user);
        charge(peer);
        Room room = newRoom(peer, user);
        room.matched = true;
        standIn.push(room.caller, 0xa7778c86, matchedPeer(room, room.callee).build()); //CRC_MATCHED_PEER
        standIn.push(room.callee, 0xa7778c86, matchedPeer(room, room.caller).build());
    }

    /** A host's recorded video: the address of the latest story cover (for a stored one, its signed URL), or null. */
    private String video(BackendStandIn.Account host) {
        String video = null;
        for (ProfileArea.Cover cover : standIn.profile.covers.getOrDefault(host.uid, new ArrayList<>())) {
            if (cover.category == STORY) {
                video = cover.url;
            }
        }
        return video == null ? null : standIn.oss.presignedAddress(video);
    }

    private boolean inCall(BackendStandIn.Account user) {
        for (Room room : rooms.values()) {
            if (room.open && (room.caller == user || room.callee == user)) {
                return true;
            }
        }
        return false;
    }

    /** A user's price a minute: HOST_PRICE for a host, 0 for others. */
    private static double price(BackendStandIn.Account user) {
        return user.userType == HOST ? HOST_PRICE : 0;
    }

    private static int searchGender(BackendStandIn.Account user) {
        return (int) (user.switches >>> 48 & 0xff);
    }

    private static boolean fits(BackendStandIn.Account user, BackendStandIn.Account peer) {
        return searchGender(user) == 0 || searchGender(user) == peer.gender;
    }

    private static void charge(BackendStandIn.Account user) {
        if (searchGender(user) != 0) {
            user.diamonds -= BackendStandIn.GENDER_PRICE;
        }
    }

    /**
     * chat/156 {with_id = page, batId = 2 all, 1 missed calls, 0 matches}: a page of the user's history, the
     * latest first.
     */
    private void listHistory(BackendStandIn.Connection c, SrpBean bean) throws Exception {
        StrangerFinder.match_history_list_ack.Builder ack = StrangerFinder.match_history_list_ack.newBuilder();
        List<StrangerFinder.match_history> own = history.getOrDefault(c.user().uid, new ArrayList<>());
        int skip = bean.getWith_id() * PAGE_SIZE;
        for (StrangerFinder.match_history item : own) {
            boolean listed = bean.getBatId() == 2
                    || (bean.getBatId() == 1 ? item.getHistoryType() == 1 && item.getCallStatus() == 0 && item.getOut() == 0
                    : item.getHistoryType() == 0);
            if (listed && skip-- <= 0 && ack.getListCount() < PAGE_SIZE) {
                ack.addList(item);
            }
        }
        c.send(0xa7778ca2, ack.build()); //CRC_MATCH_HISTORY_LIST_ACK
    }

    /**
     * chat/157 {fid = the callee, agora_type = media type, roomType = 2 voice, 3 video, 5 or 6 a matched host}:
     * opens a room (of type 6: takes the room the match opened) the caller is told of (or that the callee is
     * offline) and rings the callee.
     */
    private void dial(BackendStandIn.Connection c, SrpBean bean) throws Exception {
        BackendStandIn.Account user = c.user();
        BackendStandIn.Account peer = standIn.user(bean.getFid());
        if (!standIn.online(peer)) {
            c.send(0xa7778c93, StrangerFinder.dial_agora_ack.newBuilder().setPeerOffline(true).build()); //CRC_SFDIALAGORA_ACK
            return;
        }
        Room room = null;
        for (Room open : rooms.values()) {
            if (bean.getRoomType() == 6 && open.open && open.matched && open.start == 0 && open.caller == user
                    && open.callee == peer) {
                room = open;
            }
        }
        if (room == null) {
            room = newRoom(user, peer);
            room.matched = bean.getRoomType() == 5;
        }
        room.mediaType = bean.getAgora_type();
        c.send(0xa7778c93, StrangerFinder.dial_agora_ack.newBuilder().setRoomId(room.id).setToken(room.token)
                .setPrice((float) price(peer)).build());
        StrangerFinder.agora_chat_req_info.Builder info = StrangerFinder.agora_chat_req_info.newBuilder()
                .setRoomId(room.id).setToken(room.token).setUid(user.uid).setName(user.nickname)
                .setAvatar(user.avatar).setGender(user.gender).setBirth(user.birthday).setPrice((float) price(peer))
                .setMediaType(room.mediaType);
        ProfileArea.Cover cover = standIn.profile.callCover(user);
        if (cover != null) {
            info.setCCoverType(cover.category == ProfileArea.STORY ? 2 : 1).setCCoverUrl(cover.url);
        }
        standIn.push(peer, 0xa7778c94, info.build()); //CRC_SFAGORACHAT_REQINFO
    }

    /** chat/158: the callee refuses the ringing room (or either side drops it); the other side is told. */
    private void reject(BackendStandIn.Connection c, String id) throws Exception {
        BackendStandIn.Account user = c.user();
        Room room = rooms.get(id);
        boolean ringing = room != null && room.open && room.start == 0;
        c.send(0xa7778c97, StrangerFinder.reject_agora_ack.newBuilder().setSuc(ringing).build()); //CRC_SFREJECTAGORA_ACK
        if (ringing) {
            close(room, 0);
            standIn.push(room.other(user), 0xa7778c99, StrangerFinder.agora_rejected_by_peer.getDefaultInstance()); //CRC_SFAGORA_REJECTED_BYPEER
        }
    }

    /**
     * chat/154 {fid = the peer, with_id = the gift}: the gift's price is taken from the sender's coins (refused
     * with 224 when they are fewer), the sender is told the balance and the peer is shown the gift.
     */
    private void sendGift(BackendStandIn.Connection c, SrpBean bean) throws Exception {
        BackendStandIn.Account user = c.user();
        BackendStandIn.Account peer = standIn.users.get(bean.getFid());
        for (Gift.gift gift : standIn.chat.gifts) {
            if (gift.getId() == bean.getWith_id() && peer != null) {
                if (user.diamonds < gift.getPrice()) {
                    throw new BackendStandIn.Refused(224, "insufficient balance");
                }
                user.diamonds -= gift.getPrice();
                standIn.wallet.credit(peer, gift.getPrice(), WalletArea.CATE_GIFT);
                c.send(0xa7778da0, StrangerFinder.sfBalance.newBuilder().setBalance(user.diamonds).build()); //CRC_SF_BALANCE
                c.send(0xa7778c78, Gift.send_live_gift_ack.newBuilder().setFp(bean.getFp()).build()); //CRC_SEND_LIVE_GIFT_ACK
                standIn.push(peer, 0xa7778c76, Gift.receive_live_gift.newBuilder().setId(gift.getId()) //CRC_RECEIVE_LIVE_GIFT
                        .setUrl(gift.getUrl()).setPrice(gift.getPrice()).setName(gift.getName()).setDesc(gift.getDesc()).build());
                return;
            }
        }
        throw new BackendStandIn.Refused(404, "gift not found");
    }

    /** chat/197 {fp, fid = the peer, greet = text, reqId = room, languageType}: numbered in the room, sent to the peer. */
    private void sendMessage(BackendStandIn.Connection c, SrpBean bean) throws Exception {
        BackendStandIn.Account user = c.user();
        Room room = rooms.get(bean.getReqId());
        if (room == null || !room.open) {
            throw new BackendStandIn.Refused(800, "room not found");
        }
        MessageAgora.MsgRecordAgora msg = MessageAgora.MsgRecordAgora.newBuilder()
                .setMsgIncreasId(room.messages.size() + 1).setMsgFp(bean.getFp()).setFrom(user.uid)
                .setTo(room.other(user).uid).setMsg(bean.getGreet()).setSendTime(System.currentTimeMillis())
                .setRoomId(room.id).setLang(bean.getLanguageType() == null ? "" : bean.getLanguageType()).build();
        room.messages.add(msg);
        c.send(0xa800003b, MessageAgora.MsgRecordAgoraAck.newBuilder() //CRC_SEND_AGORA_MSG_ACK
                .setMsgId(msg.getMsgIncreasId()).setFp(msg.getMsgFp()).build());
        standIn.push(room.other(user), 0xa800003c, MessageAgora.RcvMsgRecordAgora.newBuilder().setMsg(msg).build()); //CRC_RCV_MSG_AGORA
    }

    /** chat/151: once both are in, each is told the other joined. */
    private void joinRoom(BackendStandIn.Connection c, String id) throws Exception {
        BackendStandIn.Account user = c.user();
        Room room = rooms.get(id);
        if (room == null || !room.open) {
            throw new BackendStandIn.Refused(800, "room not found");
        }
        room.joined.add(user);
        c.send(0xa7778c89, StrangerFinder.join_room_ack.newBuilder().setRoomId(id).build()); //CRC_MATCHED_JOIN_ROOM_ACK
        if (room.joined.size() == 2) {
            room.start = System.currentTimeMillis();
            StrangerFinder.joined_agora_room joined = StrangerFinder.joined_agora_room.newBuilder().setRoomId(id).build();
            standIn.push(room.other(user), 0xa7778c98, joined); //CRC_SFJOINED_ROOM_INFO
            standIn.push(user, 0xa7778c98, joined);
            if (price(room.callee) > 0) {
                room.minutes = clock.scheduleAtFixedRate(() -> chargeMinute(room), 0, minuteMillis, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * A minute of a call with a host: the host's price is taken from the caller's coins, who is told the balance
     * and the minutes the rest pays for; when the coins fall short the caller is told and the room ends for both.
     */
    private void chargeMinute(Room room) {
        synchronized (standIn) {
            try {
                double price = price(room.callee);
                BackendStandIn.Account caller = room.caller;
                if (!room.open) {
                    room.minutes.cancel(false);
                } else if (caller.diamonds < price) {
                    room.minutes.cancel(false);
                    standIn.push(caller, 0xa7778c8f, null); //CRC_SFROOM_IN_SUFFICIENT_BALANCE
                    close(room, 1);
                    StrangerFinder.sf_peer_hangup hangup = StrangerFinder.sf_peer_hangup.newBuilder().setRoomId(room.id).build();
                    standIn.push(caller, 0xa7778c91, hangup); //CRC_SFPEER_HANOFF
                    standIn.push(room.callee, 0xa7778c91, hangup);
                } else {
                    caller.diamonds -= price;
                    standIn.wallet.credit(room.callee, price, WalletArea.CATE_CALL);
                    standIn.push(caller, 0xa7778da0, StrangerFinder.sfBalance.newBuilder().setBalance(caller.diamonds).build()); //CRC_SF_BALANCE
                    standIn.push(caller, 0xa7778c9f, StrangerFinder.agora_per_min.newBuilder() //CRC_CrcSfRestMin_BALANCE
                            .setRestMin((int) (caller.diamonds / price)).build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** chat/152: ends the room; the other side is told of the hang-up. */
    private void quitRoom(BackendStandIn.Connection c, String id) throws Exception {
        BackendStandIn.Account user = c.user();
        Room room = rooms.get(id);
        c.send(0xa7778c8b, StrangerFinder.quit_room_ack.newBuilder().setRoomId(id).build()); //CRC_MATCHED_QUIT_ROOM_ACK
        if (room != null && room.open) {
            close(room, room.start == 0 ? 0 : 1);
            standIn.push(room.other(user), 0xa7778c91, //CRC_SFPEER_HANOFF
                    StrangerFinder.sf_peer_hangup.newBuilder().setRoomId(id).build());
        }
    }

    private Room newRoom(BackendStandIn.Account caller, BackendStandIn.Account callee) {
        Room room = new Room();
        room.id = "room-" + nextRoom++;
        room.token = "token-" + room.id;
        room.caller = caller;
        room.callee = callee;
        rooms.put(room.id, room);
        return room;
    }

    /** Closes the room and lists it in both users' history (callStatus 1 answered, 0 missed). */
    private void close(Room room, int callStatus) {
        room.open = false;
        int duration = room.start == 0 ? 0 : (int) ((System.currentTimeMillis() - room.start) / 1000);
        record(room.caller, room.callee, room, 1, callStatus, duration);
        record(room.callee, room.caller, room, 0, callStatus, duration);
    }

    /** A user's age in whole years from the birthday (in seconds), as the history rows show it. */
    private static int age(BackendStandIn.Account user) {
        return Period.between(Instant.ofEpochSecond(user.birthday).atZone(ZoneId.systemDefault()).toLocalDate(),
                LocalDate.now()).getYears();
    }

    private void record(BackendStandIn.Account owner, BackendStandIn.Account peer, Room room, int out, int callStatus,
                        int duration) {
        history.computeIfAbsent(owner.uid, k -> new ArrayList<>()).add(0, StrangerFinder.match_history.newBuilder()
                .setUid(peer.uid).setNickName(peer.nickname).setAvatar(peer.avatar).setGender(peer.gender)
                .setAge(age(peer)).setVipGrade(peer.vipGrade).setOut(room.matched ? 0 : out).setDuration(duration)
                .setMediaType(room.mediaType).setCallStatus(callStatus).setHistoryType(room.matched ? 0 : 1).build());
    }

    /**
     * The push telling a user who they are matched with (in no room yet when room is null), with the peer's cover
     * (c_cover_type 1 picture, 2 story).
     */
    private StrangerFinder.matched_peer.Builder matchedPeer(Room room, BackendStandIn.Account peer) {
        StrangerFinder.matched_peer.Builder matched = StrangerFinder.matched_peer.newBuilder().setUid(peer.uid)
                .setBid(peer.batId).setName(peer.nickname).setAvatar(peer.avatar).setGender(peer.gender)
                .setBirth(peer.birthday).setVipGrade(peer.vipGrade).setUserType(peer.userType)
                .setPrice((float) price(peer)).setRoomId(room == null ? "" : room.id).setToken(room == null ? "" : room.token);
        ProfileArea.Cover cover = standIn.profile.callCover(peer);
        if (cover != null) {
            matched.setCCoverType(cover.category == ProfileArea.STORY ? 2 : 1).setCCoverUrl(cover.url);
        }
        return matched;
    }

    private String string(NettyMsgUtils.Request r) {
        return standIn.gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), String.class);
    }

    private SrpBean json(NettyMsgUtils.Request r) {
        return standIn.json(r);
    }
}
