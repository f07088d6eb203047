package com.code.batlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.code.batlite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.code.batlite.netty.ServiceHandler;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.ContentPick;
import com.code.library.utils.SPUserUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.code.library.MyConfig;
import com.code.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the program against the backend stand-in and follows its screens, printing each one:
 * `mvn -B -q test -Dtest=StartProgramTest`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartProgramTest.ShadowCrashlytics.class,
        instrumentedPackages = "com.google.firebase.crashlytics")
public class StartProgramTest {

    /**
     * Crash reporting as on a device without Google Play services, where the Application leaves
     * Firebase off: reports go nowhere.
     */
    @Implements(FirebaseCrashlytics.class)
    public static class ShadowCrashlytics {
        @Implementation
        protected static FirebaseCrashlytics getInstance() {
            return Shadow.newInstanceOf(FirebaseCrashlytics.class);
        }

        @Implementation
        protected void recordException(Throwable throwable) {
        }

        @Implementation
        protected void setCustomKey(String key, int value) {
        }
    }

    private BackendStandIn standIn;
    private Application app;
    private ServiceController<MsgService> msgService;
    private int startId;

    @Before
    public void start() throws Exception {
        standIn = new BackendStandIn(0, 0);
        MyConfig.msgPort = standIn.getMsgPort();
        MyConfig.filePort = standIn.getFilePort();
        app = RuntimeEnvironment.getApplication();
        // The connection singletons outlive the Application Robolectric makes for each test.
        set(ServiceHandler.getInstance(), ServiceHandler.class, "context", app);
        set(ServiceHandler.getInstance(), ServiceHandler.class, "msgService", null);
        set(null, MsgService.class, "mLastrequesttime", 0L);
        msgService = Robolectric.buildService(MsgService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgService.class),
                msgService.get().onBind(new Intent(app, MsgService.class)));
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper and the started message service while the network threads answer. */
    private void runUntil(String awaited, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent service = shadowOf(app).getNextStartedService();
            // Robolectric lists the bind intent too; the service is started by its action.
            if (service != null && service.getAction() != null
                    && MsgService.class.getName().equals(service.getComponent().getClassName())) {
                msgService.withIntent(service).startCommand(0, ++startId);
            }
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + awaited);
    }

    private Activity next(Class<? extends Activity> expected) throws InterruptedException {
        Intent[] started = new Intent[1];
        runUntil(expected.getSimpleName(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return show(Robolectric.buildActivity(expected, started[0]).setup().get());
    }

    private static Activity show(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen " + screen.getClass().getSimpleName() + ": " + texts);
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Opens the birthday picker and returns its date listener, as the picker's finish button calls it. */
    private static OnTimeSelectListener birthdayPicker(Activity cover) throws Exception {
        cover.findViewById(R.id.age_ll).performClick();
        Field picker = ContentPick.class.getDeclaredField("pvCustomTime");
        picker.setAccessible(true);
        Field options = TimePickerView.class.getDeclaredField("options");
        options.setAccessible(true);
        return ((TimePickerBuilder) options.get(picker.get(null))).timeSelectListener;
    }

    /**
     * One run of the program (its connection singletons live as long as the JVM): the launcher
     * hands a new device to the sign-up form, which stays closed without a nickname and refuses
     * a future birthday; the guest signs up to the main screen, and a second start signs in again
     * by auto-login with the stored keys.
     */
    @Test
    public void aNewGuestSignsUpToTheMainScreenAndIsSignedInAgainOnTheNextStart() throws Exception {
        show(Robolectric.buildActivity(HaloLoginActivity.class).setup().get());
        Activity cover = next(FirstAddCoverActivity.class);
        cover.findViewById(R.id.female_ll).performClick();
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DATE, 1);
        OnTimeSelectListener picker = birthdayPicker(cover);
        picker.onTimeSelect(future.getTime(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(cover.getString(R.string.birthday_error), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        show(cover);
        assertFalse(cover.findViewById(R.id.bt_next).performClick());

        ((EditText) cover.findViewById(R.id.nick_name_et)).setText("Mia");
        assertTrue(cover.findViewById(R.id.bt_next).performClick());
        Activity main = next(HaloMainActivity.class);
        assertEquals("Mia", SPUserUtils.getInstance().getNickName());
        assertEquals(2, SPUserUtils.getInstance().getGender());

        main.finish();
        SPUserUtils.getInstance().setCoin(-1);
        show(Robolectric.buildActivity(HaloLoginActivity.class).setup().get());
        main = next(HaloMainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("need_auto_login", false));
        runUntil("auto-login", () -> !SPUserUtils.getInstance().getCoin().startsWith("-"));
        show(main);
    }
}
