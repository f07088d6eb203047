package com.code.standin;

import com.code.library.utils.NettyMsgUtils;

/** The part of the backend stand-in (BackendStandIn) for the wallet: products, orders, balances, histories, income, level, pay password, withdraw, exchange, invites. */
class WalletArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    WalletArea(BackendStandIn standIn) {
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
