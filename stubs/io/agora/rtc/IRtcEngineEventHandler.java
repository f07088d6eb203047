// Stand-in for io.agora.rtc.IRtcEngineEventHandler of the Agora RTC SDK (the served full-sdk holds
// only native libraries): the engine events the call managers handle; each does nothing unless
// overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * A face found by face detection, in pixels of the captured picture.
     */
    public static class AgoraFacePositionInfo {
        public int x;
        public int y;
        public int width;
        public int height;
        public int distance;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFacePositionChanged(int imageWidth, int imageHeight, AgoraFacePositionInfo[] faces) {
    }
}
