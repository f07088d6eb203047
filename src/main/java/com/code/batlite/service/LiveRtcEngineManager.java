/*
 * Keeps one process-wide Agora RtcEngine, which the first createLiveRoom call creates with the app
 * id string resource and an internal event handler. That handler forwards join success, first
 * decoded remote video and user offline events to whichever callback handler is registered at that
 * moment. createLiveRoom has to run before previewLocal, previewBroadcaster, userJoinChannel or
 * leaveChannel, because they use mRtcEngine without a null check. leaveChannel acts only for the
 * handler that is currently registered.
 */
package com.code.batlite.service;

import android.content.Context;
import android.view.View;

import com.code.agora.IRtcEngineEventCallBackHandler;
import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The Agora engine of the live room: role 1 broadcasts its camera and microphone, role 2 only
 * watches and listens. Engine events go to the room screen's IRtcEngineEventCallBackHandler.
 */
public class LiveRtcEngineManager {

    /**
     * createLiveRoom compares role against this value alone, so any other role value, not only 2,
     * is set up as a listener.
     */
    private static final int ROLE_BROADCASTER = 1;

    private static LiveRtcEngineManager instance;

    /**
     * Synchronized so that two threads asking for the first time cannot each build a separate
     * instance.
     */
    public static synchronized LiveRtcEngineManager getInstance() {
        if (instance == null) {
            instance = new LiveRtcEngineManager();
        }
        return instance;
    }

    private RtcEngine mRtcEngine;
    private IRtcEngineEventCallBackHandler mCallBackHandler;

    /**
     * Each callback checks for null because events can still arrive after leaveChannel has cleared
     * the handler, and those events are dropped.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (mCallBackHandler != null) {
                mCallBackHandler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (mCallBackHandler != null) {
                mCallBackHandler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (mCallBackHandler != null) {
                mCallBackHandler.onUserOffline(uid, reason);
            }
        }
    };

    private LiveRtcEngineManager() {
    }

    public void createLiveRoom(int role) {
        // The engine is built once, so later rooms reuse it with the first app id and event
        // handler.
        if (mRtcEngine == null) {
            Context app = Iapplication.getInstance();
            mRtcEngine = RtcEngine.create(app, app.getString(R.string.agora_app_id), mRtcEventHandler);
        }
        mRtcEngine.enableVideo();
        // For example, role 2 gives false, which disables local video and mutes local audio, while
        // role 1 enables video and unmutes audio.
        boolean broadcaster = role == ROLE_BROADCASTER;
        mRtcEngine.enableLocalVideo(broadcaster);
        mRtcEngine.muteLocalAudioStream(!broadcaster);
    }

    public void setIRtcEngineEventCallBackHandler(IRtcEngineEventCallBackHandler handler) {
        mCallBackHandler = handler;
    }

    public void previewLocal(View view, int uid) {
        // The uid goes into the canvas as given, and the picture fills the view, cropping any
        // overflow.
        mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mRtcEngine.startPreview();
    }

    public void previewBroadcaster(View view, int uid) {
        mRtcEngine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }

    public void userJoinChannel(String token, String roomId, int uid) {
        // The outcome arrives later as onJoinChannelSuccess, forwarded to the registered handler.
        mRtcEngine.joinChannel(token, roomId, "", uid);
    }

    /**
     * The closing room screen leaves the channel and stops getting events, unless a newer screen
     * has registered in the meantime.
     */
    public void leaveChannel(IRtcEngineEventCallBackHandler handler) {
        // The comparison is by reference, so a null handler still leaves the channel when nothing
        // is registered.
        if (mCallBackHandler == handler) {
            mCallBackHandler = null;
            mRtcEngine.leaveChannel();
        }
    }
}
