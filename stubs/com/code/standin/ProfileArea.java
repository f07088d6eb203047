package com.code.standin;

import com.code.library.utils.NettyMsgUtils;

/** The part of the backend stand-in (BackendStandIn) for profiles: user and host details, covers, report and block. */
class ProfileArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    ProfileArea(BackendStandIn standIn) {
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
