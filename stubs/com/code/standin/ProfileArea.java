package com.code.standin;

import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.NettyMsgUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lorbenix.Modstage;
import lorbenix.UsersMid;

/**
 * The part of the backend stand-in (BackendStandIn) for profiles: user and host details, the
 * Live tab's pages of hosts (All: every host; Hot: the hosts by the calls they took), covers, report and block.
 */
public class ProfileArea implements BackendStandIn.Area {

    static final int STORY = 2;
    private static final int HOST = 3;
    private static final int PAGE = 20;
    /** A cover's status once reviewed, which the cover browser asks of a cover to make it the avatar; none waits here. */
    private static final int REVIEWED = 2;

    private final BackendStandIn standIn;
    /** Each user's covers (category 2 = story, else picture), by owner uid. */
    final Map<Integer, List<Cover>> covers = new LinkedHashMap<>();
    /** The reports received, as sent (uid, with_type, reasons, reason id). */
    public final List<SrpBean> reports = new ArrayList<>();
    /** Blocked uids, by the uid of the user who blocked them. */
    final Map<Integer, List<Integer>> blocked = new LinkedHashMap<>();
    private int nextCoverId = 1;

    static class Cover {
        int id;
        int category;
        String url;
    }

    ProfileArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    /** Makes a user a host (user type 3), as the backend does once a host application is approved. */
    public void host(int uid) {
        synchronized (standIn) {
            standIn.users.get(uid).userType = HOST;
        }
    }

    @Override
    public boolean handle(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        switch (r.action + "/" + r.code) {
            case "contacts/181": {
                BackendStandIn.Account user = account(c, r);
                c.send(0xa800000e, UsersMid.ResUserCore.newBuilder().setUc(UsersMid.userCore.newBuilder() //CRC_GET_USER_CORE_ACK
                        .setUid(user.uid).setBatId(user.batId).setNickName(user.nickname).setAvatar(user.avatar)
                        .setGender(user.gender).setBirthday(user.birthday)).setVipGrade(user.vipGrade).build());
                return true;
            }
            case "contacts/174": {
                BackendStandIn.Account user = account(c, r);
                c.send(0xa7778d19, Modstage.mod_detail.newBuilder().setM(Modstage.mod.newBuilder() //CRC_MOD_DETAIL
                        .setUid(user.uid).setName(user.nickname).setAvatar(user.avatar)
                        .setVipGrade(user.vipGrade)).build());
                return true;
            }
            case "contacts/215": { //the hosts other than the caller, from the offset on; status 1 online, 0 offline
                BackendStandIn.Account me = c.user();
                List<BackendStandIn.Account> hosts = new ArrayList<>();
                for (BackendStandIn.Account user : standIn.users.values()) {
                    if (user.userType == HOST && user != me) {
                        hosts.add(user);
                    }
                }
                c.send(0xa8000042, page(hosts, intPayload(r))); //CRC_GET_ALL_TAB_ACK
                return true;
            }
            case "contacts/214": { //the Hot page: the hosts other than the caller who took calls, most calls first
                BackendStandIn.Account me = c.user();
                Map<BackendStandIn.Account, Integer> calls = new HashMap<>();
                for (MatchArea.Room room : standIn.match.rooms.values()) {
                    if (room.start != 0 && room.callee.userType == HOST && room.callee != me) {
                        calls.merge(room.callee, 1, Integer::sum);
                    }
                }
                List<BackendStandIn.Account> hosts = new ArrayList<>();
                for (BackendStandIn.Account user : standIn.users.values()) {
                    if (calls.containsKey(user)) {
                        hosts.add(user);
                    }
                }
                hosts.sort((a, b) -> calls.get(b) - calls.get(a));
                c.send(0xa8000040, page(hosts, intPayload(r))); //CRC_GET_HOT_TAB_ACK
                return true;
            }
            case "contacts/187": {
                SrpBean bean = standIn.json(r);
                BackendStandIn.Account user = c.user();
                Cover cover = new Cover();
                cover.id = nextCoverId++;
                cover.category = bean.getWith_id();
                cover.url = bean.getGreet();
                covers.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(cover);
                // A user's first picture is the avatar until one is set (setting/45 key 2).
                if (cover.category != STORY && user.avatar.isEmpty()) {
                    user.avatar = avatar(cover);
                }
                c.send(0xa8000025, UsersMid.AddCoverRes.newBuilder().setId(cover.id).build()); //CRC_ADD_COVER_ACK
                return true;
            }
            case "contacts/188": {
                int id = intPayload(r);
                List<Cover> own = covers.getOrDefault(c.user().uid, new ArrayList<>());
                if (!own.removeIf(cover -> cover.id == id)) {
                    throw new BackendStandIn.Refused(500, "cover not found");
                }
                c.send(0xa8000021, null); //CRC_DEL_COVER_ACK
                return true;
            }
            case "contacts/189": {
                BackendStandIn.Account user = account(c, r);
                UsersMid.GetCoverRes.Builder res = UsersMid.GetCoverRes.newBuilder();
                for (Cover cover : covers.getOrDefault(user.uid, new ArrayList<>())) {
                    UsersMid.UserCover.Builder item = UsersMid.UserCover.newBuilder().setId(cover.id).setUrl(cover.url)
                            .setStatus(REVIEWED).setIsAvatar(avatar(cover).equals(user.avatar));
                    if (cover.category == STORY) {
                        res.addStores(item);
                    } else {
                        res.addPictures(item);
                    }
                }
                c.send(0xa8000023, res.build()); //CRC_GET_COVER_ACK
                return true;
            }
            case "setting/40": {
                c.user();
                SrpBean bean = standIn.json(r);
                if (!standIn.users.containsKey(bean.getUid())) {
                    throw new BackendStandIn.Refused(201, "user not found");
                }
                reports.add(bean);
                c.send(0xa7778c15, null); //CRC_RES_REPORT
                return true;
            }
            case "contacts/217": {
                BackendStandIn.Account user = account(c, r);
                List<Integer> list = blocked.computeIfAbsent(c.user().uid, k -> new ArrayList<>());
                if (!list.contains(user.uid)) {
                    list.add(user.uid);
                }
                c.send(0xa800002f, null); //CRC_BLACK_USER_FOR_BOARD_ACK
                return true;
            }
            default:
                return false;
        }
    }

    /** The hosts from the offset on, PAGE at most; status 1 online, 0 offline. */
    private Modstage.mod_list_with_redirect page(List<BackendStandIn.Account> hosts, int offset) {
        Modstage.mod_list_with_redirect.Builder list = Modstage.mod_list_with_redirect.newBuilder();
        for (BackendStandIn.Account user : hosts.subList(Math.min(offset, hosts.size()), Math.min(offset + PAGE, hosts.size()))) {
            list.addMods(Modstage.mod.newBuilder().setUid(user.uid).setName(user.nickname)
                    .setAvatar(user.avatar).setStatus(standIn.online(user) ? 1 : 0).setVipGrade(user.vipGrade));
        }
        return list.build();
    }

    /** The cover shown to the user's match or callee: the first story, else the first picture; null without covers. */
    Cover callCover(BackendStandIn.Account user) {
        Cover picture = null;
        for (Cover cover : covers.getOrDefault(user.uid, new ArrayList<>())) {
            if (cover.category == STORY) {
                return cover;
            }
            picture = picture == null ? cover : picture;
        }
        return picture;
    }

    /** A cover as an avatar: one kept in the storage is its address there (public-read), another its URL as given. */
    private String avatar(Cover cover) {
        return standIn.oss.object(OssArea.BUCKET, cover.url) == null ? cover.url
                : standIn.oss.address(OssArea.BUCKET, cover.url);
    }

    /** The user whose uid is the request's payload; the caller must be signed in. */
    private BackendStandIn.Account account(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        c.user();
        return standIn.user(intPayload(r));
    }

    private static int intPayload(NettyMsgUtils.Request r) {
        return Integer.parseInt(new String(r.payload, StandardCharsets.UTF_8).trim());
    }
}
