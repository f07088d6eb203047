/*
 * Exercises RtcEngineManager by feeding it StrangerFinder protocol messages in the order a server
 * would send them. Outgoing and incoming calls are checked for which activity is started and with
 * what extras. The tests also check that join, quit and heartbeat messages count only for the
 * current room, and when the coin purchase screen opens instead of the call. A second RtcEngine
 * created in setUp plays the remote party, so real join, decode and offline callbacks reach the
 * manager's handler.
 */
package com.code.batlite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.code.agora.IRtcEngineEventCallBackHandler;
import com.code.batlite.R;
import com.code.batlite.activity.AgoraCallActivity;
import com.code.batlite.billing.ui.GoogleBillingDialogActivity;
import com.code.library.utils.SPCommonBase;
import com.code.library.utils.SPUserBase;
import com.code.library.utils.SPUserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import lorbenix.StrangerFinder;

@RunWith(RobolectricTestRunner.class)
public class RtcEngineManagerTest {

    /**
     * getRtcEngineManager supplies the manager. screenEvents and peerEvents collect callback
     * strings in arrival order, so whole sequences can be compared.
     */
    private final RtcEngineManager manager = RtcEngineManager.getRtcEngineManager();
    private final List<String> screenEvents = new ArrayList<>();
    private final List<String> peerEvents = new ArrayList<>();
    private Application app;
    private RtcEngine peer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both preference helpers get the application before the manager or SPUserUtils reads or
        // writes stored values in the tests.
        SPCommonBase.initContent(app);
        SPUserBase.initContent(app);
        // The manager gets a fully set-up activity as its context. Activity starts it makes are
        // then captured on the application shadow and read by nextStarted.
        manager.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        // Only the three callbacks the tests check are recorded. For example, joining channel
        // room-a with uid 7 is stored as "joined room-a as 7".
        manager.setIRtcEngineEventCallBackHandler(new IRtcEngineEventCallBackHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                screenEvents.add("joined " + channel + " as " + uid);
            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                screenEvents.add("remote " + uid);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                screenEvents.add("offline " + uid);
            }
        });
        // This engine joins the same channel as the remote user. Its onUserOffline records when
        // the manager's user leaves, which is how a hang-up is seen from the other side.
        peer = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                peerEvents.add("offline " + uid);
            }
        });
    }

    @After
    public void tearDown() {
        // The peer leaves its channel so it is not still joined when the next test creates a new
        // one.
        peer.leaveChannel();
    }

    /**
     * Idles first so any start the manager posted has happened. It returns null when no activity
     * was started, which the tests use to prove a screen did not open.
     */
    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aDialledVideoCallRingsReachesTheScreenAndEndsWhenThePeerHangsUp() {
        // Dialling user 42 and then receiving the dial acknowledgement must open AgoraCallActivity
        // as the caller (isOr true). The extras carry the room id and token from the ack, plus
        // mediaType 0.
        manager.startCallVideo(42, "Ann", "ann.png", 1, 0, "", 0, "");
        manager.cRCCallVideo(StrangerFinder.dial_agora_ack.newBuilder().setRoomId("room-a").setToken("tok").build());
        Intent ringing = nextStarted();
        assertEquals(AgoraCallActivity.class.getName(), ringing.getComponent().getClassName());
        assertTrue(ringing.getBooleanExtra("isOr", false));
        assertEquals("room-a", ringing.getStringExtra("roomId"));
        assertEquals("tok", ringing.getStringExtra("token"));
        assertEquals(0, ringing.getIntExtra("mediaType", -1));

        // Self and remote join messages for the same room room-a set the two join flags.
        manager.selfJoinRoomSuccess(StrangerFinder.join_room_ack.newBuilder().setRoomId("room-a").build());
        manager.remoteJoinRoomSuccess(StrangerFinder.joined_agora_room.newBuilder().setRoomId("room-a").build());
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isCallVideoSelfIsJoin());
        assertTrue(manager.isCallVideoRemoteIsJoin());

        // The peer joins room-a as uid 42 before the manager joins as 7. The handler therefore
        // sees its own join first and then the decoded video from 42.
        peer.enableVideo();
        peer.joinChannel("tok", "room-a", "", 42);
        manager.userJoinChannel("tok", "room-a", 7);
        manager.setCallVideo(true);
        assertEquals(Arrays.asList("joined room-a as 7", "remote 42"), screenEvents);

        // A second dial during an active call starts nothing and only shows the you_are_in_call
        // toast.
        manager.startCallVideo(43, "Cid", "", 1, 0, "", 0, "");
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.you_are_in_call), ShadowToast.getTextOfLatestToast());

        // A peer hang-up for room-a ends the call and clears the self-join flag. The manager's
        // engine leaves the channel, so the peer sees uid 7 go offline exactly once.
        manager.hungUp(StrangerFinder.sf_peer_hangup.newBuilder().setRoomId("room-a").build());
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isCallVideo());
        assertFalse(manager.isCallVideoSelfIsJoin());
        assertEquals(Arrays.asList("offline 7"), peerEvents);
    }

    @Test
    public void anIncomingVoiceCallRingsAndOnlyRepliesForItsRoomMoveIt() {
        // An incoming request opens the call screen as the callee (isOr false). The extras carry
        // the name and mediaType 1, and price 30 arrives as the double extra modelPrice.
        // isHaveCalling is still false at this point.
        manager.acceptVideoChat(StrangerFinder.agora_chat_req_info.newBuilder().setRoomId("room-b").setToken("tok")
                .setUid(9).setName("Bob").setMediaType(1).setPrice(30).setCountry("US").build());
        Intent ringing = nextStarted();
        assertEquals(AgoraCallActivity.class.getName(), ringing.getComponent().getClassName());
        assertFalse(ringing.getBooleanExtra("isOr", true));
        assertEquals("room-b", ringing.getStringExtra("roomId"));
        assertEquals("Bob", ringing.getStringExtra("peerName"));
        assertEquals(1, ringing.getIntExtra("mediaType", -1));
        assertEquals(30.0, ringing.getDoubleExtra("modelPrice", 0), 0);
        assertFalse(manager.isHaveCalling());

        // The room-x messages must be ignored, since the incoming call is in room-b. Only the
        // room-b self-join sets a flag, so the remote flag stays false.
        manager.selfJoinRoomSuccess(StrangerFinder.join_room_ack.newBuilder().setRoomId("room-x").build());
        manager.remoteJoinRoomSuccess(StrangerFinder.joined_agora_room.newBuilder().setRoomId("room-x").build());
        manager.selfJoinRoomSuccess(StrangerFinder.join_room_ack.newBuilder().setRoomId("room-b").build());
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isCallVideoSelfIsJoin());
        assertFalse(manager.isCallVideoRemoteIsJoin());

        peer.enableVideo();
        peer.enableLocalVideo(false);
        peer.joinChannel("tok", "room-b", "", 9);
        // Local video is turned off on the manager's engine for this voice call. The test turns it
        // back on at its end so later tests start with local video enabled.
        manager.getRtcEngine().enableLocalVideo(false);
        manager.userJoinChannel("tok", "room-b", 7);
        manager.setCallVideo(true);
        assertEquals(Arrays.asList("joined room-b as 7", "remote 9"), screenEvents);

        // A quit acknowledgement and a disposed heartbeat for room-x must both leave the room-b
        // call running.
        manager.selfQuitRoom(StrangerFinder.quit_room_ack.newBuilder().setRoomId("room-x").build());
        manager.heartTimeOut(StrangerFinder.room_hear_beat_ack.newBuilder().setRoomId("room-x").setRoomDisposed(true).build());
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isCallVideo());

        // Only the self-quit for the current room, room-b, ends the call.
        manager.selfQuitRoom(StrangerFinder.quit_room_ack.newBuilder().setRoomId("room-b").build());
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isCallVideo());
        manager.getRtcEngine().enableLocalVideo(true);
    }

    @Test
    public void theCoinPurchaseOpensWhenTheBalanceFallsShortOfTheHostOrTheCall() {
        // With a balance of 10 and a model price of 20, the price result opens
        // GoogleBillingDialogActivity. The dial ack that follows must start nothing.
        SPUserUtils.getInstance().setCoin(10);
        manager.startCallVideo(50, "Host", "", 3, 0, "", 0, "");
        manager.QueryThePriceResult(StrangerFinder.get_model_price_ack.newBuilder().setDiamonds(20).build());
        assertEquals(GoogleBillingDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        manager.cRCCallVideo(StrangerFinder.dial_agora_ack.newBuilder().setRoomId("room-c").build());
        assertNull(nextStarted());

        // With 50 coins the same price lets the dial ack open the call screen, and the ack's price
        // of 20 is passed on as modelPrice.
        SPUserUtils.getInstance().setCoin(50);
        manager.startCallVideo(50, "Host", "", 3, 0, "", 0, "");
        manager.QueryThePriceResult(StrangerFinder.get_model_price_ack.newBuilder().setDiamonds(20).build());
        manager.cRCCallVideo(StrangerFinder.dial_agora_ack.newBuilder().setRoomId("room-c").setPrice(20).build());
        Intent ringing = nextStarted();
        assertEquals(AgoraCallActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals(20.0, ringing.getDoubleExtra("modelPrice", 0), 0);

        // During a call flagged as short of balance with money 2, the peer hang-up ends it and
        // opens the purchase screen.
        manager.setCallVideo(true);
        manager.setLackBalance(true);
        manager.setMoney(2);
        manager.hungUp(StrangerFinder.sf_peer_hangup.newBuilder().setRoomId("room-c").build());
        assertEquals(GoogleBillingDialogActivity.class.getName(), nextStarted().getComponent().getClassName());

        // setRoomId makes room-d current so the heartbeat for room-d applies. With money 10 the
        // call still ends, but no screen is started.
        manager.setRoomId("room-d");
        manager.setCallVideo(true);
        manager.setLackBalance(true);
        manager.setMoney(10);
        manager.heartTimeOut(StrangerFinder.room_hear_beat_ack.newBuilder().setRoomId("room-d").setRoomDisposed(true).build());
        assertNull(nextStarted());
        assertFalse(manager.isCallVideo());
    }
}
