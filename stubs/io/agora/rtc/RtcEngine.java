// Stand-in for io.agora.rtc.RtcEngine of the Agora RTC SDK (the served full-sdk holds only native
// libraries): only the members the app calls. It sends and renders nothing (renderer views are plain
// SurfaceViews) and captures no camera picture, but reports to its handler what the calls made
// would give: joining a channel reports onJoinChannelSuccess; engines of one process in the same
// channel see each other (onUserJoined, onFirstRemoteVideoDecoded once for a user that sends video,
// onUserOffline with reason 0 when one leaves); face detection during a preview finds no face.
// Events are reported on the calling thread.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * create ignores context and appId and always succeeds, where the SDK's create declares Exception
 * for failed setup; setupLocalVideo, setupRemoteVideo, muteLocalAudioStream, setEnableSpeakerphone
 * and switchCamera only return 0. onJoinChannelSuccess always reports 0 elapsed, and uids given
 * for optionalUid 0 come from one process-wide counter starting at 100000.
 */
public class RtcEngine {

    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static int nextUid = 100000;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinTime;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean previewing;
    private boolean faceDetection;
    private final Set<Integer> decodedUids = new HashSet<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Joins with optionalUid, or a uid the stand-in gives out when it is 0. Returns a negative
     * value while this engine is already in a channel.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (channels) {
            if (channel != null) {
                return -1;
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            joinTime = System.currentTimeMillis();
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            List<RtcEngine> others = new ArrayList<>(members);
            members.add(this);
            handler.onJoinChannelSuccess(channelName, uid, 0);
            for (RtcEngine other : others) {
                handler.onUserJoined(other.uid, elapsed());
                other.handler.onUserJoined(uid, other.elapsed());
                if (other.sendsVideo()) {
                    reportDecoded(other);
                }
                if (sendsVideo()) {
                    other.reportDecoded(this);
                }
            }
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (channels) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            channel = null;
            decodedUids.clear();
            for (RtcEngine other : members) {
                other.decodedUids.remove(uid);
                other.handler.onUserOffline(uid, 0);
            }
            return 0;
        }
    }

    public int enableVideo() {
        videoEnabled = true;
        videoChanged();
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        videoChanged();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        previewing = true;
        detectFaces();
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int enableFaceDetection(boolean enabled) {
        faceDetection = enabled;
        detectFaces();
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    private boolean sendsVideo() {
        return videoEnabled && localVideoEnabled;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinTime);
    }

    /**
     * The first video of a remote user is reported once while both are in the channel; no picture
     * is sent, so its size is 0 x 0.
     */
    private void reportDecoded(RtcEngine sender) {
        if (decodedUids.add(sender.uid)) {
            handler.onFirstRemoteVideoDecoded(sender.uid, 0, 0, elapsed());
        }
    }

    private void videoChanged() {
        synchronized (channels) {
            if (channel != null && sendsVideo()) {
                for (RtcEngine other : channels.get(channel)) {
                    if (other != this) {
                        other.reportDecoded(this);
                    }
                }
            }
        }
        detectFaces();
    }

    private void detectFaces() {
        if (faceDetection && previewing && sendsVideo()) {
            handler.onFacePositionChanged(0, 0, new IRtcEngineEventHandler.AgoraFacePositionInfo[0]);
        }
    }
}
