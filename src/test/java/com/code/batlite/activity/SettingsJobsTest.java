/*
 * Drives the app's settings jobs under Robolectric, starting from a fresh sign-up. Each settings
 * test signs a user up through the Program rule and reaches the settings screen with openSettings.
 * It then checks sign-out, account deletion, the notification switches or the language choice,
 * both on the device (SPUserUtils, the configuration's locale) and in the backend's SettingsArea.
 * openSettings keeps the main and settings controllers so that signUpAgain can destroy them once
 * the sign-in screen replaces them. Two tests skip the settings screen: a forced sign-out pushed
 * by the backend, and a push message handed straight to GoogleMessageService.
 */
package com.code.batlite.activity;

import static com.code.batlite.activity.Program.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.code.batlite.R;
import com.code.batlite.service.GoogleMessageService;
import com.code.batlite.service.MsgService;
import com.code.library.utils.SPUserUtils;
import com.code.standin.SettingsArea;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The settings jobs run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")
public class SettingsJobsTest {

    /**
     * Every test works through this rule, and its screen field is read right after each navigation
     * step to capture the controller of the screen just reached.
     */
    @Rule
    public final Program program = new Program();
    /**
     * Set only by openSettings and used by signUpAgain to destroy the screens a sign-out leaves
     * behind; both stay null if openSettings never ran.
     */
    private ActivityController<? extends Activity> mainScreen;
    private ActivityController<? extends Activity> settingsScreen;

    /** Me tab, then its settings button, a few seconds on, as a person gets there. */
    private Activity openSettings(Activity main) throws Exception {
        // Advances the main looper's clock by 6 s before the first tap, so work the main screen
        // posted with a delay after sign-up has run.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        mainScreen = program.screen;
        ViewGroup tabs = main.findViewById(R.id.addTab);
        // The Me tab is the tab bar's last child: with five tabs that is index 4.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        ShadowLooper.idleMainLooper();
        tap(main.findViewById(R.id.privacy_btn));
        // program.screen is read right after next() so settingsScreen holds the settings screen's
        // controller, not the main one's.
        Activity settings = program.next(MeSettingActivity.class);
        settingsScreen = program.screen;
        // MsgService.startApiService drops a start within 2 s of the last one, which the sign-in screen's
        // reconnect after a sign-out would be; the app starts its connection again now and then.
        Field last = MsgService.class.getDeclaredField("mLastrequesttime");
        last.setAccessible(true);
        // The field is read again on every poll because a restart of the connection while waiting
        // moves it forward; with a last start at 10 000 ms the wait ends once the clock reads 12
        // 000 ms.
        program.runUntil("2 s past the last start", () -> System.currentTimeMillis() - getLong(last) >= 2000);
        return settings;
    }

    /**
     * Reads the static long by reflection and turns an access failure into a test failure, so the
     * runUntil condition has no checked exception to handle.
     */
    private static long getLong(Field field) {
        try {
            return field.getLong(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * From the sign-in screen, a new guest's sign-up to the main screen; the screens closed for it are destroyed
     * first, as the system does.
     */
    private void signUpAgain(String nickname) throws Exception {
        // Expects the sign-in screen to be on its way already, started by the sign-out or deletion
        // the caller confirmed; the old screens are destroyed only after it is there.
        program.next(HaloLoginActivity.class);
        mainScreen.destroy();
        settingsScreen.destroy();
        Program.fillSignUp(program.next(FirstAddCoverActivity.class), nickname, R.id.female_ll);
        program.next(HaloMainActivity.class);
    }

    @Test
    public void logoutReturnsToSignInAndANewSignUpWorks() throws Exception {
        // After a sign-out the old user must still exist on the backend, while the device holds a
        // different uid for the new guest.
        Activity settings = openSettings(program.signUp("Mia"));
        int mia = SPUserUtils.getInstance().getUid();
        tap(settings.findViewById(R.id.tv_logout));
        // The latest dialog is the confirmation the logout tap opened; its OK is what signs out.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        signUpAgain("Ben");
        assertEquals("Ben", SPUserUtils.getInstance().getNickName());
        assertTrue(SPUserUtils.getInstance().getUid() != mia);
        assertTrue(SettingsArea.of(program.standIn).hasUser(mia));
    }

    @Test
    public void deleteAccountRemovesTheUserAndTheNextSignInIsANewUser() throws Exception {
        Activity settings = openSettings(program.signUp("Mia"));
        int mia = SPUserUtils.getInstance().getUid();
        tap(settings.findViewById(R.id.tv_delete_account));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // The same nickname is reused on purpose: the new uid must still differ and the old user
        // be gone from the backend, so the account was deleted rather than merely signed out.
        signUpAgain("Mia");
        assertFalse(SettingsArea.of(program.standIn).hasUser(mia));
        assertTrue(SPUserUtils.getInstance().getUid() != mia);
    }

    @Test
    public void aSignInElsewhereSendsThisDeviceToTheForcedSignOutScreen() throws Exception {
        program.signUp("Mia");
        int mia = SPUserUtils.getInstance().getUid();
        // Nothing on the device is tapped: the backend alone reports the other sign-in, and the
        // app must already have cleared the uid to -1 when its dialog shows.
        SettingsArea.of(program.standIn).signInElsewhere(mia);
        Activity dialog = program.next(DialogAcountActivity.class);
        assertEquals(-1, SPUserUtils.getInstance().getUid());
        tap(dialog.findViewById(R.id.ok));
        program.next(HaloLoginActivity.class);
    }

    @Test
    public void theSwitchesAreSavedAndSent() throws Exception {
        Activity settings = openSettings(program.signUp("Mia"));
        boolean sound = SPUserUtils.getInstance().getSetting_SoundNotify();
        boolean vibrate = SPUserUtils.getInstance().getSetting_VibrateNotifyNotify();
        // Each switch row holds its own switch_bt, so the button is looked up inside the row.
        tap(settings.findViewById(R.id.sound_switch).findViewById(R.id.switch_bt));
        tap(settings.findViewById(R.id.vibrate_switch).findViewById(R.id.switch_bt));
        assertEquals(!sound, SPUserUtils.getInstance().getSetting_SoundNotify());
        assertEquals(!vibrate, SPUserUtils.getInstance().getSetting_VibrateNotifyNotify());
        SettingsArea area = SettingsArea.of(program.standIn);
        int mia = SPUserUtils.getInstance().getUid();
        // Polled because the values reach the backend asynchronously; the null checks also keep
        // the unboxing in the asserts below from throwing.
        program.runUntil("switches sent", () -> area.switchValue(mia, 0x25) != null && area.switchValue(mia, 0x26) != null);
        // A switch that was on before the tap is now off and is sent as 0; one that was off is
        // sent as 1.
        assertEquals(sound ? 0 : 1, (int) area.switchValue(mia, 0x25));
        assertEquals(vibrate ? 0 : 1, (int) area.switchValue(mia, 0x26));
    }

    @Test
    public void aLanguageChosenSetsTheLocaleIsToldAndStaysAfterARestart() throws Exception {
        Activity settings = openSettings(program.signUp("Mia"));
        int mia = SPUserUtils.getInstance().getUid();
        ViewGroup list = settings.findViewById(R.id.language_list);
        tap(list.findViewWithTag("de"));
        // The locale changes at once on the tap, before the backend is told; the backend's copy is
        // polled separately.
        assertEquals(new Locale("de", ""), program.app.getResources().getConfiguration().getLocales().get(0));
        SettingsArea area = SettingsArea.of(program.standIn);
        program.runUntil("language sent", () -> "de".equals(area.language(mia)));
        // Finishing settings and launching again goes through start-up anew; the German row's
        // check mark on the new settings screen shows the choice was kept.
        settings.finish();
        program.launch();
        Activity again = openSettings(program.next(HaloMainActivity.class));
        View de = ((ViewGroup) again.findViewById(R.id.language_list)).findViewWithTag("de");
        assertEquals(View.VISIBLE, de.findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void aPushMessageThatArrivesShowsItsNotification() {
        Bundle data = new Bundle();
        // Keys under the gcm.n. prefix make up the notification part of the RemoteMessage built
        // from this bundle.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "Ben sent you a message");
        // The service is built by Robolectric and its callback called directly, without the
        // messaging library delivering anything.
        Robolectric.buildService(GoogleMessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) program.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted with id 0 and no tag; any other id would give null and
        // fail the next line.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Ben sent you a message", shadowOf(shown).getContentText());
        // The sound GoogleMessageService and NotifyUtils name by its number: on SDK 35 the push itself leaves its
        // sound to its channel, the app's message channel and ringtone play this one.
        assertEquals("com.code.batlite:raw/default_ring", program.app.getResources().getResourceName(2131689485));
    }
}
