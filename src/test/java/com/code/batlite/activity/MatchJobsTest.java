package com.code.batlite.activity;

import static com.code.batlite.activity.Program.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.code.batlite.R;
import com.code.batlite.activity.setting.LevelActivity;
import com.code.batlite.activity.setting.UploadCoverSuccessActivity;
import com.code.batlite.activity.video.MatchVideoActivity;
import com.code.batlite.adapter.VideoChatAdapter;
import com.code.batlite.bean.VideoChatBean;
import com.code.batlite.billing.ui.GoogleBillingDialogActivity;
import com.code.batlite.fragment.MatchFragment;
import com.code.batlite.fragment.history.HistoryMissFragment;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.data.sql.sqlbean.MatchHistoryBean;
import com.code.batlite.view.dialog.VideoPriceTipsDialog;
import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jzvd.Jzvd;
import lorbenix.Gift;
import lorbenix.MessageAgora;
import lorbenix.StrangerFinder;

/** The jobs of random match and calls, run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class MatchJobsTest {

    /**
     * A new Program for every test; its standIn, app and screen are what the tests act through.
     */
    @Rule
    public final Program program = new Program();

    @Before
    public void allowCalls() {
        // JUnit runs @Before methods inside the rule, so allowCalls acts on this test's Program
        // before any sign-up.
        program.allowCalls();
    }

    /** Signs up Mia, who has put up her cover photo (the live photo the match asks of women). */
    private HaloMainActivity signUp() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        // The cover goes up after sign-up, once the user exists to own it.
        StorageJobsTest.coverPutUp(program);
        return main;
    }

    /** Mia and Bob both begin a random match; they are paired, both join and Mia's video call opens. */
    private String matchIntoCall(HaloMainActivity main, BackendStandIn.Peer bob) throws Exception {
        // Bob asks for a match first, so he is already waiting when Mia taps Start.
        bob.request(new SrpBean(), "chat", 149);
        tap(main.findViewById(R.id.start_match));
        Activity match = program.next(MatchActivity.class);
        // Waits until the match screen hides match_rl before Bob's reply is read.
        program.runUntil("the match", () -> match.findViewById(R.id.match_rl).getVisibility() == View.GONE);
        // Bob's 0xa7778c86 reply names his peer, who must be Mia, and the room they both join.
        StrangerFinder.matched_peer peer = (StrangerFinder.matched_peer) bob.await(0xa7778c86).message;
        assertEquals(SPUserUtils.getInstance().getUid(), peer.getUid());
        // Bob joins that room, and only then does Mia's call screen start.
        bob.request(peer.getRoomId(), "chat", 151);
        Activity call = program.next(AgoraVideoChatActivity.class);
        // The call screen receives the peer's uid and the room through its intent extras.
        assertEquals(bob.uid, call.getIntent().getIntExtra("uid", 0));
        assertEquals(peer.getRoomId(), call.getIntent().getStringExtra("room_id"));
        // The room is returned so that callers can hang up in it.
        return peer.getRoomId();
    }

    @Test
    public void aRandomMatchPairsTwoUsersInOneVideoCallThatEndsWhenThePeerHangsUp() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        String room = matchIntoCall(signUp(), bob);
        // The call screen is taken before program.next moves program.screen on to the match
        // screen.
        Activity call = program.screen.get();
        // Bob hangs up in the room; Mia's app then finishes the call and opens the match screen
        // again.
        bob.request(room, "chat", 152);
        program.next(MatchActivity.class);
        assertTrue(call.isFinishing());
    }

    /**
     * Tom taps Start and leaves the match screen at once: the match it would have begun a moment later (up to five
     * seconds) is not begun, so Bob, who waits in the match, is paired with nobody; when Tom starts again, they are.
     */
    @Test
    public void aMatchLeftAtOncePairsNobody() throws Exception {
        HaloMainActivity main = program.signUp("Tom", R.id.male_ll);
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Bob is waiting in the match before Tom starts, so a match sent by Tom would have paired
        // them.
        bob.request(new SrpBean(), "chat", 149);
        tap(main.findViewById(R.id.start_match));
        Activity left = program.next(MatchActivity.class);
        tap(left.findViewById(R.id.iv_exit));
        // The exit tap finishes the match screen at once.
        assertTrue(left.isFinishing());
        // The system ends the screen he left, and the moment passes.
        program.screen.pause().stop().destroy();
        // Six seconds of main-looper time pass the up to five seconds the match would have waited.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // He looks at his History: no call yet. Its answer comes after whatever his app had sent before.
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tap(tabs.getChildAt(1));
        // A one-element array lets the polling lambda keep the page it found.
        Fragment[] all = new Fragment[1];
        program.runUntil("his empty History", () -> (all[0] = Program.historyPage(main)) != null && all[0].getView() != null
                && all[0].getView().findViewById(R.id.match_history_rv_list).getVisibility() == View.GONE);
        // Only Bob asked for a match: he still waits, and Tom's next match pairs them.
        assertEquals(1, program.standIn.match.matchRequests);
        // Back on tab 0, the Match tab, Tom starts again, and this time the match goes out.
        tap(tabs.getChildAt(0));
        tap(main.findViewById(R.id.start_match));
        Activity match = program.next(MatchActivity.class);
        program.runUntil("the match", () -> match.findViewById(R.id.match_rl).getVisibility() == View.GONE);
        // Bob's pairing now names Tom.
        assertEquals(SPUserUtils.getInstance().getUid(), ((StrangerFinder.matched_peer) bob.await(0xa7778c86).message).getUid());
    }

    /**
     * In the call each sees the message or gift the other sends, each gift with its picture; a gift costs its sender
     * its price (Mia's coins shown in the call fall by the rose's 10 to 95), and one those coins no longer pay for
     * (the crown, 100) the app refuses with its own message. Bob's two quick messages each show their own translation
     * (AWS Translate's stand-in writes a text into a language as the text after the language's code in brackets).
     */
    @Test
    public void inTheCallEachSeesTheMessageOrGiftTheOtherSends() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Bob has the coins for the rose he sends.
        program.standIn.match.give(bob.uid, 10);
        HaloMainActivity main = signUp();
        // Bob signed up through Mia's invite: its reward (20) and the 85 coins she has make 105.
        program.standIn.wallet.invited(SPUserUtils.getInstance().getUid(), bob.uid);
        program.standIn.match.give(SPUserUtils.getInstance().getUid(), 85);
        String room = matchIntoCall(main, bob);
        Activity call = program.screen.get();
        ((EditText) call.findViewById(R.id.edit_text)).setText("Hi Bob");
        // Her typed text goes out through emotion_send, and Bob's reply of code 0xa800003c carries
        // it.
        tap(call.findViewById(R.id.emotion_send));
        assertEquals("Hi Bob", ((MessageAgora.RcvMsgRecordAgora) bob.await(0xa800003c).message).getMsg().getMsg());
        // Mia opens the gifts, each shown with its picture (the gift list as an app gets it gives their addresses),
        // chooses the second one, the rose, and sends it.
        bob.request(1, "chat", 132);
        List<Bitmap> pictures = new ArrayList<>();
        // Each gift's picture is fetched from its url in list order, so pictures.get(i) belongs to
        // the i-th gift row.
        for (Gift.gift offered : ((Gift.gift_list) bob.await(0xa7778c75).message).getListList()) {
            pictures.add(picture(offered.getUrl()));
        }
        tap(call.findViewById(R.id.open_gift_iv));
        RecyclerView gifts = call.findViewById(R.id.send_gift_list_rv);
        // Three rows, each showing its own gift's picture; shows compares a single pixel, which is
        // enough for these plain one-colour pictures.
        program.runUntil("the gifts with their pictures", () -> gifts.getChildCount() == 3
                && shows(gifts.getChildAt(0).findViewById(R.id.new_photoIv), pictures.get(0))
                && shows(gifts.getChildAt(1).findViewById(R.id.new_photoIv), pictures.get(1))
                && shows(gifts.getChildAt(2).findViewById(R.id.new_photoIv), pictures.get(2)));
        // Row 1, the second one, is the rose.
        tap(gifts.getChildAt(1));
        tap(call.findViewById(R.id.send_gift_btn));
        assertEquals("Rose", ((Gift.receive_live_gift) bob.await(0xa7778c76).message).getName());
        TextView coins = call.findViewById(R.id.tvCoinNum);
        // 105 less the rose's 10 is 95, shown with one decimal as 95.0.
        program.runUntil("her coins less the rose", () -> "95.0".contentEquals(coins.getText()));
        // The crown costs more than the 95 coins shown: the app refuses it.
        tap(gifts.getChildAt(2));
        tap(call.findViewById(R.id.send_gift_btn));
        // The latest toast must carry the app's diamond_not_enough text.
        program.runUntil("the crown refused", () -> call.getString(R.string.diamond_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        tap(call.findViewById(R.id.send_gift_ll));
        // Bob sends two messages at once, then the rose.
        for (String[] text : new String[][]{{"m1", "Hi Mia"}, {"m2", "How are you?"}}) {
            SrpBean message = new SrpBean();
            message.setFp(text[0]);
            message.setGreet(text[1]);
            message.setReqId(room);
            bob.request(message, "chat", 197);
        }
        // Bob's gift goes to Mia's uid with gift id 2 and fp g1; the rows checked below show it
        // arriving as the rose.
        SrpBean gift = new SrpBean();
        gift.setFid(SPUserUtils.getInstance().getUid());
        gift.setWith_id(2);
        gift.setFp("g1");
        bob.request(gift, "chat", 154);
        RecyclerView chat = call.findViewById(R.id.chat_list);
        // The adapter's data list is read again on every poll of the condition below.
        List<VideoChatBean> rows = ((VideoChatAdapter) chat.getAdapter()).getData();
        // Five rows: her message, her rose, his two messages and his rose. Rows 2 and 3 must carry
        // their translations before the rest is checked.
        program.runUntil("Bob's messages, each translated, and gift", () -> rows.size() == 5
                && "[en] Hi Mia".equals(rows.get(2).getTranslate()) && "[en] How are you?".equals(rows.get(3).getTranslate()));
        assertEquals("Rose", rows.get(1).getSendGiftBean().getGiftName());
        assertEquals("Hi Mia", rows.get(2).getContent());
        assertEquals("How are you?", rows.get(3).getContent());
        assertEquals("Rose", rows.get(4).getSendGiftBean().getGiftName());
        // The newest rows are drawn (hers may have scrolled up): his messages with their translations, his rose.
        List<String> drawn = new ArrayList<>();
        // drawn is emptied and refilled on every poll, and the last three drawn rows must read his
        // two messages and then Bob, the first text of his rose's row.
        program.runUntil("the rows drawn", () -> {
            drawn.clear();
            drawn.addAll(firstTexts(chat));
            return drawn.size() >= 3 && Arrays.asList("Hi Mia", "How are you?", "Bob").equals(drawn.subList(drawn.size() - 3, drawn.size()));
        });
        // row counts back from the end: 3 is the drawn row of Hi Mia, matched with rows.get(5 - 3)
        // = rows.get(2), and 2 is How are you?, matched with rows.get(3).
        for (int row = 3; row > 1; row--) {
            TextView translation = chat.getChildAt(chat.getChildCount() - row).findViewById(R.id.chat_item_translate_text);
            assertTrue(translation.isShown());
            assertEquals(rows.get(5 - row).getTranslate(), translation.getText().toString());
        }
        // His rose's row shows the rose's picture.
        ImageView rose = chat.getChildAt(chat.getChildCount() - 1).findViewById(R.id.iv_gift);
        program.runUntil("the rose's picture", () -> shows(rose, pictures.get(1)));
    }

    /** The picture at an address, fetched as an image loader fetches it. */
    private static Bitmap picture(String address) throws IOException {
        // Opens the address directly and decodes the stream; try-with-resources closes the stream
        // even when decoding fails.
        try (InputStream in = new URL(address).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Whether the image shows the picture, a plain placeholder: its colour. */
    private static boolean shows(ImageView image, Bitmap picture) {
        // True only for a BitmapDrawable whose top-left pixel equals the picture's; a placeholder
        // of another drawable type gives false.
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == picture.getPixel(0, 0);
    }

    /** The first text a person sees in each drawn row of a list. */
    private static List<String> firstTexts(RecyclerView list) {
        // Only the drawn children are read; a row with no shown text adds null.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(firstText(list.getChildAt(i)));
        }
        return texts;
    }

    private static String firstText(View view) {
        // Depth first: the first TextView that is shown and has a height wins, so hidden or
        // collapsed texts are skipped. Children are tried in order, and null means none was found.
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Mia, with 40 coins, begins a match and is paired with the host Bob (10 coins a minute): the match screen
     * dials him, he answers and her video call opens. The call is charged when it starts and then each minute
     * (the stand-in's minute is three seconds here): the warnings open with 3, 2 and 1 minutes left, the fourth
     * minute takes her last coins, and when her coins no longer pay a minute the call ends and the coin shop opens.
     */
    private void callWithAHost(BackendStandIn.Peer bob) throws Exception {
        HaloMainActivity main = signUp();
        // 40 coins at 10 a minute.
        program.standIn.match.give(SPUserUtils.getInstance().getUid(), 40);
        // A 3000 ms minute keeps the four charges within seconds.
        program.standIn.match.minuteMillis = 3000;
        tap(main.findViewById(R.id.start_match));
        Activity match = program.next(MatchActivity.class);
        // The dial view shows while the match screen calls the host.
        program.runUntil("the dial", () -> match.findViewById(R.id.load_rl).isShown());
        // Bob, the host, receives the ring carrying Mia's uid and his price of 10.
        StrangerFinder.agora_chat_req_info ring = (StrangerFinder.agora_chat_req_info) bob.await(0xa7778c94).message;
        assertEquals(SPUserUtils.getInstance().getUid(), ring.getUid());
        assertEquals(10, ring.getPrice(), 0);
        // He answers by joining the ring's room.
        bob.request(ring.getRoomId(), "chat", 151);
        Activity call = program.next(AgoraVideoChatActivity.class);
        assertEquals(bob.uid, call.getIntent().getIntExtra("uid", 0));
        assertEquals(ring.getRoomId(), call.getIntent().getStringExtra("room_id"));
        // 40 less the 10 charged at the start leaves 30, three minutes; each later minute leaves
        // 20, then 10, then 0. So the dialogs read 180, 120 and 60 s.
        for (int minutes = 3; minutes > 0; minutes--) {
            Dialog[] tip = new Dialog[1];
            program.runUntil(minutes + " minutes left", () -> (tip[0] = ShadowDialog.getLatestDialog()) instanceof VideoPriceTipsDialog
                    && tip[0].isShowing());
            assertEquals("Your coins run out in " + 60 * minutes + " s", ((TextView) tip[0].findViewById(R.id.tvTips)).getText().toString());
            // Each warning is closed so that the next poll finds the next one.
            tap(tip[0].findViewById(R.id.close_the_view));
        }
        TextView coins = call.findViewById(R.id.tvCoinNum);
        // After the fourth charge the coins show 0.0.
        program.runUntil("the last minute paid", () -> "0.0".contentEquals(coins.getText()));
        program.runUntil("the end of the call", call::isFinishing);
        // As after a matched call, the match screen opens again, and the coin shop opens.
        List<String> opened = new ArrayList<>();
        // Both screens are collected from the queue of started intents, in whatever order they
        // come, until two are in.
        program.runUntil("the coin shop", () -> {
            Intent next = shadowOf(program.app).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getComponent().getClassName());
            }
            return opened.size() == 2;
        });
        assertTrue(opened.containsAll(Arrays.asList(MatchActivity.class.getName(), GoogleBillingDialogActivity.class.getName())));
    }

    @Test
    public void aMatchWithAHostWhoseMatchSwitchIsOnDialsHimAsRoomFiveAndIsChargedEachMinuteUntilTheCoinsEnd() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Bob is made a host and turns his match switch on with setting/216, without waiting in
        // the match.
        program.standIn.profile.host(bob.uid);
        bob.request(true, "setting", 216);
        callWithAHost(bob);
    }

    @Test
    public void aMatchWithAHostWaitingInTheMatchDialsHimAsRoomSixAndIsChargedEachMinuteUntilTheCoinsEnd() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        program.standIn.profile.host(bob.uid);
        // This time Bob, a host, waits in the match instead.
        bob.request(new SrpBean(), "chat", 149);
        callWithAHost(bob);
    }

    /**
     * With nobody waiting, the match answers Tom with the video Bob, a host, recorded as his story and stored by his
     * app (room type 4): the video screen plays it from the address the stand-in gives, which the player fetches from
     * the storage, and offers a gift, which costs Tom its price, one his coins no longer pay for, which the app refuses
     * with its own message, and the hang-up, which ends it at the second tap.
     */
    @Test
    public void aMatchWithNobodyWaitingPlaysAHostsRecordedVideoWithAGiftAndTheHangUp() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        program.standIn.profile.host(bob.uid);
        byte[] recorded = "the video Bob recorded".getBytes(StandardCharsets.UTF_8);
        // His app puts the story (cover category 2) into the storage under its key.
        StorageJobsTest.upload(program, bob, 2, "story/bob.mp4", recorded);
        HaloMainActivity main = program.signUp("Tom", R.id.male_ll);
        // 105 coins: the rose's 10 leaves 95, less than the crown's 100.
        program.standIn.match.give(SPUserUtils.getInstance().getUid(), 105);
        tap(main.findViewById(R.id.start_match));
        program.next(MatchActivity.class);
        // The screen asks for its gifts in onCreate and listens from onStart; a network's replies come after it has started.
        program.runUntil("the video screen", () -> shadowOf(program.app).peekNextStartedActivity() != null);
        MatchVideoActivity screen;
        synchronized (program.standIn) {
            screen = program.next(MatchVideoActivity.class);
        }
        // The player is the first child of main_view.
        Jzvd player = (Jzvd) ((ViewGroup) screen.findViewById(R.id.main_view)).getChildAt(0);
        // The system's player fetches the video from its address and knows it: a minute long, its picture starts at once.
        String url = player.jzDataSource.getCurrentUrl().toString();
        // The address the player holds is fetched, as the player would fetch it, and must give
        // back Bob's recorded bytes.
        try (InputStream fetched = new URL(url).openStream()) {
            assertArrayEquals(recorded, fetched.readAllBytes());
        }
        // A video of 60000 ms with no preparation delay, whose rendering-start info comes 1 ms in;
        // it is registered for the same url, so the player's prepare finds it.
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(60000, 0);
        video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), video);
        // The display gives the player its surface, as a device's does.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // Waits for the playing state and for the loading view to be gone.
        program.runUntil("the video playing", () -> player.state == Jzvd.STATE_PLAYING && !screen.findViewById(R.id.loading_rl).isShown());

        tap(screen.findViewById(R.id.open_gift_iv));
        RecyclerView gifts = screen.findViewById(R.id.send_gift_list_rv);
        program.runUntil("the gifts", () -> gifts.getChildCount() == 3);
        tap(gifts.getChildAt(1));
        tap(screen.findViewById(R.id.send_gift_btn));
        assertEquals("Rose", ((Gift.receive_live_gift) bob.await(0xa7778c76).message).getName());
        TextView coins = screen.findViewById(R.id.tvCoinNum);
        // 105 less the rose's 10 leaves 95.
        program.runUntil("his coins less the rose", () -> "95.0".contentEquals(coins.getText()));
        // The crown costs more than the 95 coins shown: the app refuses it.
        tap(gifts.getChildAt(2));
        tap(screen.findViewById(R.id.send_gift_btn));
        program.runUntil("the crown refused", () -> screen.getString(R.string.diamond_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        // A tap on the video closes the gifts.
        tap(screen.findViewById(R.id.main_view));
        // The first hang-up tap leaves the screen open.
        tap(screen.findViewById(R.id.agora_video_hang_up));
        assertFalse(screen.isFinishing());
        // Only the second tap finishes it.
        tap(screen.findViewById(R.id.agora_video_hang_up));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMatchForOneGenderWithTooFewCoinsShowsTheNoMoneyScreen() throws Exception {
        // Tom is a man: the Match tab offers men (not women) the choice of the gender to match.
        HaloMainActivity main = program.signUp("Tom", R.id.male_ll);
        // search_ll opens the gender pop-up, whose list holds three choices.
        tap(main.findViewById(R.id.search_ll));
        program.runUntil("gender pop-up", () -> shadowOf(program.app).getLatestPopupWindow() != null);
        View pop = shadowOf(program.app).getLatestPopupWindow().getContentView();
        RecyclerView rows = pop.findViewById(R.id.recycler);
        program.runUntil("the genders", () -> rows.getChildCount() == 3);
        // The second of the three rows, one of the genders.
        tap(rows.getChildAt(1));
        tap(main.findViewById(R.id.start_match));
        program.next(MatchActivity.class);
        // Tom has been given no coins, so the match leads to the no-money screen, with type 4 in
        // its intent.
        Activity noMoney = program.next(UploadCoverSuccessActivity.class);
        assertEquals(4, noMoney.getIntent().getIntExtra("type", 0));
    }

    /**
     * The level page counts what Mia did this week against the stand-in's targets: a match with Bob today (of 1 a
     * day: met, level 1), the 10 beans the first minute of Bob's video call brought her as a host (of 100), one day
     * with a match (of 3), no report against her and a video call. Once Bob reports her, her level is 0.
     */
    @Test
    public void theLevelPageCountsAMatchAndAPaidVideoCallAndAReportTakesTheLevelAway() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        HaloMainActivity main = signUp();
        // A first matched call gives the week's match.
        String match = matchIntoCall(main, bob);
        // The call is on (its screen has joined the channel, half a second after it opens) before Bob hangs up.
        program.runUntil("the match call on", RtcEngineManager.getRtcEngineManager()::isCallVideo);
        // Bob hangs up once the call is on, and the exit then closes the match screen it returns
        // to.
        bob.request(match, "chat", 152);
        tap(program.next(MatchActivity.class).findViewById(R.id.iv_exit));
        // Mia becomes a host, so Bob's call to her is paid.
        program.standIn.profile.host(SPUserUtils.getInstance().getUid());
        // Bob gets 10 coins, one minute at this price.
        program.standIn.match.give(bob.uid, 10);
        SrpBean dial = new SrpBean();
        dial.setFid(SPUserUtils.getInstance().getUid());
        dial.setRoomType(3);
        // Bob dials Mia directly with room type 3 and code 157.
        bob.request(dial, "chat", 157);
        // The 0xa7778c93 ack names the room, which he joins.
        String room = ((StrangerFinder.dial_agora_ack) bob.await(0xa7778c93).message).getRoomId();
        bob.request(room, "chat", 151);
        // Mia answers on the incoming-call screen.
        tap(program.next(AgoraCallActivity.class).findViewById(R.id.agora_answer));
        Activity call = program.next(AgoraVideoChatActivity.class);
        // Bob's balance falls from 10 to 0 for the first minute; those 10 are the beans the level
        // page counts.
        assertEquals(0, ((StrangerFinder.sfBalance) bob.await(0xa7778da0).message).getBalance(), 0);
        program.runUntil("the call on", RtcEngineManager.getRtcEngineManager()::isCallVideo);
        bob.request(room, "chat", 152);
        program.runUntil("the end of the call", call::isFinishing);

        ViewGroup tabs = main.findViewById(R.id.addTab);
        // The last tab holds the level entry.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        tap(main.findViewById(R.id.level_ll));
        Activity level = program.next(LevelActivity.class);
        // 1/3 is the days with a match; it is waited for because the page fills from the server's
        // reply.
        program.runUntil("level info", () -> "1/3".contentEquals(((TextView) level.findViewById(R.id.work_tv)).getText()));
        assertEquals("Lv1", ((TextView) level.findViewById(R.id.level_tv)).getText().toString());
        assertEquals("Match 1 times a day", ((TextView) level.findViewById(R.id.time_day_tv)).getText().toString());
        assertEquals(1, ((SeekBar) level.findViewById(R.id.match_seekBar)).getProgress());
        // Progress 10 matches the 10 beans earned from the call.
        assertEquals(10, ((SeekBar) level.findViewById(R.id.income_seekBar)).getProgress());
        assertEquals(">=100", ((TextView) level.findViewById(R.id.max_info)).getText().toString());
        assertEquals(level.getString(R.string.report_yes), ((TextView) level.findViewById(R.id.withdraw_pun_tv)).getText().toString());
        assertEquals(level.getString(R.string.report_yes), ((TextView) level.findViewById(R.id.level_video_tv)).getText().toString());

        SrpBean report = new SrpBean();
        report.setUid(SPUserUtils.getInstance().getUid());
        // Bob reports Mia through setting/40.
        bob.request(report, "setting", 40);
        // The page is closed and opened again, so it asks the server anew.
        tap(level.findViewById(R.id.iv_back));
        tap(main.findViewById(R.id.level_ll));
        Activity again = program.next(LevelActivity.class);
        TextView behaved = again.findViewById(R.id.withdraw_pun_tv);
        // Waits for report_no, after which the level must read Lv0.
        program.runUntil("level info", () -> again.getString(R.string.report_no).contentEquals(behaved.getText()));
        assertEquals("Lv0", ((TextView) again.findViewById(R.id.level_tv)).getText().toString());
    }

    /** Bob calls Mia by voice; she answers on the incoming-call screen and the voice call opens. */
    private String voiceCallFromBob(BackendStandIn.Peer bob) throws Exception {
        String room = program.ring(bob);
        program.answer();
        return room;
    }

    @Test
    public void aVoiceCallIsAnsweredAndEndsWhenThePeerHangsUp() throws Exception {
        signUp();
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        String room = voiceCallFromBob(bob);
        // Taken before the hang-up, since the call screen is what must finish.
        Activity call = program.screen.get();
        bob.request(room, "chat", 152);
        program.runUntil("the end of the call", call::isFinishing);
    }

    /** After Bob's voice call, Mia opens the History tab: the call is listed, answered and incoming. */
    private RecyclerView historyAfterACall(BackendStandIn.Peer bob) throws Exception {
        HaloMainActivity main = signUp();
        // Bob's voice call is hung up as soon as it is answered.
        bob.request(voiceCallFromBob(bob), "chat", 152);
        program.runUntil("the end of the call", program.screen.get()::isFinishing);
        // Tab 1 is History.
        tap(((ViewGroup) main.findViewById(R.id.addTab)).getChildAt(1));
        Fragment[] all = new Fragment[1];
        program.runUntil("the history pages", () -> (all[0] = Program.historyPage(main)) != null && all[0].getView() != null);
        RecyclerView rows = all[0].getView().findViewById(R.id.match_history_rv_list);
        program.runUntil("the call listed", () -> rows.getChildCount() == 1);
        return rows;
    }

    @Test
    public void theHistoryListsTheCallsTheUserMadeAndARowOpensThePeersProfile() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        RecyclerView rows = historyAfterACall(bob);
        // The adapter is read as a RecyclerArrayAdapter of MatchHistoryBean, an unchecked cast, to
        // reach the stored call.
        MatchHistoryBean call = ((RecyclerArrayAdapter<MatchHistoryBean>) rows.getAdapter()).getAllData().get(0);
        assertEquals(bob.uid, call.getUid());
        assertEquals("Bob", ((TextView) rows.getChildAt(0).findViewById(R.id.name_textView)).getText().toString());
        // History type 1, call status 1 for the answered call, and out 0 for an incoming one.
        assertEquals(1, call.getHistory_type());
        assertEquals(1, call.getCall_status());
        assertEquals(0, call.getOut());

        // Bob puts up a cover (with_id 1, its url as greet) at contacts/187 and waits for the
        // reply, so his profile has one photo to show.
        SrpBean cover = new SrpBean();
        cover.setWith_id(1);
        cover.setGreet("http://covers.example/bob.png");
        bob.request(cover, "contacts", 187);
        bob.await(0xa8000025);
        ContactInfoActivity profile;
        // The screen asks in onCreate and listens from onResume; a network's replies come after it has started.
        synchronized (program.standIn) {
            tap(rows.getChildAt(0).findViewById(R.id.main));
            profile = program.next(ContactInfoActivity.class);
        }
        assertEquals(bob.uid, profile.getIntent().getIntExtra("fid", 0));
        TextView name = profile.findViewById(R.id.model_name);
        RecyclerView photos = profile.findViewById(R.id.photo_list);
        // The profile must show his name and a photo list holding one item, the cover.
        program.runUntil("Bob's profile and cover", () -> "Bob".contentEquals(name.getText())
                && photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
    }

    /**
     * The History tab's pages each list their own calls: after a call from Bob that Mia answered and one she missed
     * (he hung up while it rang), the All page lists both and the Missed page the missed one. Each row, and his
     * ringing call, shows Bob's age from the birthday he gave at his sign-up.
     */
    @Test
    public void theAllAndMissedPagesOfTheHistoryEachListTheirOwnCalls() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        SrpBean birthday = new SrpBean();
        birthday.setUserName("Bob");
        birthday.setBatId(1);
        // Epoch seconds of the start of the day 30 years and one day ago. His 30th birthday was
        // yesterday, so his age is 30 whatever today's date.
        birthday.setMsgid(LocalDate.now().minusYears(30).minusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        // Sent at login/192 together with his name and batId 1.
        bob.request(birthday, "login", 192);
        HaloMainActivity main = signUp();
        bob.request(voiceCallFromBob(bob), "chat", 152);
        program.runUntil("the end of the call", program.screen.get()::isFinishing);
        // A second ring, which Bob then drops before Mia answers.
        String missed = program.ring(bob);
        Activity ringing = program.screen.get();
        // The ringing screen shows the age as ,30.
        assertEquals(",30", ((TextView) ringing.findViewById(R.id.tv_agora_age)).getText().toString());
        // His ringing screen's hang-up drops the call, as the callee's refusal does.
        bob.request(missed, "chat", 158);
        program.runUntil("the missed call's end", ringing::isFinishing);

        tap(((ViewGroup) main.findViewById(R.id.addTab)).getChildAt(1));
        Fragment[] all = new Fragment[1];
        program.runUntil("the All page", () -> (all[0] = Program.historyPage(main)) != null && all[0].getView() != null);
        RecyclerView allRows = all[0].getView().findViewById(R.id.match_history_rv_list);
        program.runUntil("both calls listed", () -> allRows.getChildCount() == 2);
        List<MatchHistoryBean> allCalls = ((RecyclerArrayAdapter<MatchHistoryBean>) allRows.getAdapter()).getAllData();
        // The missed call, the later one, comes first with status 0, and the answered call follows
        // with status 1.
        assertEquals(0, allCalls.get(0).getCall_status());
        assertEquals(1, allCalls.get(1).getCall_status());

        tap(main.findViewById(R.id.llMissed));
        // The Missed page's fragment is found by its class.
        Fragment missedPage = Program.historyPage(main, HistoryMissFragment.class);
        RecyclerView missedRows = missedPage.getView().findViewById(R.id.match_history_rv_list);
        program.runUntil("the missed call listed", () -> missedRows.getChildCount() == 1);
        assertEquals(0, ((RecyclerArrayAdapter<MatchHistoryBean>) missedRows.getAdapter()).getAllData().get(0).getCall_status());
        // The two rows of the All page and the one of the Missed page all show the age.
        for (View row : Arrays.asList(allRows.getChildAt(0), allRows.getChildAt(1), missedRows.getChildAt(0))) {
            assertEquals(",30", ((TextView) row.findViewById(R.id.age)).getText().toString());
        }
    }

    @Test
    public void aCallFromTheHistoryRingsThePeerWhoRejectsItAndTheCallerIsTold() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        RecyclerView rows = historyAfterACall(bob);
        // The row's video-call button dials Bob.
        tap(rows.getChildAt(0).findViewById(R.id.tvCallVideo));
        Activity ringing = program.next(AgoraCallActivity.class);
        // The ringing screen is started with isOr set to true.
        assertTrue(ringing.getIntent().getBooleanExtra("isOr", false));
        StrangerFinder.agora_chat_req_info call = (StrangerFinder.agora_chat_req_info) bob.await(0xa7778c94).message;
        assertEquals(SPUserUtils.getInstance().getUid(), call.getUid());
        assertEquals(0, call.getMediaType());
        // Bob rejects with code 158, and the server's 0xa7778c97 ack reports success.
        bob.request(call.getRoomId(), "chat", 158);
        assertTrue(((StrangerFinder.reject_agora_ack) bob.await(0xa7778c97).message).getSuc());
        // Mia's ringing screen finishes once she is told.
        program.runUntil("the caller told", ringing::isFinishing);
    }

    /**
     * Rules of the match screen: a room time-out is handled for the current room only (one of a stale room is
     * ignored), and the tip that the peer left counts two seconds down before it hides.
     */
    @Test
    public void theMatchScreenIgnoresAStaleRoomAndHidesThePeerLeftTipAfterTwoSeconds() throws Exception {
        // The stored match id starts as m1, the id the messages below carry.
        SPCommonUtils.getInstance().setMatchId("m1");
        // setup() takes the screen through create, start and resume; the server's messages are
        // then passed to ResWithData by hand, with no backend involved.
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class).setup().get();
        // The matched peer places the screen in room-1.
        match.ResWithData("a7778c86", StrangerFinder.matched_peer.newBuilder().setMatchId("m1").setRoomId("room-1").build(), MatchActivity.TAG);
        // One builder serves both time-outs, changing only its room.
        StrangerFinder.room_start_timedout.Builder timeOut = StrangerFinder.room_start_timedout.newBuilder().setMatchId("m1").setBusy(true);
        // A time-out for room-0 leaves the match id as it was.
        match.ResWithData("a7778c90", timeOut.setRoomId("room-0").build(), MatchActivity.TAG);
        assertEquals("m1", SPCommonUtils.getInstance().getMatchId());
        // The time-out of the current room clears the match id.
        match.ResWithData("a7778c90", timeOut.setRoomId("room-1").build(), MatchActivity.TAG);
        assertEquals("", SPCommonUtils.getInstance().getMatchId());
        // The tip's count starts as the peer's leaving is handled, so the time is taken before.
        long shown = System.currentTimeMillis();
        match.ResWithData("a7778c99", StrangerFinder.agora_rejected_by_peer.getDefaultInstance(), MatchActivity.TAG);
        View tip = match.findViewById(R.id.tvOtherExitTips);
        // One second in, the tip must still show.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tip.getVisibility());
        program.runUntil("the tip hidden", () -> tip.getVisibility() == View.GONE);
        // The tip hides no earlier than two seconds after the leaving was handled.
        assertTrue(System.currentTimeMillis() - shown >= 2000);
    }

    /**
     * The rule of the match offer: each time the Match tab's countdown runs out an automatic match is sent, twice
     * at most; once two were sent, showing the tab again starts no countdown.
     */
    @Test
    public void theMatchTabOffersAnAutomaticMatchTwiceWhenItsCountdownRunsOut() throws Exception {
        HaloMainActivity main = signUp();
        MatchFragment tab = null;
        // The Match tab's fragment is found among the main screen's fragments; if there were
        // several, the last one would be kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchFragment) {
                tab = (MatchFragment) fragment;
            }
        }
        ViewGroup tabs = main.findViewById(R.id.addTab);
        for (int round = 1; round <= 3; round++) {
            // Switching to tab 1 and back to tab 0 shows the Match tab again.
            tap(tabs.getChildAt(1));
            tap(tabs.getChildAt(0));
            ShadowLooper.idleMainLooper();
            // Setting the countdown to 0 makes it run out at once.
            tab.setAutoMatchTime(0);
            // Rounds 1, 2 and 3 expect 1, 2 and 2 requests.
            int sent = Math.min(round, 2);
            if (round <= 2) {
                program.runUntil("auto match " + round, () -> program.standIn.match.matchRequests == sent);
            } else {
                // In the third round 1.5 s pass and the countdown is still 0, so no new countdown
                // started.
                Thread.sleep(1500);
                ShadowLooper.idleMainLooper();
                assertEquals(0, tab.getAutoMatchTime());
            }
            // SPUserUtils keeps the number of automatic matches sent, which must follow the same
            // 1, 2, 2.
            assertEquals(sent, SPUserUtils.getInstance().getAutoMatchCount());
        }
        assertEquals(2, program.standIn.match.matchRequests);
    }

    /** The rule of the per-minute balance push: the price warning opens with 3, 2 and 1 minutes left, not before. */
    @Test
    public void theBalanceWarningOpensAtThreeTwoAndOneMinutesLeft() {
        Intent intent = new Intent(program.app, AgoraVideoChatActivity.class).putExtra("room_id", "room-1");
        AgoraVideoChatActivity call = Robolectric.buildActivity(AgoraVideoChatActivity.class, intent).setup().get();
        // Rest minutes of 4, then 3, 2 and 1.
        for (int minutes = 4; minutes > 0; minutes--) {
            call.ResWithData("a7778c9f", StrangerFinder.agora_per_min.newBuilder().setRestMin(minutes).build(), AgoraVideoChatActivity.TAG);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // At 4 no warning may show; at 3, 2 and 1 the newest dialog must be a
            // VideoPriceTipsDialog that is showing.
            assertEquals(minutes <= 3, dialog instanceof VideoPriceTipsDialog && dialog.isShowing());
            // At 4 there may be no dialog at all, so a dialog is closed only when there is one.
            if (dialog != null) {
                tap(dialog.findViewById(R.id.close_the_view));
            }
        }
    }
}
