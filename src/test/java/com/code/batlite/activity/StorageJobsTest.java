/*
 * Drives the app's uploads and downloads of pictures and videos end to end: the app writes into
 * the backend's OssArea and reads back through its URLs, while peers made with addPeer ask the
 * backend, over its contacts and chat actions, what another user sees. Shared helpers do what lies
 * outside the app. pick feeds a file to the picture selector's result listener, and upload stores
 * an object and registers it as a peer's cover. cached, loads and showsLoaded read the outcome
 * from the app's download cache, the storage's read counters and Glide's request. Uploads, replies
 * and image loads finish on other threads, so most checks wait through program.runUntil, and
 * screens the system would destroy are destroyed by hand through their controllers.
 */
package com.code.batlite.activity;

import static com.code.batlite.activity.Program.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.code.batlite.R;
import com.code.batlite.activity.camera.BeautyCameraActivity;
import com.code.batlite.activity.camera.BeautyVideoShowActivity;
import com.code.batlite.activity.camera.VideoInfoShowActivity;
import com.code.batlite.activity.setting.CoverBrowserActivity;
import com.code.batlite.activity.setting.EditInfoActivity;
import com.code.batlite.activity.setting.LivePhotoActivity;
import com.code.batlite.activity.setting.UploadCoverSuccessActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.bean.CoverBean;
import com.code.batlite.service.MsgService;
import com.code.batlite.view.dialog.PhotoTipsActivity;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.library.MyConfig;
import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;
import com.code.standin.OssArea;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import lorbenix.StrangerFinder;
import lorbenix.UsersMid;

/**
 * The jobs of pictures and videos in cloud storage, run from the program's start against the backend stand-in and
 * its storage part (OssArea): the avatar picked at sign-up, covers, the live photo, stories, and a peer's cover on
 * the match and call screens. The gallery and the device's media framework are the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class StorageJobsTest {

    @Rule
    public final Program program = new Program();
    /**
     * Cover categories sent as SrpBean's with_id; upload also chooses the object's MIME type from
     * them.
     */
    private static final int PICTURE = 1;
    private static final int STORY = 2;

    @Before
    public void allowTheCallsAndTheCamera() {
        program.allowCalls();
    }

    /** The picker's guard against a double tap keeps the time of its last opening, while each test's clock starts anew. */
    @Before
    public void pickerNotOpenedYet() throws Exception {
        // A stale lastClickTime from an earlier test lies ahead of the restarted clock, so without
        // this reset the first opening would look like a double tap and be ignored.
        Program.set(null, DoubleUtils.class, "lastClickTime", 0L);
    }

    /** A picture as the gallery holds it (the tree's 8 x 8 placeholder PNG). */
    static byte[] picture() throws IOException {
        // The path is relative, so the tests need the module directory as their working directory.
        return Files.readAllBytes(Paths.get("src/main/res/mipmap/about_logo.png"));
    }

    /** The gallery's part (the host's): the picker the app opened hands the picture the person picks to the app's listener. */
    static void pick(Program program, Activity screen, String name) throws IOException {
        // Checks that the app's last started screen is the selector before feeding a result, so a
        // flow that never opened the picker fails here rather than at the listener.
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(program.app).getNextStartedActivity().getComponent().getClassName());
        File file = new File(screen.getExternalCacheDir(), name);
        // Written into the screen's external cache dir, where the app reads it through the real
        // path set below.
        Files.write(file.toPath(), picture());
        LocalMedia media = new LocalMedia();
        media.setFileName(name);
        media.setRealPath(file.getPath());
        media.setMimeType("image/png");
        // The list goes straight to the listener held in the selector's shared config, the path a
        // confirmed choice in the picker takes.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** A moment after the sign-in, as a person gets to the screens: the storage client is ready. */
    private void storageReady() throws InterruptedException {
        // The client appears some time after sign-in; storage steps started before it exists have
        // nothing to go through.
        program.runUntil("the storage client", () -> Iapplication.getInstance().getOssClient() != null);
    }

    /** What the peer's app gets for a request (the content as the app gives it). */
    @SuppressWarnings("unchecked")
    private static <T> T ask(BackendStandIn.Peer peer, Object content, String action, int code, int inCode) {
        // Sends the content under the action and code, then waits for the reply with inCode and
        // returns its message cast to the caller's type, so a wrong T fails with
        // ClassCastException at the caller.
        try {
            peer.request(content, action, code);
            return (T) peer.await(inCode).message;
        } catch (Exception e) {
            // Checked failures become AssertionError so callers and runUntil conditions need no
            // throws clauses.
            throw new AssertionError(e);
        }
    }

    private static UsersMid.GetCoverRes coversOf(BackendStandIn.Peer peer, int uid) {
        // Her covers as another user receives them, with pictures and stories in separate lists.
        return ask(peer, uid, "contacts", 189, 0xa8000023);
    }

    /** The user's app (a Peer's) puts a file into the storage and adds it as a cover of the category (1 picture, 2 story). */
    static void upload(Program program, BackendStandIn.Peer peer, int category, String key, byte[] data) throws Exception {
        // The object is stored first, under the key the cover will name; stories are typed
        // video/mp4, every other category image/png.
        program.standIn.oss.put(OssArea.BUCKET, key, data, category == STORY ? "video/mp4" : "image/png");
        SrpBean cover = new SrpBean();
        cover.setWith_id(category);
        // The greet field carries the cover's storage key.
        cover.setGreet(key);
        peer.request(cover, "contacts", 187);
        // Only the arrival of the confirmation is checked, not what it says.
        assertNotNull(peer.await(0xa8000025));
    }

    /**
     * The user has put up her cover photo (the live photo the match asks of women; the live photo job takes one):
     * her app uploaded it, and it knows of it once she comes back to the app and its Me tab asks for her covers.
     */
    static void coverPutUp(Program program) throws Exception {
        // Goes through her own peer rather than the app's screens, so the app learns of the cover
        // only when it asks the backend again.
        upload(program, program.standIn.peer(SPUserUtils.getInstance().getUid()), PICTURE, "picture/cover.png", picture());
        program.runUntil("the storage client", () -> Iapplication.getInstance().getOssClient() != null);
        // Pause and resume make the Me tab ask for her covers again; hasCover turns true once the
        // reply has been handled.
        program.screen.pause().resume();
        program.runUntil("her cover known", () -> SPUserUtils.getInstance().hasCover());
    }

    /** The app's copy of an object (media type 0 picture, 1 video) in its download cache, or null. */
    private static byte[] cached(String key, int mediaType) {
        // Gives the path where the cache keeps that object, whether or not it has been fetched
        // yet; hence the exists check.
        File file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(key, mediaType, "StorageJobsTest");
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the view, or an image in it, shows an image. */
    private static boolean showsImage(View view) {
        // Depth-first: an ImageView counts only with a drawable set, a group counts if any
        // descendant does, and any other view counts as showing nothing.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the image view shows the image its loader (Glide) was given: the load has ended complete, not failed. */
    static boolean showsLoaded(ImageView view) {
        // A fresh target on the view reads the request Glide stored on it; null means Glide was
        // never asked, and isComplete stays false while loading or after a failure.
        Request request = new DrawableImageViewTarget(view).getRequest();
        return request != null && request.isComplete();
    }

    /** How often the app's image or video loaders fetched the object through the storage's presigned URLs. */
    private int loads(String key) {
        // Counts only reads through presigned URLs; reads through the public address are counted
        // apart by publicReads.
        return program.standIn.oss.presignedReads(OssArea.BUCKET, key);
    }

    /** Taps the Me tab (the last). */
    private static void meTab(HaloMainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
    }

    /**
     * The avatar picked on the sign-up form goes up once the storage client is ready and is her avatar for Bob; after
     * a restart (the sign-in gives the app her avatar) the Me tab shows it in her photos and, fetched, as its head.
     */
    @Test
    public void anAvatarPickedAtSignUpGoesUpShowsOnTheMeTabAndAnotherUserSeesIt() throws Exception {
        program.launch();
        Activity form = program.next(FirstAddCoverActivity.class);
        ActivityController<? extends Activity> formScreen = program.screen;
        // Tapping the avatar slot first opens a tips screen; its result is handed to the form by
        // hand because Robolectric does not deliver activity results by itself.
        tap(form.findViewById(R.id.cover_iv));
        Activity tips = program.next(PhotoTipsActivity.class);
        tap(tips.findViewById(R.id.tvGotIt));
        shadowOf(form).receiveResult(tips.getIntent(), shadowOf(tips).getResultCode(), null);
        pick(program, form, "me.png");
        Program.fillSignUp(form, "Mia", R.id.female_ll);
        HaloMainActivity main = program.next(HaloMainActivity.class);
        int mia = SPUserUtils.getInstance().getUid();
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Polled because the avatar goes up only once the storage client exists, some time after
        // sign-up.
        program.runUntil("the avatar uploaded", () -> !avatarOf(bob, mia).isEmpty());
        String avatar = coversOf(bob, mia).getPictures(0).getUrl();
        // The stored bytes are kept to compare with the app's cached copy after the restart.
        byte[] stored = program.standIn.oss.object(OssArea.BUCKET, avatar);
        assertNotNull(stored);

        // She starts the program again; it signs her in with her avatar. (The closed sign-up form is destroyed, as the
        // system does.)
        formScreen.pause().stop().destroy();
        main.finish();
        program.launch();
        main = program.next(HaloMainActivity.class);
        ActivityController<? extends Activity> mainScreen = program.screen;
        // The restart's sign-in writes her avatar into SPUserUtils; the Me tab is opened only
        // after that.
        program.runUntil("her avatar known", () -> !SPUserUtils.getInstance().getAvatar().isEmpty());
        meTab(main);
        // She comes back to the app; the Me tab asks for her covers and fetches her avatar as it shows.
        mainScreen.pause().resume();
        RecyclerView photos = main.findViewById(R.id.photo_list);
        // Three things must hold at once: one photo row, an image in it, and a cache file equal
        // byte for byte to the stored object.
        program.runUntil("the avatar on the Me tab, its copy fetched from the storage", () -> photos.getChildCount() == 1
                && showsImage(photos.getChildAt(0)) && Arrays.equals(stored, cached(avatar, 0)));
        // The tab's next showing shows the copy as its head picture.
        mainScreen.pause().resume();
        ImageView head = main.findViewById(R.id.base_avatar);
        // showsLoaded rather than showsImage, because a placeholder drawable would satisfy
        // showsImage, while only a completed Glide load proves the avatar itself arrived.
        program.runUntil("the avatar as the Me tab's head", () -> showsLoaded(head));
    }

    private static String avatarOf(BackendStandIn.Peer peer, int uid) {
        // Her core user record as another user receives it; the test treats an empty avatar as
        // none set yet.
        return StorageJobsTest.<UsersMid.ResUserCore>ask(peer, uid, "contacts", 181, 0xa800000e).getUc().getAvatar();
    }

    /**
     * Two pictures added as covers in the profile editor go up and show on the Me tab; one is deleted again. After a
     * sign-out, Bob signs up on the device and sees the other on her page (from her chat) and profile (from her call),
     * and her avatar, the first, read from the storage.
     */
    @Test
    public void coversAddedInTheEditorShowOnTheMeTabOneIsDeletedAndAnotherUserSeesTheOtherOnHerProfiles() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        ActivityController<? extends Activity> mainScreen = program.screen;
        int mia = SPUserUtils.getInstance().getUid();
        // The editor's uploads need the storage client, so it is awaited before the editor opens.
        storageReady();
        meTab(main);
        tap(main.findViewById(R.id.avatar_edit));
        // Paused by hand, as the system does when the editor covers it; resuming it later makes
        // the Me tab load again.
        mainScreen.pause();
        EditInfoActivity edit = program.next(EditInfoActivity.class);
        ActivityController<? extends Activity> editScreen = program.screen;
        for (String name : new String[]{"beach.png", "garden.png"}) {
            // A second on the screen before each choice (the picker ignores a second opening within 0.8 s).
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tap(edit.findViewById(R.id.add_more_photos));
            pick(program, edit, name);
            // Each picked picture is uploaded, and the success screen's OK returns to the editor
            // for the next pick.
            tap(program.next(UploadCoverSuccessActivity.class).findViewById(R.id.ok_tv));
        }
        BackendStandIn.Peer ann = program.standIn.addPeer("Ann", 2);
        // Ann asks as a third user; the order of the reply gives the first and second cover.
        UsersMid.GetCoverRes covers = coversOf(ann, mia);
        assertEquals(2, covers.getPicturesCount());
        String first = covers.getPictures(0).getUrl();
        String second = covers.getPictures(1).getUrl();
        tap(edit.findViewById(R.id.back));
        // The editor is torn down before the main screen resumes, the order the system uses when a
        // screen on top finishes.
        editScreen.pause().stop().destroy();
        mainScreen.resume();
        RecyclerView photos = main.findViewById(R.id.photo_list);
        // loads above 0 proves each image came through a presigned storage read, not merely that
        // some drawable is set.
        program.runUntil("both covers on the Me tab", () -> photos.getChildCount() == 2 && showsImage(photos.getChildAt(0))
                && showsImage(photos.getChildAt(1)) && loads(first) > 0 && loads(second) > 0);

        // She deletes the second in the editor: its page in the cover browser, held, offers Delete.
        mainScreen.pause();
        edit = editorWithCovers(main);
        editScreen = program.screen;
        // Child 1 of the editor's list is the second cover, and the tap opens the browser on its
        // page.
        tap(((RecyclerView) edit.findViewById(R.id.picture_list)).getChildAt(1));
        Activity browser = program.next(CoverBrowserActivity.class);
        hold(browser.findViewById(R.id.browser_vp));
        // Each getLatestDialog call picks the dialog just opened: first the menu from the hold,
        // then the confirmation.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_ok_tv));
        // Polled through Ann because the deletion reaches the backend asynchronously; the cover
        // left must be the first.
        program.runUntil("the second deleted", () -> coversOf(ann, mia).getPicturesCount() == 1);
        assertEquals(first, coversOf(ann, mia).getPictures(0).getUrl());
        tap(browser.findViewById(R.id.back_iv));
        tap(edit.findViewById(R.id.back));
        editScreen.pause().stop().destroy();

        // She signs out and Bob signs up on the device; she writes to him and calls him.
        Activity settings = openSettings(main);
        tap(settings.findViewById(R.id.tv_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        program.next(HaloLoginActivity.class);
        // Destroyed only once the sign-in screen is there, as signUpAgain does in
        // SettingsJobsTest.
        mainScreen.destroy();
        Program.fillSignUp(program.next(FirstAddCoverActivity.class), "Bob", R.id.male_ll);
        HaloMainActivity bobsMain = program.next(HaloMainActivity.class);
        storageReady();
        BackendStandIn.Peer miaPeer = program.standIn.peer(mia);
        // Her own peer writes to the uid now on the device, which is Bob's; her message is what
        // puts her chat in his list.
        ChatJobsTest.sendText(miaPeer, SPUserUtils.getInstance().getUid(), "Hi Bob");
        assertNotNull(miaPeer.await(0xa8000002));
        program.runUntil("her message", () -> !TempChatListHelper.getSingleton().getChatList().isEmpty());
        ViewGroup tabs = bobsMain.findViewById(R.id.addTab);
        // The chat tab is second from the end, next to the Me tab.
        tap(tabs.getChildAt(tabs.getChildCount() - 2));
        RecyclerView chats = bobsMain.findViewById(R.id.chat_list_rv);
        program.runUntil("Mia's chat", () -> chats.getChildCount() > 0);
        tap(chats.getChildAt(0).findViewById(R.id.main));
        ChatActivity chat = program.next(ChatActivity.class);
        // llInfo gets its listener only once the chat is set up; a tap before that would do
        // nothing.
        program.runUntil("the chat set up", () -> chat.findViewById(R.id.llInfo).hasOnClickListeners());
        tap(chat.findViewById(R.id.llInfo));
        ModelDetailActivity page = program.next(ModelDetailActivity.class);
        RecyclerView pagePhotos = page.findViewById(R.id.photo_list);
        program.runUntil("her cover on her page", () -> pagePhotos.getChildCount() == 1 && showsImage(pagePhotos.getChildAt(0)));
        // Her avatar is her first cover, and her page must read it through its public address,
        // which publicReads counts.
        program.runUntil("her avatar on her page", () -> showsLoaded(page.findViewById(R.id.model_avatar))
                && program.standIn.oss.publicReads(OssArea.BUCKET, first) > 0);
        page.finish();
        chat.finish();

        // The answered call gives Bob's history a row for her, from which her profile opens.
        callAnsweredAndEnded(miaPeer);
        tap(tabs.getChildAt(1));
        Fragment[] history = new Fragment[1];
        // The page and its view appear asynchronously; the one-element array lets the lambda hand
        // the fragment out.
        program.runUntil("the history", () -> (history[0] = Program.historyPage(bobsMain)) != null && history[0].getView() != null);
        RecyclerView rows = history[0].getView().findViewById(R.id.match_history_rv_list);
        program.runUntil("her call listed", () -> rows.getChildCount() == 1);
        ContactInfoActivity profile;
        // The screen asks in onCreate and listens from onResume; a network's replies come after it has started.
        synchronized (program.standIn) {
            tap(rows.getChildAt(0).findViewById(R.id.main));
            profile = program.next(ContactInfoActivity.class);
        }
        RecyclerView profilePhotos = profile.findViewById(R.id.photo_list);
        program.runUntil("her cover on her profile", () -> profilePhotos.getChildCount() == 1 && showsImage(profilePhotos.getChildAt(0)));
        program.runUntil("her avatar on her profile", () -> showsLoaded(profile.findViewById(R.id.model_avatar)));
        // The cached copy must equal the stored object, so the profile's image came from the
        // storage.
        assertArrayEquals(program.standIn.oss.object(OssArea.BUCKET, first), cached(first, 0));
    }

    /**
     * Of her two covers, the second, held in the cover browser opened from the profile editor, is made her avatar: it
     * goes up to the file API, which keeps it in the storage. Ann sees it as her avatar, read from its address as her
     * app reads it, and the Me tab's head shows it, fetched from the storage.
     */
    @Test
    public void aCoverMadeTheAvatarInTheCoverBrowserIsTheAvatarAnotherUserSeesAndTheMeTabsHead() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        ActivityController<? extends Activity> mainScreen = program.screen;
        int mia = SPUserUtils.getInstance().getUid();
        // Her app has put up two covers; the first is her avatar.
        BackendStandIn.Peer miasApp = program.standIn.peer(mia);
        // A second, different picture, so the avatar's bytes tell which cover it came from.
        byte[] second = Files.readAllBytes(Paths.get("src/main/res/mipmap/coins1.png"));
        upload(program, miasApp, PICTURE, "picture/first.png", picture());
        upload(program, miasApp, PICTURE, "picture/second.png", second);
        storageReady();
        meTab(main);
        // She comes back to the app; the Me tab fetches her covers as it shows.
        mainScreen.pause().resume();
        // Waiting for the second cover's cache file makes sure the Me tab has fetched at least
        // that cover before the editor opens.
        program.runUntil("her covers fetched", () -> Arrays.equals(second, cached("picture/second.png", 0)));
        mainScreen.pause();
        EditInfoActivity edit = editorWithCovers(main);
        ActivityController<? extends Activity> editScreen = program.screen;
        tap(((RecyclerView) edit.findViewById(R.id.picture_list)).getChildAt(1));
        Activity browser = program.next(CoverBrowserActivity.class);
        hold(browser.findViewById(R.id.browser_vp));
        // id_2 where the deletion test uses id_1: the menu's other entry, the one that makes the
        // page's cover her avatar.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_2));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_ok_tv));
        BackendStandIn.Peer ann = program.standIn.addPeer("Ann", 2);
        // The first cover's address is her old avatar; the wait ends when Ann sees a different
        // avatar that also equals the one the device holds.
        String first = program.standIn.oss.address(OssArea.BUCKET, "picture/first.png");
        program.runUntil("her avatar made", () -> !avatarOf(ann, mia).equals(first)
                && avatarOf(ann, mia).equals(SPUserUtils.getInstance().getAvatar()));
        String avatar = avatarOf(ann, mia);
        // The new avatar lies under picture/ but at a key the file API chose; reading its URL
        // directly must give the second cover's bytes.
        assertTrue(avatar.startsWith(program.standIn.oss.address(OssArea.BUCKET, "picture/")));
        try (InputStream read = new URL(avatar).openStream()) {
            assertArrayEquals(second, read.readAllBytes());
        }
        tap(browser.findViewById(R.id.back_iv));
        tap(edit.findViewById(R.id.back));
        editScreen.pause().stop().destroy();
        // The Me tab's next showings fetch the avatar from the storage and show the copy as its head picture.
        String key = avatar.substring(avatar.indexOf("picture/"));
        mainScreen.resume();
        program.runUntil("her avatar fetched", () -> Arrays.equals(second, cached(key, 0)));
        mainScreen.pause().resume();
        ImageView head = main.findViewById(R.id.base_avatar);
        program.runUntil("her avatar as the Me tab's head", () -> showsLoaded(head));
    }

    /** Opens the profile editor from the Me tab and waits for it to list her covers. */
    private EditInfoActivity editorWithCovers(HaloMainActivity main) throws Exception {
        EditInfoActivity edit;
        // The editor asks in onCreate and listens from onResume; a network's replies come after it has started.
        synchronized (program.standIn) {
            tap(main.findViewById(R.id.avatar_edit));
            edit = program.next(EditInfoActivity.class);
        }
        RecyclerView editorPhotos = edit.findViewById(R.id.picture_list);
        // Unchecked cast: the editor's list is taken to hold CoverBean slots.
        RecyclerArrayAdapter<CoverBean> slots = (RecyclerArrayAdapter<CoverBean>) editorPhotos.getAdapter();
        // The test takes type 0 in slot 1, together with more than one laid-out row, as her covers
        // being listed; the later tap on child 1 needs both.
        program.runUntil("the editor's covers", () -> slots.getAllData().get(1).getType() == 0 && editorPhotos.getChildCount() > 1);
        return edit;
    }

    /** Holds (long-presses) the cover browser's page that stands on the screen, as a person does. */
    private static void hold(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View image = pages.getChildAt(i).findViewById(R.id.imageView);
            // A ViewPager keeps neighbouring pages as children, and only the one on the screen has
            // a width and a visible rectangle, so picking the first child blindly could hold a
            // page off the screen.
            if (image.isShown() && image.getWidth() > 0 && image.getGlobalVisibleRect(new Rect())) {
                // performLongClick returns false when nothing handled the hold, which would mean
                // no menu opened.
                assertTrue(image.performLongClick());
                return;
            }
        }
        throw new AssertionError("no page on the screen");
    }

    /** Me tab, then its settings button, a few seconds on, as a person gets there (see SettingsJobsTest). */
    private Activity openSettings(HaloMainActivity main) throws Exception {
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        meTab(main);
        tap(main.findViewById(R.id.privacy_btn));
        Activity settings = program.next(MeSettingActivity.class);
        // MsgService.startApiService drops a start within 2 s of the last one, which the sign-in screen's
        // reconnect after a sign-out would be; the app starts its connection again now and then.
        Field last = MsgService.class.getDeclaredField("mLastrequesttime");
        last.setAccessible(true);
        // The same wait as in SettingsJobsTest, with the access failure caught inside the lambda.
        program.runUntil("2 s past the last start", () -> {
            try {
                return System.currentTimeMillis() - last.getLong(null) >= 2000;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return settings;
    }

    /** The peer calls the user by voice; she answers and the peer hangs up. */
    private void callAnsweredAndEnded(BackendStandIn.Peer from) throws Exception {
        // The room from ring names the call in the peer's hang-up request below.
        String room = program.ring(from);
        Activity call = program.answer();
        from.request(room, "chat", 152);
        // The call screen finishing shows the app took the hang-up.
        program.runUntil("the end of the call", call::isFinishing);
    }

    /** A woman without a cover taps Start: the live photo she picks goes up as her cover, and her match goes on. */
    @Test
    public void theLivePhotoOfAWomanWithoutACoverGoesUpAndHerMatchGoesOn() throws Exception {
        program.launch();
        Activity form = program.next(FirstAddCoverActivity.class);
        ActivityController<? extends Activity> formScreen = program.screen;
        Program.fillSignUp(form, "Mia", R.id.female_ll);
        HaloMainActivity main = program.next(HaloMainActivity.class);
        // The closed sign-up form is destroyed, as the system does.
        formScreen.pause().stop().destroy();
        int mia = SPUserUtils.getInstance().getUid();
        storageReady();
        // Without a cover, Start takes her to LivePhotoActivity instead of matching.
        tap(main.findViewById(R.id.start_match));
        Activity live = program.next(LivePhotoActivity.class);
        tap(live.findViewById(R.id.add_face));
        pick(program, live, "face.png");
        // The tips dialog appears only after the pick has been handled, so the wait also requires
        // its OK button.
        program.runUntil("the go-live tips", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Once the live screen has finished, her single cover must already be stored.
        assertTrue(live.isFinishing());
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        UsersMid.GetCoverRes covers = coversOf(bob, mia);
        assertEquals(1, covers.getPicturesCount());
        assertNotNull(program.standIn.oss.object(OssArea.BUCKET, covers.getPictures(0).getUrl()));

        // Bob's request goes out before she taps Start; the test then expects Bob to receive the
        // matched peer naming her uid.
        bob.request(new SrpBean(), "chat", 149);
        tap(main.findViewById(R.id.start_match));
        Activity match = program.next(MatchActivity.class);
        // match_rl going to GONE is what the test takes as the match found.
        program.runUntil("the match", () -> match.findViewById(R.id.match_rl).getVisibility() == View.GONE);
        assertEquals(mia, ((StrangerFinder.matched_peer) bob.await(0xa7778c86).message).getUid());
    }

    /** A story recorded from the Me tab's story tile and posted goes up to the storage and then shows on the Me tab. */
    @Test
    public void aStoryRecordedFromTheMeTabAndPostedGoesUpAndShowsThere() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        ActivityController<? extends Activity> mainScreen = program.screen;
        int mia = SPUserUtils.getInstance().getUid();
        storageReady();
        meTab(main);
        // The Me tab asks for her covers, the story tile among them, as it shows with the storage ready.
        mainScreen.pause().resume();
        RecyclerView stories = main.findViewById(R.id.story_list);
        // Before any story the list holds only the tile that starts a recording; a posted story
        // makes it two rows.
        program.runUntil("the story tile", () -> stories.getChildCount() == 1);
        tap(stories.getChildAt(0));
        mainScreen.pause();
        Activity camera = program.next(BeautyCameraActivity.class);
        tap(camera.findViewById(R.id.start_record));
        View stop = camera.findViewById(R.id.record_pb);
        // The stop control is shown only after the countdown.
        program.runUntil("the recording, after the countdown", stop::isShown);
        // She records for two and a half seconds.
        Thread.sleep(2500);
        tap(stop);
        // Exactly one .mp4 must be in the app's cache dir: the recording just stopped.
        File[] recorded = new File(MyConfig.BAT_CACHE_DIR).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, recorded.length);
        byte[] video = Files.readAllBytes(recorded[0].toPath());
        // The device's media framework (the host's part) reports the length its movie header gives.
        ShadowMediaMetadataRetriever.addMetadata(recorded[0].getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(movieLength(video)));
        Activity show = program.next(BeautyVideoShowActivity.class);
        tap(show.findViewById(R.id.post_tv));
        tap(program.next(UploadCoverSuccessActivity.class).findViewById(R.id.ok_tv));
        // Posting and the success screen's OK close both the camera and the preview.
        assertTrue(camera.isFinishing() && show.isFinishing());
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        String story = coversOf(bob, mia).getStores(0).getUrl();
        // The stored story must equal the recorded file byte for byte.
        assertArrayEquals(video, program.standIn.oss.object(OssArea.BUCKET, story));

        mainScreen.resume();
        program.runUntil("her story on the Me tab", () -> stories.getChildCount() == 2);
        // Media type 1 looks in the video cache.
        program.runUntil("its copy fetched from the storage", () -> Arrays.equals(video, cached(story, 1)));
    }

    /** The length in ms that an MP4's movie header (mvhd: time scale, duration) gives. */
    private static long movieLength(byte[] mp4) {
        // ISO-8859-1 maps each byte to one char, so the index of "mvhd" in the string is the box
        // type's byte offset in the file.
        int mvhd = new String(mp4, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        ByteBuffer header = ByteBuffer.wrap(mp4);
        // In the version-0 box layout the time scale sits 16 bytes after the type and the duration
        // 20: duration 2500 at time scale 1000 gives 2500 * 1000 / 1000 = 2500 ms, with the
        // multiply done in long so it cannot overflow int.
        return header.getInt(mvhd + 20) * 1000L / header.getInt(mvhd + 16);
    }

    /** A host's story opened from the Live tab plays once fetched from the storage; opened again, from that copy. */
    @Test
    public void aHostsStoryOpenedFromTheLiveTabPlaysFromTheStorage() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Makes Bob a host so he is listed on the Live tab.
        program.standIn.profile.host(bob.uid);
        // Any bytes will do: the test compares bytes and the path handed to the VideoView, not
        // what plays.
        byte[] video = "the video Bob recorded".getBytes(StandardCharsets.UTF_8);
        upload(program, bob, STORY, "story/bob.mp4", video);
        RecyclerView hosts = program.liveTabAsHost(main);
        storageReady();
        tap(hosts.getChildAt(0));
        Activity first = program.next(VideoInfoShowActivity.class);
        // The first visit fetches the story into the app's cache and plays it from there once fetched.
        String copy = S3CommonHelper.getInstance().findLocalMediaFileByUrl("story/bob.mp4", 1, "StorageJobsTest")
                .getPath();
        VideoView played = first.findViewById(R.id.beauty_video_view);
        program.runUntil("the story fetched from the storage and playing", () -> Arrays.equals(video,
                cached("story/bob.mp4", 1)) && copy.equals(shadowOf(played).getVideoPath()) && played.isPlaying());
        tap(first.findViewById(R.id.back_iv));
        tap(hosts.getChildAt(0));
        Activity again = program.next(VideoInfoShowActivity.class);
        // On the second visit the same path must be set at once, with no wait, so the cached copy
        // is reused.
        assertEquals(copy, shadowOf((VideoView) again.findViewById(R.id.beauty_video_view)).getVideoPath());
    }

    /** Bob's cover, kept in the storage, shows on Mia's ringing screen when he calls and is fetched for the match screen. */
    @Test
    public void thePeersCoverOnTheCallAndMatchScreensComesFromTheStorage() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        // She needs a cover of her own, or Start would send her to the live photo screen, as in
        // the test above.
        coverPutUp(program);
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        byte[] cover = picture();
        upload(program, bob, PICTURE, "picture/bob.png", cover);

        program.ring(bob);
        // ring leaves the ringing screen as program.screen, read right after.
        Activity ringing = program.screen.get();
        program.runUntil("his cover on the ringing screen", () -> loads("picture/bob.png") > 0
                && showsImage(ringing.findViewById(R.id.iv_popup_window_back)));
        tap(ringing.findViewById(R.id.agora_hung_up_right));
        // The right hang-up button refuses the call, and the screen finishing confirms it.
        program.runUntil("the call refused", ringing::isFinishing);

        // The match screen takes his cover through the storage too: it is fetched into the app's cache.
        bob.request(new SrpBean(), "chat", 149);
        tap(main.findViewById(R.id.start_match));
        Activity match = program.next(MatchActivity.class);
        program.runUntil("the match", () -> match.findViewById(R.id.match_rl).getVisibility() == View.GONE);
        // The match screen's fetch is proven by the cache file; the ringing screen's load was
        // counted apart through loads.
        program.runUntil("his cover fetched from the storage", () -> Arrays.equals(cover, cached("picture/bob.png", 0)));
    }
}
