package com.code.standin;

import com.code.library.utils.NettyMsgUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import lorbenix.Setting;

/**
 * The part of the backend stand-in (BackendStandIn) for settings: logout, delete account, language, switches, and the
 * sign-in elsewhere (error 300). Logout and delete take the user off the device (its session and deviceUser), so the
 * device's next sign-up creates a new user; delete also removes the user. What the users set is kept by uid.
 */
public class SettingsArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;
    private final Map<Integer, String> languages = new HashMap<>();
    /** uid -> (switch, the top byte of setting/0's int -> its value, the rest). */
    private final Map<Integer, Map<Integer, Integer>> switches = new HashMap<>();

    SettingsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    /** The settings part of a stand-in. */
    public static SettingsArea of(BackendStandIn standIn) {
        for (BackendStandIn.Area area : standIn.areas) {
            if (area instanceof SettingsArea) {
                return (SettingsArea) area;
            }
        }
        throw new IllegalStateException("no settings area");
    }

    public boolean hasUser(int uid) {
        synchronized (standIn) {
            return standIn.users.containsKey(uid);
        }
    }

    public String language(int uid) {
        synchronized (standIn) {
            return languages.get(uid);
        }
    }

    /** The value last set for the switch (0x25 sound, 0x26 vibration), or null. */
    public Integer switchValue(int uid, int key) {
        synchronized (standIn) {
            Map<Integer, Integer> set = switches.get(uid);
            return set == null ? null : set.get(key);
        }
    }

    /**
     * The user signs in on another device: each session of this device held by the user is sent error 300, as the
     * server does for the device signed in before, and the device no longer holds the user.
     */
    public void signInElsewhere(int uid) throws Exception {
        synchronized (standIn) {
            for (BackendStandIn.Connection c : standIn.connections) {
                if (!(c instanceof BackendStandIn.Peer) && c.session != null && c.session.user != null
                        && c.session.user.uid == uid) {
                    c.error(300, "signed in on another device");
                    c.session.user = null;
                }
            }
            if (standIn.deviceUser != null && standIn.deviceUser.uid == uid) {
                standIn.deviceUser = null;
            }
        }
    }

    @Override
    public boolean handle(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        switch (r.action + "/" + r.code) {
            case "login/22":
                signOff(c);
                c.send(0xa6678b04, null); //CRC_RES_LOGOUT
                return true;
            case "login/21":
                standIn.users.remove(signOff(c).uid);
                c.send(0xa6678b06, null); //CRC_RES_CLEAN_ACCOUNT
                return true;
            case "setting/92": {
                String language = standIn.json(r).getLanguageType();
                languages.put(c.user().uid, language);
                c.send(0xa7778b79, Setting.Res_update_user_longuage_type.newBuilder() //CRC_UPDATE_USER_LANGUAGE_TYPE
                        .setLanguageType(language).build());
                return true;
            }
            case "setting/0": {
                int switchAndVal = Integer.parseInt(new String(r.payload, StandardCharsets.UTF_8));
                switches.computeIfAbsent(c.user().uid, uid -> new HashMap<>())
                        .put(switchAndVal >>> 24, switchAndVal & 0xffffff);
                c.send(0xa56789a4, Setting.Res_set_switch.newBuilder().setSwitchAndVal(switchAndVal).build()); //CRC_RES_SET_SWITCH
                return true;
            }
            default:
                return false;
        }
    }

    /** Takes the caller's user off its session and the device. */
    private BackendStandIn.Account signOff(BackendStandIn.Connection c) throws BackendStandIn.Refused {
        BackendStandIn.Account user = c.user();
        c.session.user = null;
        if (standIn.deviceUser == user) {
            standIn.deviceUser = null;
        }
        return user;
    }
}
