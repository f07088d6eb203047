package com.code.batlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.code.batlite.R;
import com.code.batlite.activity.setting.EditInfoActivity;
import com.code.batlite.activity.setting.ModifyNickNameActivity;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import lorbenix.UsersMid;

/** The profile jobs, each run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class ProfileJobsTest {

    @Rule
    public final Program program = new Program();

    /** Sign up, then Me tab → edit info → modify nickname: the nickname screen. */
    private Activity openNicknameScreen() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.avatar_edit).performClick();
        program.next(EditInfoActivity.class).findViewById(R.id.edit_nickname).performClick();
        return program.next(ModifyNickNameActivity.class);
    }

    @Test
    public void aNewNicknameShowsOnTheMeTabAndToAnotherUser() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        ActivityController<?> mainScreen = program.screen;
        ViewGroup tabs = main.findViewById(R.id.addTab);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.avatar_edit).performClick();
        mainScreen.pause();
        EditInfoActivity edit = program.next(EditInfoActivity.class);
        edit.findViewById(R.id.edit_nickname).performClick();
        Activity modify = program.next(ModifyNickNameActivity.class);
        ((EditText) modify.findViewById(R.id.modify_nick_name)).setText("Mia Rose");
        modify.findViewById(R.id.finish_btn).performClick();
        program.runUntil("nickname saved", modify::isFinishing);
        shadowOf(edit).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), null);
        assertEquals("MiaRose", ((TextView) edit.findViewById(R.id.nick_name_text)).getText().toString());
        edit.finish();
        mainScreen.resume();
        assertEquals("MiaRose", ((TextView) main.findViewById(R.id.base_nick_name)).getText().toString());

        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        bob.request(SPUserUtils.getInstance().getUid(), "contacts", 181);
        assertEquals("MiaRose", ((UsersMid.ResUserCore) bob.await(0xa800000e).message).getUc().getNickName());
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        Activity modify = openNicknameScreen();
        modify.findViewById(R.id.finish_btn).performClick();
        assertEquals(modify.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        assertEquals("Mia", SPUserUtils.getInstance().getNickName());
    }
}
