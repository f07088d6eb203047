/*
 * Runs the app's start-up paths under Robolectric with the Program rule: a fresh guest's sign-up,
 * the sign-up form refusing to go on without a nickname, auto-login for a returning user, and a
 * new handshake after the backend forgets its session keys. Success is read from SPUserUtils. A
 * coin balance forced to -1 serves as a marker that only a completed sign-in replaces.
 */
package com.code.batlite.activity;

import static com.code.batlite.activity.Program.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.code.batlite.R;
import com.code.library.utils.SPUserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the program against the backend stand-in and follows its screens, printing each one:
 * `mvn -B -q test -Dtest=StartProgramTest`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class StartProgramTest {

    @Rule
    public final Program program = new Program();

    @Test
    public void aNewGuestSignsUpToTheMainScreen() throws Exception {
        program.signUp("Mia");
        assertEquals("Mia", SPUserUtils.getInstance().getNickName());
        // 2 is the gender stored for the choice Program.signUp makes on the form.
        assertEquals(2, SPUserUtils.getInstance().getGender());
    }

    @Test
    public void theSignUpFormStaysClosedWithoutANickname() throws Exception {
        program.launch();
        Activity cover = program.next(FirstAddCoverActivity.class);
        Program.chooseGender(cover, R.id.female_ll);
        Program.pickBirthday(cover);
        // tap returns false while the nickname is empty, which the test takes as the button
        // refusing; once the text is set the same tap goes through.
        assertFalse(tap(cover.findViewById(R.id.bt_next)));
        ((EditText) cover.findViewById(R.id.nick_name_et)).setText("Mia");
        tap(cover.findViewById(R.id.bt_next));
    }

    @Test
    public void aReturningUserIsSignedInByAutoLogin() throws Exception {
        program.signUp("Mia").finish();
        // -1 marks the balance as stale, so the wait below ends only after auto-login has written
        // a real balance that does not start with '-'.
        SPUserUtils.getInstance().setCoin(-1);
        program.launch();
        Activity main = program.next(HaloMainActivity.class);
        // On a restart the main screen must be opened with the need_auto_login flag instead of
        // going through sign-in.
        assertTrue(main.getIntent().getBooleanExtra("need_auto_login", false));
        program.runUntil("auto-login", () -> !SPUserUtils.getInstance().getCoin().startsWith("-"));
    }

    /**
     * The server lost the session keys: the next request, the balance asked when the main screen
     * comes back, is refused with 402, and the app redoes the handshake and signs in with new keys.
     */
    @Test
    public void theHandshakeIsRedoneAfterError402() throws Exception {
        program.signUp("Mia");
        // Past the 5 s in which TcpRequestHelper takes the first handshake as still running.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The key id from before the backend drops its sessions; the redone handshake must give a
        // different one.
        long keys = SPUserUtils.getInstance().getAuthKeyId();
        program.standIn.forgetSessions();
        SPUserUtils.getInstance().setCoin(-1);
        // Pausing and resuming the main screen is what sends the balance request that meets the
        // 402.
        program.screen.pause().resume();
        program.runUntil("new keys", () -> SPUserUtils.getInstance().getAuthKeyId() != keys
                && !SPUserUtils.getInstance().getCoin().startsWith("-"));
        assertEquals("Mia", SPUserUtils.getInstance().getNickName());
    }
}
