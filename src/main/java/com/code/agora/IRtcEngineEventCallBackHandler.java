/*
 * Implementers handle three engine events: joining the channel, the first decoded remote video
 * frame with its size, and a remote user leaving.
 */
package com.code.agora;

/**
 * Agora engine events that the call screens receive from the call manager.
 */
public interface IRtcEngineEventCallBackHandler {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserOffline(int uid, int reason);
}
