package com.code.standin;

import com.code.library.utils.NettyMsgUtils;

/** The part of the backend stand-in (BackendStandIn) for settings: logout, delete account, language, switches, and the sign-in elsewhere (error 300). */
class SettingsArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    SettingsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Connection c, NettyMsgUtils.Request r) throws Exception {
        switch (r.action + "/" + r.code) {
            default:
                return false;
        }
    }
}
