/*
 * Keeps each user's wallet in memory, created on first use by wallet. The HTTP handlers and the
 * test hooks (earn, recharged, invited) change wallets only while holding the shared standIn lock.
 * Socket actions reach the wallets through handle. Order ids, withdraw account ids and record ids
 * all come from the one counter, nextOrderId.
 */
package com.code.standin;

import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.NettyMsgUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorbenix.Charge;
import lorbenix.Game;
import lorbenix.Invite;
import lorbenix.Level;
import lorbenix.User;

/**
 * The part of the backend stand-in (BackendStandIn) for the wallet: products, orders, balances,
 * histories, income, level, pay password, withdraw, exchange, invites, VIP orders; it also serves
 * the HTTP API's weekly bills on loopback (getHttpUrl), and its aws_sts: temporary credentials it
 * makes for the translation stand-in (translate). Nothing here marks a purchase paid: Google
 * Play can't be reached, so a charge or VIP order stays unpaid and its check is refused.
 */
public class WalletArea implements BackendStandIn.Area {

    private static final int PAGE = 20;
    private static final int FIRST_RECHARGE_CATE = 4;
    private static final int WITHDRAW_RATE = 100;
    private static final int MIN_WITHDRAW = 10;
    private static final int MAX_WITHDRAW = 1000;
    private static final double INVITE_REWARD = 20;
    /** Order categories as the history rows name them: 0 none, 1 video call, 2 withdrawal, 3 gift received. */
    private static final int CATE_NONE = 0;
    static final int CATE_CALL = 1;
    private static final int CATE_WITHDRAW = 2;
    static final int CATE_GIFT = 3;
    private static final int HOST = 3;
    /** The beans a host earns for each 100 coins paid for her minutes and gifts, the level page's crystal rate. */
    private static final int CRYSTAL_RATE = 100;
    /** The level page's targets: matches a day, beans earned in the week, days of the week with a match. */
    private static final int TARGET_DAILY_MATCHES = 1;
    private static final int TARGET_WEEK_INCOME = 100;
    private static final int TARGET_MATCH_DAYS = 3;

    private final BackendStandIn standIn;
    private final Map<Integer, Wallet> wallets = new HashMap<>();
    private long nextOrderId = 5001;

    /** One user's wallet. */
    private static class Wallet {
        /** Set by no request (only by a test's call to recharged): no purchase is verified here. */
        boolean recharged;
        String payPassword;
        final List<Game.withdraw_account.Builder> accounts = new ArrayList<>();
        final List<Charge.order> coinOrders = new ArrayList<>();
        final List<Charge.beans_order> beanOrders = new ArrayList<>();
        final Map<Long, Charge.product> unpaidOrders = new HashMap<>();
        final List<Invite.Invite_record_info> invited = new ArrayList<>();
    }

    private final HttpServer http;
    /** The AWS Translate stand-in, which takes the credentials handed out on aws_sts. */
    public final TranslateStandIn translate;
    private final SecureRandom random = new SecureRandom();

    WalletArea(BackendStandIn standIn) throws IOException {
        this.standIn = standIn;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/app/v1/week_bill/", this::weekBill);
        http.createContext("/app/v1/crystal_record/list", this::crystalList);
        http.createContext("/app/v1/aws_sts", this::awsSts);
        http.start();
        translate = new TranslateStandIn();
    }

    /** The base URL of the HTTP API served here, for RetrofitHelper's batlite.http.aws.url. */
    public String getHttpUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/app/v1/";
    }

    void close() {
        http.stop(0);
        translate.close();
    }

    /**
     * aws_sts (query token, uid): temporary credentials for AWS Translate, made here for a user and
     * handed to the translation stand-in, in the form of the app's AwsBean; 201 for no such user.
     */
    private void awsSts(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getQuery();
        String uid = query == null ? null : query.replaceAll("(^|.*&)uid=([0-9]+).*", "$2");
        boolean known;
        synchronized (standIn) {
            known = uid != null && uid.matches("[0-9]+") && standIn.users.containsKey(Integer.valueOf(uid));
        }
        if (!known) {
            reply.put("StatusCode", 201);
        } else {
            String keyId = "ASIA" + hex(8);
            String token = hex(32);
            translate.allow(keyId, token);
            reply.put("StatusCode", 200);
            reply.put("AccessKeyId", keyId);
            reply.put("AccessKeySecret", hex(20));
            reply.put("SecurityToken", token);
            reply.put("Expiration", Instant.now().plusSeconds(3600).toString());
        }
        byte[] body = standIn.gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder text = new StringBuilder();
        for (byte x : b) {
            text.append(String.format("%02X", x));
        }
        return text.toString();
    }

    /**
     * week_bill/cur_week and week_bill/list (header uid): this week's bill, the call and gift income earned since the
     * week's first day (sent as that day's date-time) and the beans held.
     */
    private void weekBill(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (standIn) {
            String uid = exchange.getRequestHeaders().getFirst("uid");
            BackendStandIn.Account user = uid == null ? null : standIn.users.get(Integer.valueOf(uid));
            if (user == null) {
                reply.put("Code", 201);
                reply.put("Msg", "user not found");
            } else {
                Map<String, Object> bill = new LinkedHashMap<>();
                bill.put("uid", user.uid);
                bill.put("avIncome", weekIncome(user, CATE_CALL));
                bill.put("giftIncome", weekIncome(user, CATE_GIFT));
                bill.put("week", weekStart() + "T00:00:00Z");
                bill.put("billAmount", user.beans);
                reply.put("Code", 200);
                reply.put("Msg", "");
                reply.put("Data", exchange.getRequestURI().getPath().endsWith("/cur_week") ? bill
                        : Collections.singletonMap("list", Collections.singletonList(Collections.singletonMap("bill", bill))));
            }
        }
        byte[] body = standIn.gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * crystal_record/list (header uid, body {id, limit}): the user's bean records, newest first, the
     * page after the record id (0 from the start).
     */
    private void crystalList(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (standIn) {
            String uid = exchange.getRequestHeaders().getFirst("uid");
            BackendStandIn.Account user = uid == null ? null : standIn.users.get(Integer.valueOf(uid));
            Map<?, ?> body = standIn.gson.fromJson(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8), Map.class);
            if (user == null) {
                reply.put("Code", 201);
                reply.put("Msg", "user not found");
            } else {
                long after = ((Number) body.get("id")).longValue();
                int limit = ((Number) body.get("limit")).intValue();
                List<Map<String, Object>> list = new ArrayList<>();
                boolean started = after == 0;
                for (Charge.beans_order order : wallet(user).beanOrders) {
                    if (started && list.size() < limit) {
                        Map<String, Object> record = new LinkedHashMap<>();
                        record.put("ID", order.getOrderId());
                        record.put("CreatedAt", Instant.ofEpochSecond(order.getCreateAt() / 1000).toString());
                        record.put("amount", order.getBeansLong());
                        record.put("cate", order.getBeansCate());
                        record.put("reward", 0);
                        list.add(record);
                    }
                    started |= order.getOrderId() == after;
                }
                reply.put("Code", 200);
                reply.put("Msg", "");
                reply.put("Data", Collections.singletonMap("list", list));
            }
        }
        byte[] json = standIn.gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /**
     * Credits a host (user type 3) with what a paid minute of a call with her (CATE_CALL) or a gift sent to her
     * (CATE_GIFT) brings her: CRYSTAL_RATE beans for each 100 coins paid, as a bean order of that category.
     */
    void credit(BackendStandIn.Account user, double coins, int cate) {
        if (user.userType == HOST && coins > 0) {
            double beans = coins * CRYSTAL_RATE / 100;
            user.beans += beans;
            beanOrder(user, beans, true, cate, cate == CATE_GIFT ? "gift" : "video call");
        }
    }

    /** The first day of this week (Monday). */
    private static LocalDate weekStart() {
        return LocalDate.now().with(DayOfWeek.MONDAY);
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The beans a user earned this week in the category, or in all categories for -1. */
    private double weekIncome(BackendStandIn.Account user, int cate) {
        double income = 0;
        for (Charge.beans_order order : wallet(user).beanOrders) {
            if (order.getAdd() && (cate == -1 || order.getBeansCate() == cate) && order.getCreateAt() >= millis(weekStart())) {
                income += order.getBeansLong();
            }
        }
        return income;
    }

    /**
     * balance/219: the user's level page from the stand-in's records: her matches today (rooms of a match that both
     * joined), the beans she earned this week, the days of this week with a match, whether no report was made
     * against her, whether she had a video call this week (a dialled room of media type 0 that both joined),
     * against the TARGET_ constants. Her level is the number of the three number targets met, 0 unless she is well
     * behaved and had a video call.
     */
    private Level.levelInfo levelInfo(BackendStandIn.Account user) {
        int matchesToday = 0;
        Set<LocalDate> matchDays = new HashSet<>();
        boolean videoCall = false;
        for (MatchArea.Room room : standIn.match.rooms.values()) {
            if ((room.caller == user || room.callee == user) && room.start >= millis(weekStart())) {
                LocalDate day = Instant.ofEpochMilli(room.start).atZone(ZoneId.systemDefault()).toLocalDate();
                if (room.matched) {
                    matchDays.add(day);
                    matchesToday += day.equals(LocalDate.now()) ? 1 : 0;
                } else {
                    videoCall |= room.mediaType == 0;
                }
            }
        }
        boolean wellBehaved = true;
        for (SrpBean report : standIn.profile.reports) {
            wellBehaved &= report.getUid() != user.uid;
        }
        int income = (int) weekIncome(user, -1);
        int met = (matchesToday >= TARGET_DAILY_MATCHES ? 1 : 0) + (income >= TARGET_WEEK_INCOME ? 1 : 0)
                + (matchDays.size() >= TARGET_MATCH_DAYS ? 1 : 0);
        return Level.levelInfo.newBuilder().setLevel(wellBehaved && videoCall ? met : 0).setCrystalRate(CRYSTAL_RATE)
                .setActualDailyMatched(matchesToday).setActualWeekLyCrystal(income)
                .setActualWeeklyMatchingAttendance(matchDays.size()).setTargetDailyMatched(TARGET_DAILY_MATCHES)
                .setTargetWeekLyCrystal(TARGET_WEEK_INCOME).setTargetWeeklyMatchingAttendance(TARGET_MATCH_DAYS)
                .setWellBehaved(wellBehaved).setWeekVideoChat(videoCall).build();
    }

    /** Credits beans a user earned in a video call, as only a test's own call may (calls credit hosts through credit). */
    public void earn(int uid, double beans) {
        synchronized (standIn) {
            BackendStandIn.Account user = standIn.users.get(uid);
            user.beans += beans;
            beanOrder(user, beans, true, CATE_CALL, "video call");
        }
    }

    /** Marks that a user has recharged, as only a test's own call may: no purchase is verified here. */
    public void recharged(int uid) {
        synchronized (standIn) {
            wallet(standIn.users.get(uid)).recharged = true;
        }
    }

    /** Records that a user signed up through another's invite link, with the inviter's reward. */
    public void invited(int inviterUid, int uid) {
        synchronized (standIn) {
            BackendStandIn.Account inviter = standIn.users.get(inviterUid);
            BackendStandIn.Account user = standIn.users.get(uid);
            wallet(inviter).invited.add(Invite.Invite_record_info.newBuilder().setUid(user.uid).setBatId(user.batId)
                    .setNickName(user.nickname).setAvatar(user.avatar).setInviteTime(System.currentTimeMillis()).build());
            inviter.diamonds += INVITE_REWARD;
        }
    }

    @Override
    public boolean handle(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        switch (r.action + "/" + r.code) {
            case "balance/124": {
                BackendStandIn.Account user = c.user();
                Charge.get_products_ack.Builder ack = Charge.get_products_ack.newBuilder();
                if (!recharged(user)) {
                    ack.addList(firstRecharge());
                }
                for (int i = 0; i < 4; i++) {
                    ack.addList(Charge.product.newBuilder().setId(174 + i).setThirdId("coins_" + (i + 1))
                            .setCate(1).setCoins(100 << (2 * i)).setPresents(10 * i)
                            .setPrice(String.format("$%.2f", (1 << (2 * i)) - 0.01)));
                }
                c.send(0xa7778c40, ack.build()); //CRC_GET_PRODUCTS_ACK
                return true;
            }
            case "balance/183": {
                Charge.get_off_products_ack.Builder ack = Charge.get_off_products_ack.newBuilder();
                if (!recharged(c.user())) {
                    ack.addList(firstRecharge());
                }
                c.send(0xa7778c56, ack.build()); //CRC_GET_OFF_PRODUCTS_ACK
                return true;
            }
            case "balance/219":
                c.send(0xa7778d38, levelInfo(c.user())); //CRC_LEVEL_INFO_ACK
                return true;
            case "balance/191":
                c.user();
                c.send(0xa7778d22, Charge.get_first_charge_info_ack.getDefaultInstance()); //CRC_GET_FIRST_CHARGE_INFO_ACK
                return true;
            case "balance/121": {
                int goodsId = json(r, Integer.class);
                if (goodsId == 0) {
                    throw new BackendStandIn.Refused(500, "product not found");
                }
                long orderId = nextOrderId++;
                wallet(c.user()).unpaidOrders.put(orderId, Charge.product.newBuilder().setId(goodsId).build());
                c.send(0xa7778c3c, Charge.create_charge_order_ack.newBuilder().setOrderId(orderId).build()); //CRC_CREATE_CHARGE_ORDER_ACK
                return true;
            }
            case "balance/166": {
                String productId = json(r, String.class);
                if (productId == null || productId.isEmpty()) {
                    throw new BackendStandIn.Refused(500, "product not found");
                }
                long orderId = nextOrderId++;
                wallet(c.user()).unpaidOrders.put(orderId, Charge.product.newBuilder().setThirdId(productId).build());
                c.send(0xa7778d07, User.Create_vip_order_res.newBuilder().setOrderId(String.valueOf(orderId)).build()); //CRC_RES_CREAT_VIP_ORDER
                return true;
            }
            case "balance/122":
            case "balance/167":
                c.user();
                throw new BackendStandIn.Refused(500, "purchase not verified");
            case "balance/123": {
                Charge.get_order_list page = Charge.get_order_list.parseFrom(r.payload);
                List<Charge.order> orders = wallet(c.user()).coinOrders;
                c.send(0xa7778c42, Charge.get_order_list_ack.newBuilder() //CRC_GET_GOLD_HISTORY_ACK
                        .addAllList(page(orders, page.getSkip(), page.getLimit())).build());
                return true;
            }
            case "balance/131": {
                List<Charge.beans_order> orders = wallet(c.user()).beanOrders;
                c.send(0xa7778c4e, Charge.get_beans_list_ack.newBuilder() //CRC_GET_BEANS_LIST_ACK
                        .addAllList(page(orders, json(r, Integer.class), PAGE)).build());
                return true;
            }
            case "balance/202":
                c.user();
                c.send(0xa7778c6c, Game.get_beans_to_diamond_rate_ack.newBuilder() //CRC_GET_BENAS_TO_DIAMOND_RATE_ACK
                        .addB2D(Game.beans2Diamond.newBuilder().setBeans(100).setDiamond(10))
                        .addB2D(Game.beans2Diamond.newBuilder().setBeans(500).setDiamond(55))
                        .addB2D(Game.beans2Diamond.newBuilder().setBeans(1000).setDiamond(120)).build());
                return true;
            case "balance/203": {
                SrpBean bean = standIn.json(r);
                BackendStandIn.Account user = c.user();
                checkPassword(user, bean.getPassword());
                double beans = bean.getDoubleData2();
                if (beans <= 0 || beans > user.beans) {
                    throw new BackendStandIn.Refused(224, "not enough beans");
                }
                user.beans -= beans;
                user.diamonds += bean.getDoubleData();
                beanOrder(user, beans, false, CATE_NONE, "exchange");
                coinOrder(user, (int) bean.getDoubleData(), CATE_NONE, "exchange");
                c.send(0xa7778c6a, null); //CRC_BENAS_TO_DIAMOND_ACK
                return true;
            }
            case "balance/204":
                checkPassword(c.user(), json(r, String.class));
                c.send(0xa7778c62, null); //CRC_VERIFY_WITHDRAW_PSWD_ACK
                return true;
            case "balance/205": {
                SrpBean bean = standIn.json(r);
                BackendStandIn.Account user = c.user();
                checkPassword(user, bean.getGreet());
                wallet(user).payPassword = bean.getPassword();
                c.send(0xa7778c64, null); //CRC_CHANGE_WITHDRAW_PSWD_ACK
                return true;
            }
            case "balance/206": {
                Wallet wallet = wallet(c.user());
                if (wallet.payPassword != null) {
                    throw new BackendStandIn.Refused(205, "pay password already set");
                }
                wallet.payPassword = json(r, String.class);
                c.send(0xa7778c52, null); //CRC_CREATE_WITHDRAW_PSWD_ACK
                return true;
            }
            case "balance/207":
                c.send(0xa7778c68, Game.get_withdraw_rate_ack.newBuilder() //CRC_GET_WITHDRAW_RATE_ACK
                        .setWithdrawRate(WITHDRAW_RATE).setWithdrawBeans(c.user().beans)
                        .setMinWithdraw(MIN_WITHDRAW).setMaxWithdraw(MAX_WITHDRAW).build());
                return true;
            case "balance/208": {
                Game.get_withdraw_account_list_ack.Builder ack = Game.get_withdraw_account_list_ack.newBuilder();
                for (Game.withdraw_account.Builder account : wallet(c.user()).accounts) {
                    ack.addLst(account);
                }
                c.send(0xa7778c5e, ack.build()); //CRC_GET_WITHDRAW_ACCOUNT_LIST_ACK
                return true;
            }
            case "balance/209": {
                SrpBean bean = standIn.json(r);
                BackendStandIn.Account user = c.user();
                checkPassword(user, bean.getPassword());
                account(wallet(user), bean.getOffset_id());
                double beans = bean.getDoubleData();
                if (beans <= 0 || beans > user.beans) {
                    throw new BackendStandIn.Refused(224, "not enough beans");
                }
                user.beans -= beans;
                long orderId = beanOrder(user, beans, false, CATE_WITHDRAW, "withdraw");
                c.send(0xa7778c50, Game.withdraw_beans_ack.newBuilder() //CRC_WITHDRAW_BEANS_ACK
                        .setOrderId(orderId).setNewRate(WITHDRAW_RATE).build());
                return true;
            }
            case "balance/210": {
                Wallet wallet = wallet(c.user());
                Game.withdraw_account.Builder account = Game.withdraw_account.newBuilder()
                        .setAccountId(nextOrderId++).setAccount(json(r, String.class));
                wallet.accounts.add(account);
                c.send(0xa7778c58, Game.add_withdraw_account_ack.newBuilder() //CRC_ADD_WITHDRAW_ACCOUNT_ACK
                        .setAccountId(account.getAccountId()).setAccount(account.getAccount()).build());
                return true;
            }
            case "balance/211": {
                Wallet wallet = wallet(c.user());
                Game.withdraw_account.Builder chosen = account(wallet, json(r, Long.class));
                for (Game.withdraw_account.Builder account : wallet.accounts) {
                    account.setDefaltAccount(account == chosen);
                }
                c.send(0xa7778c5c, null); //CRC_SET_DEFALT_WITHDRAW_ACCOUNT_ACK
                return true;
            }
            case "balance/212": {
                Wallet wallet = wallet(c.user());
                wallet.accounts.remove(account(wallet, json(r, Long.class)));
                c.send(0xa7778c5a, null); //CRC_DEL_WITHDRAW_ACCOUNT_ACK
                return true;
            }
            case "contacts/195": {
                List<Invite.Invite_record_info> invited = wallet(c.user()).invited;
                c.send(0xa8000033, Invite.Invite_overview_ack.newBuilder() //CRC_INVITE_OVERVIEW_ACK
                        .setInvitedCount(invited.size()).setRewardSum(invited.size() * INVITE_REWARD).build());
                return true;
            }
            case "contacts/196": {
                int page = json(r, Integer.class);
                c.send(0xa8000035, Invite.Invite_record_ack.newBuilder() //CRC_INVITE_RECORD_ACK
                        .addAllList(page(wallet(c.user()).invited, (page - 1) * PAGE, PAGE)).build());
                return true;
            }
            default:
                return false;
        }
    }

    private Wallet wallet(BackendStandIn.Account user) {
        return wallets.computeIfAbsent(user.uid, uid -> new Wallet());
    }

    private boolean recharged(BackendStandIn.Account user) {
        return wallet(user).recharged;
    }

    private static Charge.product firstRecharge() {
        return Charge.product.newBuilder().setId(173).setThirdId("coins_first").setCate(FIRST_RECHARGE_CATE)
                .setCoins(100).setPresents(100).setPrice("$0.49").setOff(50).build();
    }

    private void checkPassword(BackendStandIn.Account user, String md5) throws BackendStandIn.Refused {
        String password = wallet(user).payPassword;
        if (password == null) {
            throw new BackendStandIn.Refused(205, "pay password not set");
        }
        if (!password.equals(md5)) {
            throw new BackendStandIn.Refused(205, "wrong pay password");
        }
    }

    private static Game.withdraw_account.Builder account(Wallet wallet, long accountId) throws BackendStandIn.Refused {
        for (Game.withdraw_account.Builder account : wallet.accounts) {
            if (account.getAccountId() == accountId) {
                return account;
            }
        }
        throw new BackendStandIn.Refused(207, "withdraw account not found");
    }

    private long beanOrder(BackendStandIn.Account user, double beans, boolean add, int cate, String description) {
        long orderId = nextOrderId++;
        wallet(user).beanOrders.add(0, Charge.beans_order.newBuilder().setOrderId(orderId).setLongOrderId(orderId)
                .setBeansLong(beans).setAdd(add).setCreateAt(System.currentTimeMillis()).setStatus(1)
                .setBeansCate(cate).setDescription(description).build());
        return orderId;
    }

    private void coinOrder(BackendStandIn.Account user, int diamonds, int cate, String description) {
        long orderId = nextOrderId++;
        wallet(user).coinOrders.add(0, Charge.order.newBuilder().setOrderId(orderId).setLongOrderId(orderId)
                .setDiamond(diamonds).setAdd(true).setCreateAt(System.currentTimeMillis()).setStatus(1)
                .setDiamondCate(cate).setDescription(description).build());
    }

    private static <T> List<T> page(List<T> list, int skip, int limit) {
        return list.subList(Math.min(Math.max(skip, 0), list.size()), Math.min(Math.max(skip, 0) + limit, list.size()));
    }

    private <T> T json(NettyMsgUtils.Request r, Class<T> type) {
        return standIn.gson.fromJson(new String(r.payload, StandardCharsets.UTF_8), type);
    }
}
