/*
 * Keeps a single call's state in a singleton: peer details, room and token, and flags that gate
 * each server reply. An outgoing call runs startCallVideo, then QueryThePriceResult when a price
 * is asked, then dial and cRCCallVideo; an incoming one runs acceptVideoChat and then
 * startAcceptVideo. Each reply handler acts only while its wait flag or its room id still matches,
 * so late replies change nothing. endCall is the single reset path, reached from a quit, a
 * hang-up, a disposed heartbeat or closeVideoChat; it leaves the channel, unbinds
 * AgoraLocalService and clears the call fields.
 */
package com.code.batlite.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.code.agora.IRtcEngineEventCallBackHandler;
import com.code.batlite.FacePositionListener;
import com.code.batlite.R;
import com.code.batlite.activity.AgoraCallActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.billing.ui.GoogleBillingDialogActivity;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.notifyutils.CallNotifyUtils;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import lorbenix.StrangerFinder;

/**
 * The one-to-one call: its peer and room, the Agora engine that carries it and the steps of a call.
 * An outgoing call asks the host's price first when it has to, dials, joins the room that the dial
 * ack names and rings on AgoraCallActivity; an incoming request rings there too, or as a
 * full-screen notification while the app is in the background. The ringing screen goes on to the
 * call screen once both joins are known. The call screens join the engine channel through
 * userJoinChannel and get the engine's events through their IRtcEngineEventCallBackHandler;
 * AgoraLocalService, bound by startServices, sends the room heartbeat and shows the floating window.
 * The server's replies are applied on the main thread, after the screens were handed the same
 * message, and a reply for another room than the current one is ignored.
 */
public class RtcEngineManager {

    private static final String TAG = "RtcEngineManager";
    /**
     * mediaType values: 0 video, 1 voice; an incoming request may set any value the server sends.
     */
    private static final int MEDIA_VIDEO = 0;
    private static final int MEDIA_AUDIO = 1;
    /**
     * dial maps mediaType 1 to room type 2 and every other value to 3.
     */
    private static final int ROOM_TYPE_AUDIO = 2;
    private static final int ROOM_TYPE_VIDEO = 3;
    /**
     * Hosts charge by the minute, so a call to one waits for the host's price.
     */
    private static final int USER_TYPE_HOST = 3;
    /**
     * The call screens warn about the balance from this many minutes left down.
     */
    private static final int LOW_BALANCE_MINUTES = 3;

    private static RtcEngineManager rtcEngineManager;

    /**
     * Lazy singleton; synchronized so threads racing on first use get one instance.
     */
    public static synchronized RtcEngineManager getRtcEngineManager() {
        if (rtcEngineManager == null) {
            rtcEngineManager = new RtcEngineManager();
        }
        return rtcEngineManager;
    }

    /**
     * Preferred for toasts, the recharge screen and the ringing screen after a dial ack;
     * appContext prefers the application and falls back to it.
     */
    private Activity context;
    private RtcEngine mRtcEngine;
    private IRtcEngineEventCallBackHandler mCallBackHandler;
    private FacePositionListener mFacePositionListener;
    private AgoraLocalService mService;
    private boolean serviceBound;
    /**
     * Uids already handed to the screen in this channel; a synchronized set, since engine
     * callbacks may come on another thread than the one calling userJoinChannel.
     */
    private final Set<Integer> shownRemoteUids = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * The peer fields below are written by startCallVideo or acceptVideoChat and copied into the
     * call screen intent.
     */
    private int uid;
    private String peerName;
    private String avatar;
    private int userType;
    private boolean bestNum;
    private boolean goodfriend;
    private int modelPrice;
    /**
     * An age and gender of -1, and an empty country, mark values an outgoing call does not know.
     */
    private long age = -1;
    private String country_code = "";
    private int gender = -1;
    private String plusCircle;
    private int cCoverType;
    private String cCoverUrl;
    /**
     * Empty means no current room; isCurrentRoom then matches nothing.
     */
    private String roomId = "";
    private String token = "";
    private int mediaType = MEDIA_VIDEO;
    private int remoteId;
    /**
     * True on the side that dialled.
     */
    private boolean isOr;

    /**
     * Set while a price request is out; QueryThePriceResult acts only once per request because it
     * clears this first.
     */
    private boolean waitPrice;
    /**
     * The same gate for the dial ack; dial sets it, cRCCallVideo and endCall clear it.
     */
    private boolean waitDial;
    /**
     * An incoming call waiting to be shown, from acceptVideoChat until startAcceptVideo or
     * endCall.
     */
    private boolean haveCalling;
    /**
     * Set by selfJoinRoomSuccess and remoteJoinRoomSuccess for the current room; reset at each new
     * call and in endCall.
     */
    private boolean callVideoSelfIsJoin;
    private boolean callVideoRemoteIsJoin;
    /**
     * Only setCallVideo sets it; while it is true, startCallVideo refuses and acceptVideoChat
     * rejects, and endCall clears it.
     */
    private boolean callVideo;
    private boolean match;
    /**
     * Set from outside through setWindowIsShow; endCall closes the floating window only when it is
     * true.
     */
    private boolean windowIsShow;
    /**
     * Only setLackBalance sets it; endCall reads it before clearing to decide on the recharge
     * screen.
     */
    private boolean lackBalance;

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (mCallBackHandler != null) {
                mCallBackHandler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        /**
         * An audio peer sends no video, so the screen learns of it when it joins.
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Video peers are shown on their first decoded frame instead; for audio, a later
            // decoded frame is deduplicated by showRemote.
            if (mediaType == MEDIA_AUDIO) {
                showRemote(uid, 0, 0, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            showRemote(uid, width, height, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Forgetting the uid lets it be shown again if it rejoins the same channel.
            shownRemoteUids.remove(uid);
            if (mCallBackHandler != null) {
                mCallBackHandler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFacePositionChanged(int imageWidth, int imageHeight, AgoraFacePositionInfo[] faces) {
            // Read once so removeFacePositionListener cannot null it between the check and the
            // call.
            FacePositionListener listener = mFacePositionListener;
            if (listener == null) {
                return;
            }
            if (faces != null && faces.length > 0) {
                // Only the first detected face is reported.
                listener.haveFace(faces[0]);
            } else {
                listener.noFace();
            }
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((AgoraLocalService.LocalBinder) service).getService();
            // The clock starts at 0 as soon as the binding connects.
            mService.onTime(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // serviceBound stays true, so endCall still unbinds.
            mService = null;
        }
    };

    private RtcEngineManager() {
    }

    /**
     * Each remote user is handed to the screen once per channel.
     */
    private void showRemote(int uid, int width, int height, int elapsed) {
        // add returns false for a uid already shown, so the screen is told at most once per uid;
        // the uid is recorded even with no handler set, and a handler set later is not told of it.
        if (shownRemoteUids.add(uid) && mCallBackHandler != null) {
            mCallBackHandler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    /**
     * Created once on first use with video enabled; endCall leaves the channel but keeps the
     * engine.
     */
    public synchronized RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            Context app = appContext();
            mRtcEngine = RtcEngine.create(app, app.getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }

    public AgoraLocalService getmService() {
        return mService;
    }

    public void setIRtcEngineEventCallBackHandler(IRtcEngineEventCallBackHandler handler) {
        mCallBackHandler = handler;
    }

    public void setFacePositionListener(FacePositionListener listener) {
        mFacePositionListener = listener;
    }

    public void removeFacePositionListener() {
        mFacePositionListener = null;
    }

    /**
     * Starts or stops the local camera preview in view; uid 0 is the local user.
     */
    public void preview(boolean isPreview, View view, int uid) {
        if (isPreview) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            getRtcEngine().startPreview();
        } else {
            getRtcEngine().stopPreview();
        }
    }

    public void userJoinChannel(String token, String roomId, int uid) {
        // Cleared so every remote user of the new channel is reported again.
        shownRemoteUids.clear();
        getRtcEngine().joinChannel(token, roomId, "", uid);
    }

    public void SwitchCamera() {
        getRtcEngine().switchCamera();
    }

    /**
     * Binds AgoraLocalService for the joined call, which starts the call clock from 0 and the room
     * heartbeat; a service still bound restarts its clock.
     */
    public void startServices(String roomId) {
        this.roomId = roomId;
        // Stamps the start time, which heartbeat answers later refresh and endCall resets to 0.
        SPUserUtils.getInstance().setAgoraTime(System.currentTimeMillis());
        if (!serviceBound) {
            Context app = appContext();
            // serviceBound holds bindService's result; false lets the next call try to bind again.
            serviceBound = app.bindService(new Intent(app, AgoraLocalService.class), mConnection, Context.BIND_AUTO_CREATE);
        } else if (mService != null) {
            mService.onTime(0);
        }
    }

    public void startCallVideo(int uid, String name, String avatar, int userType, int mediaType,
                               String plusCircle, int cCoverType, String cCoverUrl) {
        // The price is checked exactly when userType is 3: calling a host waits for its price,
        // anyone else is dialled at once.
        startCallVideo(uid, name, avatar, userType, mediaType, plusCircle, userType == USER_TYPE_HOST, cCoverType, cCoverUrl);
    }

    /**
     * Calls uid: mediaType 0 is a video call, 1 a voice call; plusCircle is the peer's avatar frame
     * and the cover is shown while it rings. With checkPrice the host's price is asked first and
     * the call is dialled only when the coin balance covers it. Refused while a call is on.
     */
    public void startCallVideo(int uid, String name, String avatar, int userType, int mediaType,
                               String plusCircle, boolean checkPrice, int cCoverType, String cCoverUrl) {
        if (callVideo) {
            // Refused before any field changes, so the running call's state stays as it was.
            toast(R.string.you_are_in_call);
            return;
        }
        this.uid = uid;
        this.peerName = name;
        this.avatar = avatar;
        this.userType = userType;
        this.mediaType = mediaType;
        this.plusCircle = plusCircle;
        this.cCoverType = cCoverType;
        this.cCoverUrl = cCoverUrl;
        // The previous call's fields are reset so the ringing screen shows no stale age, country
        // or room.
        bestNum = false;
        modelPrice = 0;
        age = -1;
        gender = -1;
        country_code = "";
        roomId = "";
        token = "";
        isOr = true;
        callVideoSelfIsJoin = false;
        callVideoRemoteIsJoin = false;
        waitDial = false;
        waitPrice = checkPrice;
        if (checkPrice) {
            SPCommonUtils.getInstance().setPriceFrom(false);
            TcpRequestHelper.getInstance().getModelPrice(uid);
        } else {
            dial();
        }
    }

    private void dial() {
        // Set before sending so the ack finds the gate open.
        waitDial = true;
        // E.g. a voice call (mediaType 1) dials room type 2, a video call (0) room type 3.
        TcpRequestHelper.getInstance().SfDialAgora(uid, mediaType, mediaType == MEDIA_AUDIO ? ROOM_TYPE_AUDIO : ROOM_TYPE_VIDEO);
    }

    /**
     * The host's price for the call being started: a balance below it opens the coin purchase
     * instead of dialling.
     */
    public void QueryThePriceResult(StrangerFinder.get_model_price_ack get_model_price_ack) {
        // Posted to the main thread; a price ack with no call waiting on it is dropped.
        runOnMain(() -> {
            if (!waitPrice) {
                return;
            }
            waitPrice = false;
            // Stored as int for the screen; the comparison below uses the unconverted diamonds.
            modelPrice = (int) get_model_price_ack.getDiamonds();
            // Coins 50 against a price of 60 open the purchase and no dial is sent; 60 against 60
            // dials.
            if (Double.parseDouble(SPUserUtils.getInstance().getCoin()) < get_model_price_ack.getDiamonds()) {
                showRecharge();
            } else {
                dial();
            }
        });
    }

    /**
     * The dial ack: a free peer's room is joined and the call rings on AgoraCallActivity.
     */
    public void cRCCallVideo(StrangerFinder.dial_agora_ack dial_agora_ack) {
        runOnMain(() -> {
            if (!waitDial) {
                return;
            }
            waitDial = false;
            // Busy or offline peers end here with only a toast; roomId stays empty, so room
            // replies are ignored.
            if (dial_agora_ack.getPeerBusy()) {
                toast(R.string.card_host_calling);
                return;
            }
            if (dial_agora_ack.getPeerOffline()) {
                toast(R.string.card_host_offline);
                return;
            }
            // From here isCurrentRoom matches this room, so join, quit and heartbeat replies for
            // it take effect.
            roomId = dial_agora_ack.getRoomId();
            token = dial_agora_ack.getToken();
            // The ack's price replaces any queried one.
            modelPrice = (int) dial_agora_ack.getPrice();
            TcpRequestHelper.getInstance().joinRoom(roomId);
            Context from = context != null ? context : appContext();
            AppManager.getAppManager().simpleStartActivity(from, callScreenIntent(from));
        });
    }

    /**
     * An incoming call; it is refused while another call is on.
     */
    public void acceptVideoChat(StrangerFinder.agora_chat_req_info agora_chat_req_info) {
        runOnMain(() -> {
            if (callVideo) {
                // The rejection names the incoming room; the running call is left as it is.
                TcpRequestHelper.getInstance().SfRejectAgora(agora_chat_req_info.getRoomId());
                return;
            }
            uid = agora_chat_req_info.getUid();
            peerName = agora_chat_req_info.getName();
            avatar = agora_chat_req_info.getAvatar();
            userType = agora_chat_req_info.getUserType();
            gender = agora_chat_req_info.getGender();
            age = agora_chat_req_info.getBirth();
            country_code = agora_chat_req_info.getCountry();
            bestNum = agora_chat_req_info.getGoodId();
            modelPrice = (int) agora_chat_req_info.getPrice();
            mediaType = agora_chat_req_info.getMediaType();
            plusCircle = agora_chat_req_info.getAvatarFrame();
            cCoverType = agora_chat_req_info.getCCoverType();
            cCoverUrl = agora_chat_req_info.getCCoverUrl();
            roomId = agora_chat_req_info.getRoomId();
            token = agora_chat_req_info.getToken();
            isOr = false;
            waitPrice = false;
            waitDial = false;
            callVideoSelfIsJoin = false;
            callVideoRemoteIsJoin = false;
            haveCalling = true;
            Iapplication app = Iapplication.getInstance();
            // In the background a full-screen notification carries the same call screen intent; in
            // the foreground the screen opens at once.
            if (app != null && app.isRunInBackground) {
                String content = app.getString(mediaType == MEDIA_AUDIO ? R.string.voice_call_new : R.string.video_call_new);
                CallNotifyUtils.INSTANCE.sendNotificationFullScreen(app, peerName, content, callScreenIntent(app));
            } else {
                startAcceptVideo();
            }
        });
    }

    /**
     * Shows the incoming call that is waiting, unless its notification has opened the screen.
     */
    public void startAcceptVideo() {
        // Runs at most once per incoming call, since the flag is cleared before anything else.
        if (!haveCalling) {
            return;
        }
        haveCalling = false;
        // The flag is cleared even then, so a later call here does nothing.
        if (AppManager.getAppManager().getActivity(AgoraCallActivity.class) != null) {
            return;
        }
        Context app = appContext();
        // Any pending call notification is removed, since the screen opens directly.
        CallNotifyUtils.INSTANCE.clearAllNotification(app);
        AppManager.getAppManager().simpleStartActivity(app, callScreenIntent(app));
    }

    /**
     * Copies the current fields at the moment of the call; later field changes do not reach an
     * intent already built.
     */
    private Intent callScreenIntent(Context from) {
        Intent intent = new Intent(from, AgoraCallActivity.class);
        intent.putExtra("isOr", isOr);
        intent.putExtra("uid", uid);
        intent.putExtra("roomId", roomId);
        intent.putExtra("token", token);
        intent.putExtra("peerName", peerName);
        intent.putExtra("plusCircle", plusCircle);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userType", userType);
        intent.putExtra("age", age);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("gender", gender);
        intent.putExtra("country_code", country_code);
        intent.putExtra("isBestNum", bestNum);
        // Passed as a double extra though stored as int.
        intent.putExtra("modelPrice", (double) modelPrice);
        intent.putExtra("cCover_url", cCoverUrl);
        intent.putExtra("cCover_type", cCoverType);
        return intent;
    }

    public void selfJoinRoomSuccess(StrangerFinder.join_room_ack join_room_ack) {
        runOnMain(() -> {
            // A join ack for another room, or while no room is set, leaves the flag unset.
            if (isCurrentRoom(join_room_ack.getRoomId())) {
                callVideoSelfIsJoin = true;
            }
        });
    }

    public void remoteJoinRoomSuccess(StrangerFinder.joined_agora_room joined_agora_room) {
        runOnMain(() -> {
            if (isCurrentRoom(joined_agora_room.getRoomId())) {
                callVideoRemoteIsJoin = true;
            }
        });
    }

    public void selfQuitRoom(StrangerFinder.quit_room_ack quit_room_ack) {
        runOnMain(() -> {
            if (isCurrentRoom(quit_room_ack.getRoomId())) {
                // The ack of this side's own quit ends the call here too.
                endCall();
            }
        });
    }

    public void hungUp(StrangerFinder.sf_peer_hangup sf_peer_hangup) {
        runOnMain(() -> {
            if (isCurrentRoom(sf_peer_hangup.getRoomId())) {
                endCall();
            }
        });
    }

    /**
     * The room heartbeat's answer: a disposed room ends the call, a live one records the time that
     * AgoraLocalService checks.
     */
    public void heartTimeOut(StrangerFinder.room_hear_beat_ack room_hear_beat_ack) {
        runOnMain(() -> {
            if (!isCurrentRoom(room_hear_beat_ack.getRoomId())) {
                return;
            }
            if (room_hear_beat_ack.getRoomDisposed()) {
                endCall();
            } else {
                // A live room refreshes the heartbeat timestamp that startServices first stamped.
                SPUserUtils.getInstance().setAgoraTime(System.currentTimeMillis());
            }
        });
    }

    /**
     * Ends the call from this side, when the room heartbeat has stopped answering.
     */
    public void closeVideoChat() {
        // With no room yet, only the local reset runs and no quit is sent.
        if (!TextUtils.isEmpty(roomId)) {
            TcpRequestHelper.getInstance().quitRoom(roomId);
        }
        // Runs on the caller's thread, unlike the posted reply handlers, and does not wait for the
        // quit ack; that ack later finds roomId empty and is ignored.
        endCall();
    }

    private boolean isCurrentRoom(String id) {
        // An empty roomId never matches, even an empty id, so replies between calls are dropped.
        return !TextUtils.isEmpty(roomId) && roomId.equals(id);
    }

    /**
     * Leaves the channel, closes the floating window and the service, and clears the call; a call
     * that ended short of balance opens the coin purchase.
     */
    private void endCall() {
        LogUtil.d(TAG, "endCall room:" + roomId + " lackBalance:" + lackBalance);
        // Captured before the reset below clears lackBalance.
        boolean recharge = lackBalance;
        // The notification is cleared only while an incoming call is still waiting.
        if (haveCalling) {
            CallNotifyUtils.INSTANCE.clearAllNotification(appContext());
        }
        callVideo = false;
        haveCalling = false;
        waitPrice = false;
        waitDial = false;
        callVideoSelfIsJoin = false;
        callVideoRemoteIsJoin = false;
        roomId = "";
        token = "";
        mediaType = MEDIA_VIDEO;
        lackBalance = false;
        // The engine is kept for the next call; only the channel is left.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        if (mService != null && windowIsShow) {
            mService.disWindow();
        }
        // Unbinding runs once per binding; serviceBound guards a second endCall.
        if (serviceBound) {
            appContext().unbindService(mConnection);
            serviceBound = false;
        }
        mService = null;
        // 0 clears the heartbeat timestamp until the next startServices.
        SPUserUtils.getInstance().setAgoraTime(0);
        if (recharge) {
            showRecharge();
        }
    }

    private void showRecharge() {
        Context from = context != null ? context : appContext();
        AppManager.getAppManager().simpleStartActivity(from, new Intent(from, GoogleBillingDialogActivity.class));
    }

    private void toast(int resId) {
        Context from = context != null ? context : appContext();
        Toast.makeText(from, resId, Toast.LENGTH_SHORT).show();
    }

    private void runOnMain(Runnable runnable) {
        // post queues the work even when already on the main thread, so it never runs inside the
        // caller's own call stack.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private Context appContext() {
        Context app = Iapplication.getInstance();
        // Null when neither the application instance nor an Activity is available.
        return app != null ? app : context;
    }

    /**
     * The rest minutes of the running call; a balance above the warning range is no longer short.
     */
    public void setMoney(int restMin) {
        // restMin 5 clears the flag; 3 or fewer leaves it as it was, since this method never sets
        // it.
        if (restMin > LOW_BALANCE_MINUTES) {
            lackBalance = false;
        }
    }

    /**
     * Keeps a strong reference to the Activity until it is replaced.
     */
    public void setContext(Activity context) {
        this.context = context;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isBestNum() {
        return bestNum;
    }

    /**
     * Same value as isBestNum.
     */
    public boolean getBestNum() {
        return bestNum;
    }

    public void setBestNum(boolean bestNum) {
        this.bestNum = bestNum;
    }

    public void setGoodfriend(boolean goodfriend) {
        this.goodfriend = goodfriend;
    }

    public int getModelPrice() {
        return modelPrice;
    }

    public void setModelPrice(int modelPrice) {
        this.modelPrice = modelPrice;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public boolean isHaveCalling() {
        return haveCalling;
    }

    /**
     * These setters write the call state directly, outside the flow's own resets.
     */
    public void setHaveCalling(boolean haveCalling) {
        this.haveCalling = haveCalling;
    }

    public boolean isCallVideoSelfIsJoin() {
        return callVideoSelfIsJoin;
    }

    public void setCallVideoSelfIsJoin(boolean callVideoSelfIsJoin) {
        this.callVideoSelfIsJoin = callVideoSelfIsJoin;
    }

    public boolean isCallVideoRemoteIsJoin() {
        return callVideoRemoteIsJoin;
    }

    public void setCallVideoRemoteIsJoin(boolean callVideoRemoteIsJoin) {
        this.callVideoRemoteIsJoin = callVideoRemoteIsJoin;
    }

    public boolean isCallVideo() {
        return callVideo;
    }

    /**
     * The only writer of callVideo apart from endCall's reset.
     */
    public void setCallVideo(boolean callVideo) {
        this.callVideo = callVideo;
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public boolean isWindowIsShow() {
        return windowIsShow;
    }

    public void setWindowIsShow(boolean windowIsShow) {
        this.windowIsShow = windowIsShow;
    }

    public boolean isLackBalance() {
        return lackBalance;
    }

    /**
     * The only way lackBalance becomes true.
     */
    public void setLackBalance(boolean lackBalance) {
        this.lackBalance = lackBalance;
    }
}
