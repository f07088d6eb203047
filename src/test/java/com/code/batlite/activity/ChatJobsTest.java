/*
 * Drives the chat screens end to end under Robolectric. Each test signs a user up through the
 * Program rule, adds peers to program.standIn and has them send the same requests the app would
 * send. It then waits with program.runUntil until the screens and the local chat tables show the
 * result, and checks what each peer receives by awaiting replies by their code. The static helpers
 * build the peers' requests (send, sendText, fileRequest, fetched, received, online) and read rows
 * off the screen (row, assertColour); the instance helpers move through the screens. chatWithBob
 * must run before back, because it stores the main screen's controller in mainScreen and back
 * resumes that controller after ending the chat. The user's uid and the stored chats and messages
 * are read from the app's singletons SPUserUtils, TempChatListHelper and TempChatMessageHelper.
 */
package com.code.batlite.activity;

import static com.code.batlite.activity.Program.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.batlite.R;
import com.code.batlite.utils.EmotionUtils;
import com.code.batlite.view.jz.JZVideoPlayer;
import com.code.batlite.view.jz.MyJZVideoPlayerStandard;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lorbenix.Media;
import lorbenix.Message;
import lorbenix.UsersMid;

/** The chat jobs, run from the program's start against the backend stand-in with a second user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class ChatJobsTest {

    @Rule
    public final Program program = new Program();

    /**
     * Fixed contents that are turned back into text with new String(...) whenever a fetched or
     * saved file is compared; both sides use the platform's default charset, so the round trip
     * matches byte for byte.
     */
    static final byte[] PICTURE = "a picture's bytes".getBytes();
    static final byte[] VIDEO = "a video's bytes".getBytes();

    /** A text message as the app sends it (chat/178, the JSON of a ChatMessageBean). */
    static void sendText(BackendStandIn.Peer from, int to, String text) throws Exception {
        // Status 0 makes the content plain text; the same send with status 1 carries a
        // ChatImageBean's JSON and with status 3 a ChatVideoBean's, as the tests of Bob's picture
        // and video do.
        send(from, to, 0, text);
    }

    static void send(BackendStandIn.Peer from, int to, int status, String content) throws Exception {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUid(from.uid);
        bean.setToUid(to);
        // A fresh random fp on every call, so no two messages sent here share one, even when their
        // text is the same.
        bean.setFp(UUID.randomUUID().toString());
        bean.setStatus(status);
        bean.setContent(content);
        // The sender's clock time at the moment of sending; callers sleep a few milliseconds
        // between messages where the order of the chat list or of a conversation must come out
        // fixed.
        bean.setTime(System.currentTimeMillis());
        // Goes out over the peer's own connection as action "chat" with code 178. Callers that
        // need the server to have taken the message await its reply by code, as chatWithBob does.
        from.request(new Gson().toJson(bean), "chat", 178);
    }

    /** A file request of the file server as the app makes it (action "file", the JSON of a RequestFileBean). */
    static void fileRequest(BackendStandIn.Peer peer, int code, String loadHash, byte[] data) throws Exception {
        // One value serves as both hashes, and the data goes as slice 1 of 1, so a single request
        // carries the whole file. Uploads pass code 97 with the bytes and then await 0xb0000004; a
        // fetch passes code 100 with null data and the stored file's id as the hash, as fetched
        // does.
        RequestFileBean bean = new RequestFileBean();
        bean.setLoadHash(loadHash);
        bean.setPerHash(loadHash);
        bean.setFileIndex(1);
        bean.setFileTotal("test", 1);
        bean.setData(data);
        peer.request(bean, "file", code);
    }

    /** Clicks the Chat tab (the one before Me) and opens the first chat of its list. */
    Activity openFirstChat(Activity main) throws Exception {
        // The Chat tab is counted from the end as the second-to-last child, so the index stays
        // right whatever tabs come before it.
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tap(tabs.getChildAt(tabs.getChildCount() - 2));
        RecyclerView list = main.findViewById(R.id.chat_list_rv);
        // The list fills only after the stored chats are read, so its first row must exist before
        // it can be tapped.
        program.runUntil("chat row", () -> list.getChildCount() > 0);
        Program.show(main);
        // The tap goes to the row's view with id main, the same view every chat-row tap in these
        // tests uses.
        tap(list.getChildAt(0).findViewById(R.id.main));
        // program.next hands back the newly started screen of that class, so the caller gets the
        // chat screen, not the main one.
        return program.next(ChatActivity.class);
    }

    /** The main screen's controller, to take it through its lifecycle as the system does. */
    ActivityController<? extends Activity> mainScreen;

    /** Bob writes to the user, who opens his chat from the Chat tab; Bob's message shows there. */
    Activity chatWithBob(BackendStandIn.Peer bob) throws Exception {
        // The main screen's controller is saved right after sign-up, while program.screen still
        // points at it; opening the chat later moves program.screen to the chat, and back needs
        // the main one to resume.
        Activity main = program.signUp("Mia");
        mainScreen = program.screen;
        // The signed-up user's uid is read from SPUserUtils, so this call must follow signUp.
        sendText(bob, SPUserUtils.getInstance().getUid(), "Hi Mia");
        assertNotNull(bob.await(0xa8000002));
        // The chat list is read from the local table, so its first entry proves the app has stored
        // Bob's message.
        program.runUntil("Bob's chat", () -> !TempChatListHelper.getSingleton().getChatList().isEmpty());
        Activity chat = openFirstChat(main);
        RecyclerView conversation = chat.findViewById(R.id.my_chat_list);
        // The conversation fills asynchronously; its first drawn child holds Bob's greeting, whose
        // text is then compared.
        program.runUntil("Bob's message", () -> conversation.getChildCount() > 0);
        assertEquals("Hi Mia", ((TextView) Program.show(chat).findViewById(R.id.chat_item_content_text)).getText().toString());
        return chat;
    }

    /** The shown message row whose view (by id) has the text, or null. */
    static View row(Activity chat, int id, String text) {
        // Only the rows the RecyclerView has laid out are its children, so a message scrolled out
        // of view is not found. Among the drawn rows, the first whose view of that id holds
        // exactly the text is returned; the compare is exact, so "Hello" does not match "Hello
        // Bob".
        RecyclerView conversation = chat.findViewById(R.id.my_chat_list);
        for (int i = 0; i < conversation.getChildCount(); i++) {
            View row = conversation.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(id)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the chat's back button: the chat ends and the main screen shows again, as the system takes them. */
    Activity back(Activity chat) {
        tap(chat.findViewById(R.id.iv_back));
        // The tap only finishes the chat, and Robolectric moves a screen through its lifecycle
        // only when its controller is driven. So the chat's controller is paused, stopped and
        // destroyed here, and then the main screen is paused and resumed as it would be on coming
        // back to the front. mainScreen must have been set by chatWithBob; otherwise it is null
        // here.
        program.screen.pause().stop().destroy();
        return Program.show(mainScreen.pause().resume().get());
    }

    /**
     * The user-side send, with the same name as the peer-side one: it types the text into the
     * chat's field and taps Send, as a person would.
     */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        tap(chat.findViewById(R.id.tvSend));
    }

    /**
     * Bob's text shows; an emoji tapped in the panel's grid (one page of the program's emotions) goes into the typed
     * text by its name, shown as its picture, and Bob gets both. The message takes one of the free messages, which
     * the chat opened again counts the same.
     */
    @Test
    public void aTextMessageGoesBothWays() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Bob's greeting is already shown when this returns, so the conversation starts with one
        // row.
        Activity chat = chatWithBob(bob);
        TextView free = chat.findViewById(R.id.free_num_tv);
        // Waits until the free-message count reads 10, the number the rest of the test counts down
        // from.
        program.runUntil("free messages", () -> "10".contentEquals(free.getText()));
        EditText field = chat.findViewById(R.id.edit_text);
        field.setText("Hello Bob ");
        // The cursor is put at the end so that the emoji is inserted after the typed words; the
        // expected text "Hello Bob " plus the name relies on this.
        field.setSelection(field.length());
        tap(chat.findViewById(R.id.emotion_add));
        // The emoji pager is looked up again on every poll, because it may not exist, or may have
        // no pages, until the panel has been laid out.
        program.runUntil("emoji grid", () -> chat.findViewById(R.id.vp_emotion) != null
                && ((ViewGroup) chat.findViewById(R.id.vp_emotion)).getChildCount() > 0);
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.vp_emotion)).getChildAt(0);
        // The first page's grid holds one item more than there are emotions in the map.
        assertEquals(EmotionUtils.EMOTION_STATIC_MAP.size() + 1, grid.getAdapter().getCount());
        tap(grid.getChildAt(1));
        // The grid's second child is paired with the map's second key, which holds only while the
        // grid lists the emotions in the map's iteration order.
        String laugh = new ArrayList<>(EmotionUtils.EMOTION_STATIC_MAP.keySet()).get(1);
        assertEquals("Hello Bob " + laugh, field.getText().toString());
        assertEquals(1, field.getText().getSpans(0, field.length(), ImageSpan.class).length);
        tap(chat.findViewById(R.id.tvSend));
        // Bob's next reply of code 0xa8000009 carries the message as the server passes it on; its
        // text keeps the emotion's name, not a picture.
        BackendStandIn.Reply reply = bob.await(0xa8000009);
        assertEquals("Hello Bob " + laugh, ((Message.Rcv_online_msg_record) reply.message).getMsg().getMsg());
        // The count falls by one, from 10 to 9, once the message is sent.
        program.runUntil("a free message taken", () -> "9".contentEquals(free.getText()));
        // back ends the chat screen and brings the main screen back; the chat is opened again from
        // the first row of the Chat tab, which is still Bob's.
        Activity again = openFirstChat(back(chat));
        program.runUntil("the free messages left", () -> "9".contentEquals(((TextView) again.findViewById(R.id.free_num_tv)).getText()));
    }

    /**
     * Without a network the message is marked failed after 10 s, in the conversation and on its chat's row of the Chat
     * tab; the mark's pop-up in the chat opened again resends it once the network is back.
     */
    @Test
    public void aMessageSentWhileOfflineShowsTheFailMarkAndIsResentFromIt() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        Activity chat = chatWithBob(bob);
        ConnectivityManager network = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be put back later; a null active network
        // is what the app sees as having no connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        send(chat, "Hello Bob");
        // The receipt is waited for 10 s of real time.
        Thread.sleep(10500);
        // row is called twice because the row may not be drawn yet: the first call guards the
        // second against null.
        program.runUntil("fail mark", () -> row(chat, R.id.chat_item_content_text, "Hello Bob") != null && row(chat,
                R.id.chat_item_content_text, "Hello Bob").findViewById(R.id.chat_item_fail).getVisibility() == View.VISIBLE);
        // Back on the main screen, the Chat tab must hold exactly one row, Bob's, and that row's
        // send_fail mark must show too.
        RecyclerView list = back(chat).findViewById(R.id.chat_list_rv);
        program.runUntil("Bob's row", () -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.send_fail).getVisibility());
        // The network is restored before the resend, or the resent message would fail the same
        // way.
        shadowOf(network).setActiveNetworkInfo(online);
        tap(list.getChildAt(0).findViewById(R.id.main));
        Activity again = program.next(ChatActivity.class);
        program.runUntil("the failed message", () -> row(again, R.id.chat_item_content_text, "Hello Bob") != null);
        // The tap goes to the fail mark itself, not to the bubble; it is the mark that opens the
        // pop-up.
        tap(row(again, R.id.chat_item_content_text, "Hello Bob").findViewById(R.id.chat_item_fail));
        program.runUntil("fail pop-up", () -> shadowOf(program.app).getLatestPopupWindow() != null);
        // The app's shadow keeps the last pop-up window shown, and its content view holds the
        // retransmission item.
        tap(shadowOf(program.app).getLatestPopupWindow().getContentView().findViewById(R.id.retransmission));
        // Bob now receives the message with its original text.
        BackendStandIn.Reply reply = bob.await(0xa8000009);
        assertEquals("Hello Bob", ((Message.Rcv_online_msg_record) reply.message).getMsg().getMsg());
    }

    /** A message Bob sends while the user's Chat tab shows is listed there at once. */
    @Test
    public void aMessageArrivingWhileTheChatTabShowsIsListedThere() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        Activity main = program.signUp("Mia");
        ViewGroup tabs = main.findViewById(R.id.addTab);
        // The Chat tab is opened, and its empty view awaited, before Bob writes, so his message
        // arrives while the tab is on screen and has to be added there live.
        tap(tabs.getChildAt(tabs.getChildCount() - 2));
        program.runUntil("the empty Chat tab", () -> main.findViewById(R.id.chat_list_empty).isShown());
        sendText(bob, SPUserUtils.getInstance().getUid(), "Hi Mia");
        RecyclerView list = main.findViewById(R.id.chat_list_rv);
        // Exactly one row, so the message did not add a duplicate chat.
        program.runUntil("Bob's chat on the tab", () -> list.getChildCount() == 1);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.userNikeName)).getText().toString());
        // The row shows the last message's text under Bob's name.
        assertEquals("Hi Mia", ((TextView) Program.show(main).findViewById(R.id.msg_textView)).getText().toString());
    }

    /** The preselected gift (free) is chosen in the chat, sent and shown there with its price, and Bob receives it. */
    @Test
    public void aGiftChosenInAChatIsSentAndShown() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        Activity chat = chatWithBob(bob);
        tap(chat.findViewById(R.id.giftButton));
        Activity gifts = program.next(ChooseGiftActivity.class);
        RecyclerView list = gifts.findViewById(R.id.gift_list_rv);
        // Waits for the gift list's adapter, so the gifts are loaded before Send is tapped.
        program.runUntil("gift list", () -> list.getAdapter() != null);
        // No gift is tapped, so the one sent is the one preselected.
        tap(gifts.findViewById(R.id.send_gift_btn));
        // Robolectric does not hand the gift screen's result back on its own, so the chat is given
        // the gift screen's intent, result code and result intent, as the system would do on
        // return.
        shadowOf(chat).receiveResult(gifts.getIntent(), shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        BackendStandIn.Reply reply = bob.await(0xa8000009);
        assertEquals(8, ((Message.Rcv_online_msg_record) reply.message).getMsg().getMedia().getMediaType());
        // The gift's row is found by its title, Heart, once the conversation has drawn it; its
        // price line reads 0 diamonds.
        program.runUntil("the gift", () -> row(chat, R.id.gift_title, "Heart") != null);
        assertEquals("0 diamonds", ((TextView) row(chat, R.id.gift_title, "Heart").findViewById(R.id.price_show)).getText().toString());
        Program.show(chat);
    }

    /**
     * Taps the chat's more panel, which opens the gallery (PictureSelector's screen, the host's part), and hands back
     * the file the person picks there as the gallery does: to the listener the chat gave the selector.
     */
    void pickFromGallery(Activity chat, LocalMedia picked) throws Exception {
        // The gallery ignores a tap within 600 ms of its last one, whose time outlives a test while the clock starts anew.
        Program.set(null, DoubleUtils.class, "lastClickTime", 0L);
        tap(chat.findViewById(R.id.more_ll));
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // read locals that are effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue of started intents, so
        // each poll checks the next one and the one found stays in started[0].
        program.runUntil("the gallery", () -> (started[0] = shadowOf(program.app).getNextStartedActivity()) != null);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started[0].getComponent().getClassName());
        // The gallery screen is never run: the pick goes straight to the result listener in the
        // selector's config, as a one-item list, which is the path by which the chat receives a
        // picked file.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(picked)));
    }

    /** A file as the gallery hands it back. */
    static LocalMedia media(File file, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.setFileName(file.getName());
        media.setRealPath(file.getPath());
        media.setMimeType(mimeType);
        // The size is read from the disk, so the file must be written before this is called;
        // otherwise it is 0.
        media.setSize(file.length());
        return media;
    }

    /** Bob's next media message, of the type expected. */
    static Media.Media_record received(BackendStandIn.Peer bob, int mediaType) throws Exception {
        // Waits for Bob's next 0xa8000009 reply and asserts its media type before returning the
        // record, so a message of another type fails here rather than later.
        Media.Media_record media = ((Message.Rcv_online_msg_record) bob.await(0xa8000009).message).getMsg().getMedia();
        assertEquals(mediaType, media.getMediaType());
        return media;
    }

    /** A media message's file fetched by Bob by its id from the file server: the file's content. */
    static String fetched(BackendStandIn.Peer bob, Media.Media_record media) throws Exception {
        // The record's url is used as the file id for the fetch; code 100 with no data asks the
        // file server for the stored bytes.
        fileRequest(bob, 100, media.getUrl(), null);
        // The 0xb0000006 reply's sheet data holds the bytes, which are read back as UTF-8 text.
        return ((lorbenix.File.res_get_file) bob.await(0xb0000006).message).getSheetData().toStringUtf8();
    }

    /**
     * A picture and then a video picked in the gallery from the chat's more panel go up to the file server and show in
     * the conversation, the video with a frame of it as its cover and its length; Bob gets each as its media message
     * (the video's with that cover) and fetches it.
     */
    @Test
    public void aPictureAndAVideoPickedFromTheMorePanelGoUpAndBobFetchesThem() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        Activity chat = chatWithBob(bob);
        File picture = new File(chat.getExternalCacheDir(), "sunset.png");
        // The file is written before media(...) reads its length.
        Files.write(picture.toPath(), PICTURE);
        pickFromGallery(chat, media(picture, "image/png"));
        // The picture comes first: Bob's record must be of type 1, and the file fetched by its url
        // must hold exactly the bytes written.
        assertEquals(new String(PICTURE), fetched(bob, received(bob, 1)));
        // A video in the app's own movies folder is sent as it is; one from elsewhere is first compressed by the device's codecs.
        File video = new File(chat.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "beach.mp4");
        Files.write(video.toPath(), VIDEO);
        LocalMedia clip = media(video, "video/mp4");
        // Width and height match the 64 by 48 frame registered below; the duration of 65000 ms is
        // 65 s, which the row shows as 1:05.
        clip.setWidth(64);
        clip.setHeight(48);
        clip.setDuration(65000);
        // The device's media framework (the host's part) decodes a frame of the video; Robolectric's retriever answers
        // getFrameAtTime() with the frame at 1 us.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // The frame is keyed by the exact path the gallery hands back, because the retriever looks
        // frames up by data source.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);
        pickFromGallery(chat, clip);
        Media.Media_record media = received(bob, 3);
        assertEquals(new String(VIDEO), fetched(bob, media));
        // The thumbnail bytes in Bob's record are decoded back to a picture; a blue first pixel
        // proves the cover was made from the registered frame.
        Bitmap cover = BitmapFactory.decodeByteArray(media.getThumbnail().toByteArray(), 0, media.getThumbnail().size());
        assertColour(Color.BLUE, cover.getPixel(0, 0));
        RecyclerView conversation = chat.findViewById(R.id.my_chat_list);
        // Three items: Bob's greeting, the picture and the video. The holder at position 2 must
        // also be bound before its views are read.
        program.runUntil("the sent picture and video", () -> conversation.getAdapter().getItemCount() == 3
                && conversation.findViewHolderForAdapterPosition(2) != null);
        assertEquals(9, conversation.getAdapter().getItemViewType(1));
        assertEquals(19, conversation.getAdapter().getItemViewType(2));
        View row = conversation.findViewHolderForAdapterPosition(2).itemView;
        // The row shows the 65 s length as 1:05.
        program.runUntil("the video's length", () -> "1:05".contentEquals(((TextView) row.findViewById(R.id.video_time)).getText()));
        ImageView shown = row.findViewById(R.id.ImgView);
        // The loaded picture fades in over the row's empty one (the error picture would show without a fade).
        program.runUntil("the cover", () -> shown.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the TransitionDrawable is the picture being faded in; layer 0 is what it
        // fades from.
        assertColour(Color.BLUE, ((BitmapDrawable) ((TransitionDrawable) shown.getDrawable()).getDrawable(1)).getBitmap().getPixel(0, 0));
        Program.show(chat);
    }

    /** The pixel is of the colour, give or take a JPEG's rounding. */
    static void assertColour(int colour, int pixel) {
        // Sums the absolute differences of red, green and blue, and the sum must stay under 16.
        // For example, pure blue (0,0,255) against (2,3,250) gives 2+3+5 = 10 and passes. Alpha is
        // not compared; on failure the message is the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(colour) - Color.red(pixel))
                + Math.abs(Color.green(colour) - Color.green(pixel)) + Math.abs(Color.blue(colour) - Color.blue(pixel)) < 16);
    }

    /** Bob's video shows in the conversation; a click opens it full screen, which fetches it for the player. */
    @Test
    public void aVideoFromBobShowsInTheConversationAndOpensWithTheFileFetched() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        Activity chat = chatWithBob(bob);
        // Bob first uploads the bytes under the hash bobs-video and waits for the upload's reply,
        // so the file is on the server before the message that points to it.
        fileRequest(bob, 97, "bobs-video", VIDEO);
        assertNotNull(bob.await(0xb0000004));
        ChatVideoBean video = new ChatVideoBean();
        video.setVideoUrlHash("bobs-video");
        video.setExtension("mp4");
        video.setWidth(64);
        video.setHeight(48);
        video.setVideotime(3);
        // Status 3 with the ChatVideoBean's JSON sends a video message whose url hash is the
        // uploaded file's.
        send(bob, SPUserUtils.getInstance().getUid(), 3, new Gson().toJson(video));
        RecyclerView conversation = chat.findViewById(R.id.my_chat_list);
        // Two items, Bob's greeting and his video, and the video's holder must be bound before its
        // picture is tapped.
        program.runUntil("Bob's video", () -> conversation.getAdapter().getItemCount() == 2
                && conversation.findViewHolderForAdapterPosition(1) != null);
        assertEquals(6, conversation.getAdapter().getItemViewType(1));
        tap(conversation.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ImgView));
        Activity viewer = program.next(MediaViewerActivity.class);
        MyJZVideoPlayerStandard player = viewer.findViewById(R.id.videoplayer);
        // Both conditions must hold: the loading view is gone, and the player's default url is a
        // local file of the full length, so a half-written file does not pass.
        program.runUntil("the fetched video", () -> viewer.findViewById(R.id.ploading).getVisibility() == View.GONE
                && new File(player.urlMap.get(JZVideoPlayer.URL_KEY_DEFAULT)).length() == VIDEO.length);
        // The player's local file holds exactly Bob's bytes.
        assertEquals(new String(VIDEO), new String(Files.readAllBytes(
                new File(player.urlMap.get(JZVideoPlayer.URL_KEY_DEFAULT)).toPath())));
    }

    /** Bob's picture shows in the conversation; a click opens it full screen, which fetches it from the file server. */
    @Test
    public void aPictureFromBobOpensFullScreenWithTheFileFetched() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        Activity chat = chatWithBob(bob);
        // The picture is uploaded under bobs-picture before the message that points to it, just as
        // the video is.
        fileRequest(bob, 97, "bobs-picture", PICTURE);
        assertNotNull(bob.await(0xb0000004));
        ChatImageBean image = new ChatImageBean();
        image.setImageUrlHash("bobs-picture");
        image.setExtension("png");
        image.setWidth(40);
        image.setHeight(30);
        // Status 1 with the ChatImageBean's JSON sends a picture message whose url hash is the
        // uploaded file's.
        send(bob, SPUserUtils.getInstance().getUid(), 1, new Gson().toJson(image));
        RecyclerView conversation = chat.findViewById(R.id.my_chat_list);
        program.runUntil("Bob's picture", () -> conversation.getAdapter().getItemCount() == 2
                && conversation.findViewHolderForAdapterPosition(1) != null);
        tap(conversation.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ImgView));
        Activity viewer = program.next(MediaViewerActivity.class);
        program.runUntil("the fetched picture", () -> viewer.findViewById(R.id.ploading).getVisibility() == View.GONE);
        // The viewer is started with the message's fp; the message stored under that fp holds the
        // local path the fetch wrote to.
        String fp = viewer.getIntent().getStringExtra("fp");
        assertEquals(new String(PICTURE), new String(Files.readAllBytes(new File(
                TempChatMessageHelper.getSingleton().getOneMessage(fp).getLocalPath()).toPath())));
    }

    /**
     * Messages sent while the user's program is closed are kept for her: more than a dialog holds (20) from Bob and
     * three from Carl show once she starts it again, on the Chat tab each chat's row with its unread count, and in
     * Bob's chat his newest 20, then the 5 before them when she pulls the conversation down.
     */
    @Test
    public void messagesSentWhileTheProgramIsClosedShowWithTheirUnreadCountsWhenItStartsAgain() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        BackendStandIn.Peer carl = program.standIn.addPeer("Carl", 1);
        program.signUp("Mia");
        // The uid is read while she is signed in and kept, because the peers' messages go to it
        // after the program is closed.
        int mia = SPUserUtils.getInstance().getUid();
        program.close();
        // Bob's app shows her offline (contacts/185) once the server has seen her connection close.
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for at most 10 s; if she still shows online after that, the assertion
        // fails the test.
        while (online(bob, mia)) {
            assertTrue("Mia offline", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        for (int i = 1; i <= 25; i++) {
            sendText(bob, mia, "Bob " + i);
            // The 2 ms pause gives each message a later time than the one before, so the order of
            // Bob's 25 is fixed.
            Thread.sleep(2);
        }
        for (int i = 1; i <= 3; i++) {
            // Carl's three need no pause, since only their count is checked.
            sendText(carl, mia, "Carl " + i);
        }
        program.launch();
        Activity main = program.next(HaloMainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tap(tabs.getChildAt(tabs.getChildCount() - 2));
        RecyclerView list = main.findViewById(R.id.chat_list_rv);
        program.runUntil("both chats", () -> list.getChildCount() == 2);
        // The rows are keyed by the shown name, because the order of the two chats is not what
        // this test checks.
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.userNikeName)).getText().toString(), list.getChildAt(i));
        }
        assertEquals("25", ((TextView) rows.get("Bob").findViewById(R.id.tv_new_msg)).getText().toString());
        assertEquals("3", ((TextView) rows.get("Carl").findViewById(R.id.tv_new_msg)).getText().toString());
        // Bob's 5 oldest come in a second page after the list shows them, and the app stores them without a sign.
        program.runUntil("Bob's 25 stored", () -> TempChatMessageHelper.getSingleton().getAllData(String.valueOf(bob.uid)).size() == 25);
        Program.show(main);
        tap(rows.get("Bob").findViewById(R.id.main));
        Activity chat = program.next(ChatActivity.class);
        RecyclerView conversation = chat.findViewById(R.id.my_chat_list);
        // 20 of the 25 make up the first page, and Bob 25, the newest, is among the drawn rows.
        program.runUntil("Bob's newest 20", () -> conversation.getAdapter().getItemCount() == 20);
        assertNotNull(row(chat, R.id.chat_item_content_text, "Bob 25"));
        // Once the screen shows Bob online and her free messages, she scrolls up to the first of them as a finger
        // scrolls (a jump there lays the list out again, after which the app scrolls back to the newest) and pulls
        // the conversation down for those before.
        program.runUntil("the chat's header", () -> chat.getString(R.string.card_host_online)
                .contentEquals(((TextView) chat.findViewById(R.id.tvStatus)).getText())
                && "10".contentEquals(((TextView) chat.findViewById(R.id.free_num_tv)).getText()));
        // Half a second of main-looper time lets the pending layout and the scroll to the newest
        // message settle before the upward scroll.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // A large upward scrollBy stops at the first item, as a finger's scroll would, without the
        // relayout that a jump causes.
        conversation.scrollBy(0, -100000);
        ShadowLooper.idleMainLooper();
        assertFalse("at the first of them", conversation.canScrollVertically(-1));
        // Pulling the refresh view down asks for the page of older messages.
        Program.pull(chat.findViewById(R.id.RefreshView));
        // 20 plus the 5 older ones make 25.
        program.runUntil("the 5 before them", () -> conversation.getAdapter().getItemCount() == 25);
    }

    /** Whether Bob's app finds the user online (contacts/185). */
    static boolean online(BackendStandIn.Peer bob, int uid) throws Exception {
        // Bob asks the server about the uid's state and reads getOnline from the 0xa8000017 reply;
        // each call is one round trip.
        bob.request(uid, "contacts", 185);
        return ((UsersMid.ResUserOnlineState) bob.await(0xa8000017).message).getOnline();
    }

    /** The chat list: the chat with the last message on top, unread counts per chat, and a chat's draft kept in its row only. */
    @Test
    public void theChatListOrdersByLastMessageCountsUnreadAndKeepsEachChatsDraft() throws Exception {
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        BackendStandIn.Peer carl = program.standIn.addPeer("Carl", 1);
        // The program opens its database on a pool thread; the helper made before that would keep no DAO.
        program.runUntil("the database", () -> GreenDaoHelper.getSingleTon().getmDaoSession() != null);
        // An earlier test's chat screen, never closed, would still count as the open chat of its uid.
        TempChatMessageHelper.getSingleton().removeGreenDaoDataListener();
        Activity main = program.signUp("Mia");
        int mia = SPUserUtils.getInstance().getUid();
        sendText(bob, mia, "one");
        sendText(bob, mia, "two");
        // 10 ms between Bob's last message and Carl's makes Carl's the later one, which puts
        // Carl's chat at the top of the list.
        Thread.sleep(10);
        sendText(carl, mia, "three");
        // Waits until both chats are listed and the second, Bob's, counts his two messages; only
        // then is the list's order read.
        program.runUntil("both chats", () -> TempChatListHelper.getSingleton().getChatList().size() == 2
                && TempChatListHelper.getSingleton().getChatList().get(1).getUnreadMsgCount() == 2);
        List<TempChatListBean> chats = TempChatListHelper.getSingleton().getChatList();
        assertEquals(carl.uid, chats.get(0).getQueryId());
        assertEquals(1, (int) chats.get(0).getUnreadMsgCount());
        // The first row is Carl's, so the chat opened is his.
        Activity chat = openFirstChat(main);
        ((EditText) chat.findViewById(R.id.edit_text)).setText("see you");
        // Only the back tap runs here, with no lifecycle steps after it, yet the draft and the
        // cleared unread count must already be stored.
        tap(chat.findViewById(R.id.iv_back));
        assertEquals("see you", TempChatListHelper.getSingleton().getTempChatListBean(carl.uid).getDraftStr());
        assertEquals(0, (int) TempChatListHelper.getSingleton().getTempChatListBean(carl.uid).getUnreadMsgCount());
        TempChatListBean bobs = TempChatListHelper.getSingleton().getTempChatListBean(bob.uid);
        assertEquals(2, (int) bobs.getUnreadMsgCount());
        // String.valueOf turns a null draft into "null", which the replace removes, so both a
        // missing draft and an empty one pass.
        assertEquals("", String.valueOf(bobs.getDraftStr()).replace("null", ""));
        RecyclerView list = main.findViewById(R.id.chat_list_rv);
        // Carl's chat is still the first row; opening it again puts his draft back into the field.
        tap(list.getChildAt(0).findViewById(R.id.main));
        assertEquals("see you", ((EditText) program.next(ChatActivity.class).findViewById(R.id.edit_text)).getText().toString());
    }
}
