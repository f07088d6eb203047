/*
 * Frames the inbound byte stream into one message per line using Netty's LineBasedFrameDecoder
 * unchanged; each constructor and decode just pass through to it.
 */
package com.code.batlite.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LineBasedFrameDecoder;

public class LocalLineBasedFrameDecoder extends LineBasedFrameDecoder {
    /**
     * Frames longer than maxLength without a line end are rejected by the parent decoder.
     */
    public LocalLineBasedFrameDecoder(int maxLength) {
        super(maxLength);
    }

    public LocalLineBasedFrameDecoder(int maxLength, boolean stripDelimiter, boolean failFast) {
        super(maxLength, stripDelimiter, failFast);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf buffer) throws Exception {
        return super.decode(ctx, buffer);
    }
}
