package com.code.standin;

import com.code.library.utils.NettyMsgUtils;

/** The part of the backend stand-in (BackendStandIn) for chat: messages, read receipts, contact info, gifts in chat and the file server's uploads. */
class ChatArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    ChatArea(BackendStandIn standIn) {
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
