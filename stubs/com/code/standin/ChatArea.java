package com.code.standin;

import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.nio.SrpBean;
import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.utils.NettyMsgUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import lorbenix.DialogOuterClass;
import lorbenix.File;
import lorbenix.Gift;
import lorbenix.Media;
import lorbenix.Message;
import lorbenix.User;
import lorbenix.UsersMid;

/**
 * The part of the backend stand-in (BackendStandIn) for chat: messages (text, image, video, gift), the
 * free messages left, read receipts, contact info, gifts in chat (their pictures served on a loopback
 * HTTP port), and the file server's upload, find, get and delete of files kept in memory by load hash.
 * A message to a user who is not connected is kept for her until she acknowledges it: at sign-in the
 * app asks for its dialogs (login/13) and pages what a dialog did not hold (login/179). The support
 * account (contacts/184) is a user like any other, whose messages go as in any chat.
 */
class ChatArea implements BackendStandIn.Area {

    private static final int FREE_MESSAGES = 10;
    /** The messages a dialog (login/13) or a page (login/179) holds at most. */
    private static final int PAGE = 20;
    /** The folder of the gifts' pictures: a plain placeholder each (NAME.png), one colour a gift. */
    private static final String PICTURES = "stubs/com/code/standin/gifts";

    private final BackendStandIn standIn;
    /** The messages (chat/178) each user has sent, by uid. */
    private final Map<Integer, Integer> sent = new ConcurrentHashMap<>();
    /** The file server's files: load hash -> sheet index -> sheet. */
    final Map<String, TreeMap<Integer, File.res_get_file>> files = new ConcurrentHashMap<>();
    /** The gifts' pictures by file name, served on a loopback HTTP port at /gifts/NAME.png. */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final HttpServer pictureServer;
    /** The gifts of the chat and the call screens (the first costs nothing), each with its picture's address. */
    final Gift.gift[] gifts;
    /** The messages kept for a receiver who was not connected, by receiver and sender, oldest first. */
    private final Map<BackendStandIn.Account, Map<BackendStandIn.Account, List<Message.Msg_record>>> kept = new HashMap<>();
    /** The support account, which contacts/184 names. */
    private final BackendStandIn.Account support;

    ChatArea(BackendStandIn standIn) throws IOException {
        this.standIn = standIn;
        pictureServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pictureServer.createContext("/gifts/", this::picture);
        pictureServer.start();
        gifts = new Gift.gift[]{gift(1, "Heart", 0), gift(2, "Rose", 10), gift(3, "Crown", 100)};
        support = standIn.newAccount("Support", 0);
    }

    /** A gift whose picture is its placeholder in PICTURES, served here. */
    private Gift.gift gift(int id, String name, int price) throws IOException {
        String file = name.toLowerCase(Locale.ROOT) + ".png";
        pictures.put(file, Files.readAllBytes(Paths.get(PICTURES, file)));
        return Gift.gift.newBuilder().setId(id).setName(name).setPrice(price).setDesc("A " + name.toLowerCase(Locale.ROOT))
                .setUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                        + pictureServer.getAddress().getPort() + "/gifts/" + file).build();
    }

    /** GET /gifts/NAME.png: a gift's picture; 404 for a name no gift has. */
    private void picture(HttpExchange exchange) throws IOException {
        sendPng(exchange, pictures.get(exchange.getRequestURI().getPath().substring("/gifts/".length())));
    }

    /** Answers a GET with the PNG, or 404 when there is none. */
    static void sendPng(HttpExchange exchange, byte[] png) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (png != null) {
                out.write(png);
            }
        }
    }

    void close() {
        pictureServer.stop(0);
    }

    @Override
    public boolean handle(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        switch (r.action + "/" + r.code) {
            case "chat/178":
                sendTempChat(c, r);
                return true;
            case "chat/180":
                acknowledge(c, standIn.json(r));
                return true;
            case "login/13":
                dialogs(c);
                return true;
            case "login/179":
                offline(c, standIn.json(r));
                return true;
            case "contacts/184":
                c.user();
                c.send(0xa8000015, UsersMid.ResSupportUser.newBuilder().setUc(UsersMid.userCore.newBuilder() //CRC_GET_SUPPORT_USER_ACK
                        .setUid(support.uid).setBatId(support.batId).setNickName(support.nickname)
                        .setAvatar(support.avatar).setGender(support.gender)).build());
                return true;
            case "chat/182": {
                int left = Math.max(0, FREE_MESSAGES - sent.getOrDefault(c.user().uid, 0));
                c.send(0xa7778c11, Message.msg_rest_free_ack.newBuilder().setNum(left).build()); //CRC_MAG_REST_FREE_ACK
                return true;
            }
            case "setting/93": {
                BackendStandIn.Account peer = standIn.user(standIn.json(r).getUid());
                c.send(0xa7778b7c, User.res_user_last_time.newBuilder() //CRC_RES_USER_LAST_TIME
                        .setLastTime(System.currentTimeMillis() / 1000).setStatus(standIn.online(peer) ? 1 : 0).build());
                return true;
            }
            case "contacts/185":
                c.send(0xa8000017, UsersMid.ResUserOnlineState.newBuilder() //CRC_GET_USER_ONLINE_STATE_ACK
                        .setOnline(standIn.online(standIn.user(number(r)))).build());
                return true;
            case "chat/132": {
                c.user();
                Gift.gift_list.Builder list = Gift.gift_list.newBuilder().setTotal(gifts.length);
                for (Gift.gift gift : gifts) {
                    list.addList(gift);
                }
                c.send(0xa7778c75, list.build()); //CRC_GET_GIFT_LIST_ACK
                return true;
            }
            case "chat/131":
                sendGift(c, standIn.json(r));
                return true;
            case "file/97":
                upFile(c, fileRequest(r));
                return true;
            case "file/98":
                files.remove(fileRequest(r).getLoadHash());
                c.send(0xb0000008, File.res_del_file.getDefaultInstance()); //CRC_RES_DEL_FILE
                return true;
            case "file/99":
                findFile(c, fileRequest(r).getLoadHash());
                return true;
            case "file/100":
                getFile(c, fileRequest(r));
                return true;
            default:
                return false;
        }
    }

    /**
     * chat/178, the JSON of a ChatMessageBean (sent as a JSON string): counted as the sender's,
     * acknowledged to the sender and delivered to the receiver as a live message.
     */
    private void sendTempChat(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        BackendStandIn.Account from = c.user();
        String body = standIn.gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), String.class);
        ChatMessageBean bean = standIn.gson.fromJson(body, ChatMessageBean.class);
        BackendStandIn.Account to = standIn.user(bean.getToUid());
        sent.merge(from.uid, 1, Integer::sum);
        c.send(0xa8000002, Message.Msg_ack.newBuilder() //CRC_SEND_MSG_TEMP_ACK
                .setAckToMsgFp(bean.getFp()).setMsgType(1).build());
        Message.Msg_record.Builder record = Message.Msg_record.newBuilder().setMsgFp(bean.getFp())
                .setFrom(from.uid).setTo(to.uid).setMsgType(1).setSendTime(bean.getTime())
                .setDelAfterSecs(bean.getDeletTime());
        if (bean.getStatus() == 1) {
            record.setMedia(image(standIn.gson.fromJson(bean.getContent(), ChatImageBean.class)));
        } else if (bean.getStatus() == 3) {
            record.setMedia(video(standIn.gson.fromJson(bean.getContent(), ChatVideoBean.class)));
        } else {
            record.setMsg(bean.getContent());
        }
        deliver(from, to, record.build());
    }

    /** An image message's content (status 1) as its media record; the url is the file's load hash. */
    private Media.Media_record image(ChatImageBean image) {
        Media.Media_image media = Media.Media_image.newBuilder().setName(String.valueOf(image.getFileName()))
                .setExtName(String.valueOf(image.getExtension())).setSize((int) image.getSize())
                .setWight((int) image.getWidth()).setHight((int) image.getHeight()).build();
        String thumbnail = image.getThumbnail() == null ? "" : image.getThumbnail();
        return Media.Media_record.newBuilder().setMediaType(1).setMediaContent(media.toByteString())
                .setUrl(String.valueOf(image.getImageUrlHash()))
                .setThumbnail(ByteString.copyFrom(Base64.getMimeDecoder().decode(thumbnail))).build();
    }

    /** A video message's content (status 3) as its media record; the url is the video file's load hash. */
    private Media.Media_record video(ChatVideoBean video) {
        Media.Media_video media = Media.Media_video.newBuilder().setName(String.valueOf(video.getFileName()))
                .setExtName(String.valueOf(video.getExtension())).setSize((int) video.getSize())
                .setWight((int) video.getWidth()).setHeight((int) video.getHeight()).setTimeLen(video.getVideotime()).build();
        String thumbnail = video.getVideoThumbnail() == null ? "" : video.getVideoThumbnail();
        return Media.Media_record.newBuilder().setMediaType(3).setMediaContent(media.toByteString())
                .setUrl(String.valueOf(video.getVideoUrlHash()))
                .setThumbnail(ByteString.copyFrom(Base64.getMimeDecoder().decode(thumbnail))).build();
    }

    private RequestFileBean fileRequest(NettyMsgUtils.Request r) {
        return standIn.gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), RequestFileBean.class);
    }

    /** file/97 {loadHash, perHash, fileIndex, data}: keeps the sheet under the file's load hash. */
    private void upFile(BackendStandIn.Connection c, RequestFileBean bean) throws Exception {
        if (bean.getData() == null || bean.getData().length == 0) {
            throw new BackendStandIn.Refused(400, "empty sheet");
        }
        files.computeIfAbsent(bean.getLoadHash(), hash -> new TreeMap<>()).put(bean.getFileIndex(),
                File.res_get_file.newBuilder().setLordHash(bean.getLoadHash()).setSheetHash(bean.getPerHash())
                        .setSheetData(ByteString.copyFrom(bean.getData())).build());
        c.send(0xb0000004, null); //CRC_RES_UP_FILE
    }

    /** file/99 {loadHash}: the file's sheets, or an empty answer (no load hash) when it is not kept. */
    private void findFile(BackendStandIn.Connection c, String loadHash) throws Exception {
        File.res_find_file.Builder found = File.res_find_file.newBuilder();
        TreeMap<Integer, File.res_get_file> sheets = loadHash == null ? null : files.get(loadHash);
        if (sheets != null) {
            found.setLordHash(loadHash);
            for (Map.Entry<Integer, File.res_get_file> sheet : sheets.entrySet()) {
                found.addSheets(File.file_sheet.newBuilder().setSheetId(sheet.getKey())
                        .setSheetHash(sheet.getValue().getSheetHash()));
            }
        }
        c.send(0xb000000a, found.build()); //CRC_RES_FIND_FILE
    }

    /** file/100 {loadHash, fileIndex}: one sheet of a kept file. */
    private void getFile(BackendStandIn.Connection c, RequestFileBean bean) throws Exception {
        TreeMap<Integer, File.res_get_file> sheets = files.get(String.valueOf(bean.getLoadHash()));
        if (sheets == null || !sheets.containsKey(bean.getFileIndex())) {
            throw new BackendStandIn.Refused(404, "file not found");
        }
        c.send(0xb0000006, sheets.get(bean.getFileIndex())); //CRC_RES_GET_FILE
    }

    /**
     * chat/131 {fid = receiver, with_id = gift id, fp}: pays the gift from the sender's diamonds
     * (refused with 301 when they are short), credits a host receiver (WalletArea.credit) and delivers it to the
     * receiver as a gift message.
     */
    private void sendGift(BackendStandIn.Connection c, SrpBean bean) throws Exception {
        BackendStandIn.Account from = c.user();
        BackendStandIn.Account to = standIn.user(bean.getFid());
        Gift.gift gift = null;
        for (Gift.gift g : gifts) {
            if (g.getId() == bean.getWith_id()) {
                gift = g;
            }
        }
        if (gift == null) {
            throw new BackendStandIn.Refused(404, "gift not found");
        }
        if (from.diamonds < gift.getPrice()) {
            throw new BackendStandIn.Refused(301, "insufficient balance");
        }
        from.diamonds -= gift.getPrice();
        standIn.wallet.credit(to, gift.getPrice(), WalletArea.CATE_GIFT);
        c.send(0xa7778c80, Gift.send_gift_ack.newBuilder().setFp(bean.getFp()).build()); //CRC_SEND_GIFT_ACK
        Media.Media_gift media = Media.Media_gift.newBuilder().setId(gift.getId()).setName(gift.getName())
                .setIsDiamond(true).setPrice(gift.getPrice()).setUrl(gift.getUrl()).setDesc(gift.getDesc()).build();
        deliver(from, to, Message.Msg_record.newBuilder().setMsgFp(bean.getFp()).setFrom(from.uid).setTo(to.uid)
                .setMsgType(1).setSendTime(System.currentTimeMillis())
                .setMedia(Media.Media_record.newBuilder().setMediaType(8).setMediaContent(media.toByteString()))
                .build());
    }

    /** Pushes the message to the receiver's connections, or keeps it for her when she has none. */
    private void deliver(BackendStandIn.Account from, BackendStandIn.Account to, Message.Msg_record record) throws Exception {
        if (!standIn.online(to)) {
            kept.computeIfAbsent(to, k -> new LinkedHashMap<>()).computeIfAbsent(from, k -> new ArrayList<>()).add(record);
            return;
        }
        standIn.push(to, 0xa8000009, Message.Rcv_online_msg_record.newBuilder().setMsg(record) //CRC_MSG_NORMAL_TEMP
                .setRltInfo(related(from)).build());
    }

    private static Message.Related_info related(BackendStandIn.Account from) {
        return Message.Related_info.newBuilder().putUsrsMap(from.uid, User.Im_user_summary.newBuilder()
                .setUid(from.uid).setBatId(from.batId).setNickName(from.nickname)
                .setAvatar(from.avatar).setVipGrade(from.vipGrade).build()).build();
    }

    /**
     * login/13: a dialog for each sender of messages kept for the user, holding the newest PAGE of them, newest
     * first, with the newest one's fp (which the app acknowledges with the number it took) and all kept as unread.
     */
    private void dialogs(BackendStandIn.Connection c) throws Exception {
        DialogOuterClass.Res_dialogs.Builder res = DialogOuterClass.Res_dialogs.newBuilder();
        for (Map.Entry<BackendStandIn.Account, List<Message.Msg_record>> from : kept(c.user()).entrySet()) {
            List<Message.Msg_record> records = from.getValue();
            DialogOuterClass.Dialog.Builder dialog = DialogOuterClass.Dialog.newBuilder().setWithId(from.getKey().uid)
                    .setWithType(1).setRltInfo(related(from.getKey()))
                    .setMsgFp(records.get(records.size() - 1).getMsgFp()).setUnread(records.size());
            for (int i = records.size() - 1; i >= 0 && dialog.getMsgsCount() < PAGE; i--) {
                dialog.addMsgs(template(records.get(i)));
            }
            res.addDialogs2(dialog);
        }
        c.send(0xa5678a03, res.build()); //CRC_GET_DIALOG_TEMP_ACK
    }

    /**
     * login/179 {with_id, with_type, offset_id = a time}: a page of the messages kept from with_id sent at or before
     * offset_id (those acknowledged are gone), newest first, at most PAGE.
     */
    private void offline(BackendStandIn.Connection c, SrpBean bean) throws Exception {
        BackendStandIn.Account from = standIn.user(bean.getWith_id());
        Message.Res_offline.Builder page = Message.Res_offline.newBuilder().setWithType(1).setRltInfo(related(from));
        List<Message.Msg_record> records = kept(c.user()).getOrDefault(from, new ArrayList<>());
        for (int i = records.size() - 1; i >= 0 && page.getMsgsCount() < PAGE; i--) {
            if (records.get(i).getSendTime() <= bean.getOffset_id()) {
                page.addMsgs(template(records.get(i)));
            }
        }
        c.send(0xa8000004, page.build()); //CRC_RES_OFFLINE_MSG_TEMP
    }

    /**
     * chat/180 {object = {sender uid: Fp_limit {fp, limit}}}: the receipt of `limit` messages of the sender, the one
     * with the fp and those before it; the kept ones among them are dropped.
     */
    private void acknowledge(BackendStandIn.Connection c, SrpBean bean) throws Exception {
        Map<BackendStandIn.Account, List<Message.Msg_record>> senders = kept(c.user());
        JsonObject receipts = standIn.gson.toJsonTree(bean.getObject()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> receipt : receipts.entrySet()) {
            // The app's Gson writes the Fp_limit message by its fields.
            String fp = receipt.getValue().getAsJsonObject().get("fp_").getAsString();
            int limit = receipt.getValue().getAsJsonObject().get("limit_").getAsInt();
            List<Message.Msg_record> records = senders.get(standIn.users.get(Integer.valueOf(receipt.getKey())));
            for (int i = records == null ? -1 : records.size() - 1; i >= 0; i--) {
                if (records.get(i).getMsgFp().equals(fp)) {
                    records.subList(Math.max(0, i - limit + 1), i + 1).clear();
                    break;
                }
            }
        }
        senders.values().removeIf(List::isEmpty);
        c.send(0xa8000008, null); //CRC_READ_MSG_TEMP_ACK
    }

    /** The senders of messages kept for the user, with the messages. */
    private Map<BackendStandIn.Account, List<Message.Msg_record>> kept(BackendStandIn.Account to) {
        return kept.computeIfAbsent(to, k -> new LinkedHashMap<>());
    }

    /** A kept message as the app reads it: its record's bytes. */
    private static Message.Msg_template template(Message.Msg_record record) {
        return Message.Msg_template.newBuilder().setMsgData(record.toByteString()).build();
    }

    private int number(NettyMsgUtils.Request r) {
        return standIn.gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), Integer.class);
    }
}
