package com.code.standin;

import com.code.library.utils.NettyMsgUtils;

/** The part of the backend stand-in (BackendStandIn) for random match and calls: match, rooms, dial and reject, hang-up, in-call chat and gifts, call history. */
class MatchArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    MatchArea(BackendStandIn standIn) {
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
