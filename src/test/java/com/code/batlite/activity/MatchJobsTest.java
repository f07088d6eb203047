package com.code.batlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.code.batlite.R;
import com.code.batlite.activity.setting.UploadCoverSuccessActivity;
import com.code.batlite.utils.UiChangeControlUtils;
import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lorbenix.StrangerFinder;

/** The jobs of random match and calls, run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class MatchJobsTest {

    @Rule
    public final Program program = new Program();

    /** Signs up Mia, who has set her cover photo (the live photo the match asks of women needs a camera). */
    private HaloMainActivity signUp() throws Exception {
        HaloMainActivity main = program.signUp("Mia");
        SPUserUtils.getInstance().setHasCover(true);
        return main;
    }

    @Test
    public void aRandomMatchPairsTwoUsersInOneVideoCallThatEndsWhenThePeerHangsUp() throws Exception {
        HaloMainActivity main = signUp();
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        bob.request(new SrpBean(), "chat", 149);
        main.findViewById(R.id.start_match).performClick();
        Activity match = program.next(MatchActivity.class);
        program.runUntil("the match", () -> match.findViewById(R.id.match_rl).getVisibility() == View.GONE);
        StrangerFinder.matched_peer peer = (StrangerFinder.matched_peer) bob.await(0xa7778c86).message;
        bob.request(peer.getRoomId(), "chat", 151);
        Activity call = program.next(AgoraVideoChatActivity.class);
        assertEquals(bob.uid, call.getIntent().getIntExtra("uid", 0));
        assertEquals(peer.getRoomId(), call.getIntent().getStringExtra("room_id"));
        bob.request(peer.getRoomId(), "chat", 152);
        program.next(MatchActivity.class);
        assertTrue(call.isFinishing());
    }

    @Test
    public void aMatchForOneGenderWithTooFewCoinsShowsTheNoMoneyScreen() throws Exception {
        HaloMainActivity main = signUp();
        // The gender pop-up's row for men, as the row reports it (the pop-up itself has no content view to show).
        UiChangeControlUtils.Companion.getSearchGenderChangeListener().onEnsure(1);
        main.findViewById(R.id.start_match).performClick();
        program.next(MatchActivity.class);
        Activity noMoney = program.next(UploadCoverSuccessActivity.class);
        assertEquals(4, noMoney.getIntent().getIntExtra("type", 0));
    }
}
