/*
 * Drives the profile features end to end, each test starting from the launcher with a newly
 * signed-up user. Screens are tapped with Program.tap, and Program.next and Program.runUntil wait
 * for whatever the app does asynchronously. Results are checked in three places: on screen, in
 * what SPUserUtils stored, and in the replies that peers of the BackendStandIn get when they query
 * as other users. Peer replies show that the backend holds the change, not only the device. The
 * Program rule builds a fresh backend and process state before each test and destroys every opened
 * screen after it.
 */
package com.code.batlite.activity;

import static com.code.batlite.activity.Program.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.code.batlite.R;
import com.code.batlite.activity.setting.EditInfoActivity;
import com.code.batlite.activity.setting.ModifyNickNameActivity;
import com.code.batlite.fragment.CardHostFragment;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;
import com.luck.picture.lib.utils.DoubleUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lorbenix.StrangerFinder;
import lorbenix.UsersMid;

/** The profile jobs, each run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class ProfileJobsTest {

    @Rule
    public final Program program = new Program();

    /** Sign up, then Me tab → edit info → modify nickname: the nickname screen. */
    private Activity openNicknameScreen() throws Exception {
        // Signing up leaves the main screen showing; the steps below are the same taps a person
        // makes to reach the nickname field.
        HaloMainActivity main = program.signUp("Mia");
        ViewGroup tabs = main.findViewById(R.id.addTab);
        // The Me tab is the last child of the tab bar. Counting from the end finds it whether the
        // bar has 4 tabs or 5, the fifth being the Live tab.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        // Lets the tab switch finish so that the Me page, with its avatar_edit, is laid out before
        // it is tapped.
        ShadowLooper.idleMainLooper();
        tap(main.findViewById(R.id.avatar_edit));
        tap(program.next(EditInfoActivity.class).findViewById(R.id.edit_nickname));
        return program.next(ModifyNickNameActivity.class);
    }

    @Test
    public void aNewNicknameShowsOnTheMeTabAndToAnotherUser() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        ActivityController<?> mainScreen = program.screen;
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        ShadowLooper.idleMainLooper();
        tap(main.findViewById(R.id.avatar_edit));
        // The main screen is paused while the edit screens cover it. The resume() below then runs
        // its onResume again, after which the Me tab must show the new name.
        mainScreen.pause();
        EditInfoActivity edit = program.next(EditInfoActivity.class);
        tap(edit.findViewById(R.id.edit_nickname));
        Activity modify = program.next(ModifyNickNameActivity.class);
        ((EditText) modify.findViewById(R.id.modify_nick_name)).setText("Mia Rose");
        tap(modify.findViewById(R.id.finish_btn));
        // The save goes through the backend off the main thread. Waiting for the screen to finish
        // keeps the assertions below from running before it ends.
        program.runUntil("nickname saved", modify::isFinishing);
        // The screens are built by separate controllers, so the result ModifyNickNameActivity set
        // is handed to EditInfoActivity by hand, with the modify screen's own intent as the data.
        shadowOf(edit).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), null);
        // "Mia Rose" as typed shows as "MiaRose": the blank is dropped before the name is kept.
        assertEquals("MiaRose", ((TextView) edit.findViewById(R.id.nick_name_text)).getText().toString());
        edit.finish();
        mainScreen.resume();
        // The Me tab reads the name again on resume, so it must match the edit screen.
        assertEquals("MiaRose", ((TextView) main.findViewById(R.id.base_nick_name)).getText().toString());

        // Bob is a second user on the same backend. He asks for Mia's user info by her uid, and
        // his reply must carry the new nickname, which shows the backend stored it too.
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        bob.request(SPUserUtils.getInstance().getUid(), "contacts", 181);
        assertEquals("MiaRose", ((UsersMid.ResUserCore) bob.await(0xa800000e).message).getUc().getNickName());
    }

    /** An empty nickname, and one of blanks (stripped, it is empty), is refused with its message. */
    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        // The nickname field opens empty, so the first Finish tests the empty case.
        Activity modify = openNicknameScreen();
        // Finish with nothing typed is refused with the name_not_null toast.
        tap(modify.findViewById(R.id.finish_btn));
        assertEquals(modify.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.modify_nick_name)).setText("   ");
        // Both refusals show the same text. Counting toasts proves that a second toast appeared
        // for the blanks, rather than the first one being read again.
        int toasts = ShadowToast.shownToastCount();
        tap(modify.findViewById(R.id.finish_btn));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(modify.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        // Refused names leave the screen open and the stored nickname still the one given at
        // sign-up.
        assertFalse(modify.isFinishing());
        assertEquals("Mia", SPUserUtils.getInstance().getNickName());
    }

    /** A chat with Bob in the chat list, as his first message leaves it; the chat opened from the Chat tab. */
    private ChatActivity openChatWith(HaloMainActivity main, BackendStandIn.Peer bob) throws Exception {
        // Bob's first message is built locally and written straight into the chat list table, as
        // if it had arrived. The Chat tab then has a row without any message exchange.
        TempChatMessageBean message = new TempChatMessageBean();
        message.setFid(bob.uid);
        message.setNickName("Bob");
        message.setContent("hi");
        message.setActualTime(System.currentTimeMillis());
        // The row is stored under Bob's uid, so tapping it opens the chat with him.
        TempChatListHelper.getSingleton().insertTempChatData(2, false, message);
        ViewGroup tabs = main.findViewById(R.id.addTab);
        // The Chat tab is the second-to-last tab, counted from the end for the same reason as the
        // Me tab.
        tap(tabs.getChildAt(tabs.getChildCount() - 2));
        ShadowLooper.idleMainLooper();
        RecyclerView chats = main.findViewById(R.id.chat_list_rv);
        // The chat list fills its rows after the tab shows, so its first row exists only after
        // waiting.
        program.runUntil("Bob's chat listed", () -> chats.getChildCount() > 0);
        tap(chats.getChildAt(0).findViewById(R.id.main));
        ChatActivity chat = program.next(ChatActivity.class);
        // ChatActivity sets its click listeners once it has set up. Its llInfo having one marks
        // the screen as ready to tap.
        program.runUntil("chat set up", () -> chat.findViewById(R.id.llInfo).hasOnClickListeners());
        return chat;
    }

    @Test
    public void aUserSeesAnotherUsersCoversFromAChatThenReportsAndBlocksThem() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Bob sends one cover before Mia opens his profile, so his profile must list exactly one
        // photo.
        SrpBean cover = new SrpBean();
        cover.setWith_id(1);
        cover.setGreet("http://covers.example/bob.png");
        bob.request(cover, "contacts", 187);
        ChatActivity chat = openChatWith(main, bob);

        tap(chat.findViewById(R.id.llInfo));
        ModelDetailActivity profile = program.next(ModelDetailActivity.class);
        RecyclerView photos = profile.findViewById(R.id.photo_list);
        TextView name = profile.findViewById(R.id.model_name);
        // The profile screen fills its name and photo list asynchronously; both are awaited
        // together.
        program.runUntil("Bob's profile", () -> "Bob".contentEquals(name.getText())
                && photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        // Finishing the profile returns to the chat, whose menu is used next.
        profile.finish();

        // iv_right opens a popup menu; popup() reads its content from the latest PopupWindow.
        tap(chat.findViewById(R.id.iv_right));
        tap(popup().findViewById(R.id.rl_report));
        Activity report = program.next(ReportGroupActivity.class);
        // Submitting with no reason chosen is refused with report_choose_reason, and the screen
        // stays open.
        tap(report.findViewById(R.id.submit_tv));
        assertEquals(report.getString(R.string.report_choose_reason), ShadowToast.getTextOfLatestToast());
        tap(report.findViewById(R.id.reason_ll));
        // The reason list is a dialog; a reason is picked in it and confirmed with ok before the
        // report can be sent.
        Dialog reasons = ShadowDialog.getLatestDialog();
        tap(reasons.findViewById(R.id.reason2));
        tap(reasons.findViewById(R.id.ok));
        // A picture picked in the gallery goes up and shows in the report's list, fetched from its address.
        RecyclerView pictures = report.findViewById(R.id.picture_list);
        // The gallery ignores an opening within 800 ms of its last, whose time outlives a test while the clock starts anew.
        Program.set(null, DoubleUtils.class, "lastClickTime", 0L);
        // The list's first child, tapped here, opens the gallery while the list has no picture
        // yet.
        tap(pictures.getChildAt(0));
        // StorageJobsTest.pick plays the gallery's part and returns proof.png to the report
        // screen.
        StorageJobsTest.pick(program, report, "proof.png");
        // After the pick, the list has two children, the picture first. Its image must have loaded
        // before submitting.
        program.runUntil("the picture in the list", () -> pictures.getChildCount() == 2
                && StorageJobsTest.showsLoaded(pictures.getChildAt(0).findViewById(R.id.default_avatar)));
        tap(report.findViewById(R.id.submit_tv));
        // Sending is asynchronous; the report screen finishes once it is sent, and only then is
        // report_success shown.
        program.runUntil("report sent", report::isFinishing);
        assertEquals(report.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        // The report carries the picture's address, from which the picture is read.
        List<?> addresses;
        // The backend records reports on its own threads, so its list is read while holding the
        // BackendStandIn's lock.
        synchronized (program.standIn) {
            addresses = (List<?>) program.standIn.profile.reports.get(0).getObject();
        }
        // One picture was picked, so the report carries exactly one address.
        assertEquals(1, addresses.size());
        // Reading the address back and comparing its bytes with the picked picture proves that the
        // upload stored that picture.
        try (InputStream read = new URL((String) addresses.get(0)).openStream()) {
            assertArrayEquals(StorageJobsTest.picture(), read.readAllBytes());
        }

        // Blocking uses the same menu. BlockDialogActivity asks for confirmation, and ok gives it.
        tap(chat.findViewById(R.id.iv_right));
        tap(popup().findViewById(R.id.rl_add_black));
        tap(program.next(BlockDialogActivity.class).findViewById(R.id.ok));
    }

    /** A host (Mia) with an unpaid bill sees the Live tab, which lists Bob, a host; his row opens his page. */
    @Test
    public void aHostWithAnUnpaidBillOpensAnotherHostsPageFromTheLiveTab() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        // Bob is made a host before Mia becomes one, so the list that liveTabAsHost returns
        // already includes him.
        program.standIn.profile.host(program.standIn.addPeer("Bob", 1).uid);
        RecyclerView hosts = program.liveTabAsHost(main);
        // Bob is the only other host, so he is the first row.
        assertEquals("Bob", ((TextView) hosts.getChildAt(0).findViewById(R.id.host_name)).getText().toString());
        tap(hosts.getChildAt(0));
        ModelDetailActivity page = program.next(ModelDetailActivity.class);
        // Bob's page fills its name asynchronously.
        program.runUntil("Bob's page", () -> "Bob".contentEquals(((TextView) page.findViewById(R.id.model_name)).getText()));
    }

    /**
     * The Live tab's Hot page, empty while no host has taken a call, lists the hosts by the calls they took, most
     * first, when pulled down: after Eve has called Dan twice and Cat once, it lists Dan, then Cat, and not Bob, who
     * took none.
     */
    @Test
    public void theHotPageListsTheHostsByTheCallsTheyTook() throws Exception {
        // Mia signs up as a guest; liveTabAsHost below makes her a host with an unpaid bill.
        HaloMainActivity main = program.signUp("Mia");
        BackendStandIn.Peer eve = program.standIn.addPeer("Eve", 2);
        // Eve does the calling and is not a host, so the Hot page can only list Bob, Cat and Dan.
        program.standIn.match.give(eve.uid, 100);
        BackendStandIn.Peer[] hosts = {program.standIn.addPeer("Bob", 1), program.standIn.addPeer("Cat", 2),
                program.standIn.addPeer("Dan", 1)};
        for (BackendStandIn.Peer host : hosts) {
            program.standIn.profile.host(host.uid);
        }
        program.liveTabAsHost(main);
        // liveTabAsHost finished the first main screen and started a new one; program.screen holds
        // the newest.
        HaloMainActivity hostMain = (HaloMainActivity) program.screen.get();
        tap(hostMain.findViewById(R.id.llHot));
        // The Hot page is a CardHostFragment among the tab's child fragments; historyPage finds
        // any page by its type.
        View page = Program.historyPage(hostMain, CardHostFragment.class).requireView();
        RecyclerView hot = page.findViewById(R.id.host_list_rv);
        // No host has taken a call yet.
        program.runUntil("the empty hot page", () -> page.findViewById(R.id.host_list_empty).isShown());
        // Dan takes two calls and Cat one, so the order on the Hot page must be Dan before Cat.
        call(eve, hosts[2]);
        call(eve, hosts[1]);
        call(eve, hosts[2]);
        // A second on the screen (the page's refresh ends with a short animation), then she pulls it down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Program.pull(page.findViewById(R.id.host_list_smart_refresh));
        // Bob took no call and must not be listed, so the list has exactly two rows.
        program.runUntil("the hot hosts", () -> hot.getChildCount() == 2);
        assertEquals("Dan", ((TextView) hot.getChildAt(0).findViewById(R.id.host_name)).getText().toString());
        assertEquals("Cat", ((TextView) hot.getChildAt(1).findViewById(R.id.host_name)).getText().toString());
        // Prints the final screen to the test output.
        Program.show(hostMain);
    }

    /** The caller dials the host (chat/157), both join the room (chat/151) and the caller hangs up (chat/152). */
    private static void call(BackendStandIn.Peer caller, BackendStandIn.Peer host) throws Exception {
        // Dials the host with agora_type 2 and roomType 3; the host's uid goes in fid.
        SrpBean dial = new SrpBean();
        dial.setFid(host.uid);
        dial.setAgora_type(2);
        dial.setRoomType(3);
        caller.request(dial, "chat", 157);
        // The room id comes back in the dial acknowledgement that the caller awaits. Nobody can
        // join before it arrives.
        String room = ((StrangerFinder.dial_agora_ack) caller.await(0xa7778c93).message).getRoomId();
        // Host and caller both join the room, then the caller hangs up; this counts as one call
        // the host took.
        host.request(room, "chat", 151);
        caller.request(room, "chat", 151);
        caller.request(room, "chat", 152);
    }

    /** Only a host (user type 3) with an unpaid bill gets the Live tab, next to Match, History, Chat and Me. */
    @Test
    public void theLiveTabShowsOnlyForAHostWithAnUnpaidBill() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        ViewGroup tabs = main.findViewById(R.id.addTab);
        // Each row holds user type, bill amount and expected tab count. Type 0 with a bill of 252
        // gives 4 tabs, type 3 with no bill gives 4, and only type 3 owing 252 gives 5.
        int[][] typeBillTabs = {{0, 252, 4}, {3, 0, 4}, {3, 252, 5}};
        for (int[] c : typeBillTabs) {
            SPUserUtils.getInstance().putUserType(c[0]);
            SPUserUtils.getInstance().setBillAmount(c[1]);
            // onThemeChanged rebuilds the tab bar from the stored type and bill, so each row is
            // checked without a restart.
            main.onThemeChanged();
            assertEquals(c[2], tabs.getChildCount());
        }
    }

    /**
     * Robolectric keeps the latest PopupWindow shown in the Application; its content view holds
     * the menu rows.
     */
    private View popup() {
        return shadowOf(program.app).getLatestPopupWindow().getContentView();
    }
}
