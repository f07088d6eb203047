/*
 * Runs the app under Robolectric the way a person would, for tests of its jobs. Its before()
 * starts a BackendStandIn, points MyConfig and system properties at it, clears static state left
 * by earlier tests, and creates and binds MsgService. Its after() destroys every opened screen,
 * stops the service and its network threads, and closes the backend. Tests chain launch() or
 * signUp(), tap() on views and next() for each screen the app starts. Meanwhile runUntil()
 * advances the main looper, gives MsgService the start intents the app sends and polls a
 * condition. screen holds the controller shown last, and screens collects all of them for end().
 */
package com.code.batlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.code.batlite.R;
import com.code.batlite.activity.setting.IncomeReportActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.fragment.history.HistoryAllFragment;
import com.code.batlite.netty.ServiceHandler;
import com.code.batlite.service.AgoraLocalService;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.OssUpdateSuccessUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.data.sql.GreenDaoHelper;
import com.code.library.MyConfig;
import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.rules.ExternalResource;

import io.netty.channel.EventLoopGroup;
import lorbenix.StrangerFinder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The program as a person runs it, for the tests of its jobs: a rule that starts the backend
 * stand-in on free loopback ports, points MyConfig at it and plays the system's part for
 * MsgService (binding and start intents), then follows the screens the program opens and prints
 * each one. A test class using it takes
 * {@code @Config(shadows = Program.ShadowCrashlytics.class, instrumentedPackages = "com.google.firebase.crashlytics")}.
 */
public class Program extends ExternalResource {

    /**
     * Crash reporting as on a device without Google Play services, where the Application leaves
     * Firebase off: reports go nowhere.
     */
    @Implements(FirebaseCrashlytics.class)
    public static class ShadowCrashlytics {
        /**
         * Returns an instance that Robolectric makes, so none of the app's Firebase setup runs;
         * the empty methods below make its calls do nothing.
         */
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

    /**
     * The backend of the current test, built anew in before(). Tests add peers and inspect what it
     * records through it.
     */
    public BackendStandIn standIn;
    /**
     * The Application that Robolectric makes for this test; set in before() and used for binding,
     * started intents and popups.
     */
    public Application app;
    /** The controller of the screen shown last, to take it through its lifecycle. */
    public ActivityController<? extends Activity> screen;
    /** Every screen the program opened, to end with it. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * MsgService as created in newProcess(). runUntil() gives it the start intents the app sends,
     * and end() destroys it.
     */
    private ServiceController<MsgService> msgService;
    /**
     * Start ids given to onStartCommand. They only increase during a test, so each start gets a
     * new id.
     */
    private int startId;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick free ports, which are read back just below.
        standIn = new BackendStandIn(0, 0);
        // The app connects to MyConfig's static ports, so they must be set before any screen or
        // service starts.
        MyConfig.msgPort = standIn.getMsgPort();
        MyConfig.filePort = standIn.getFilePort();
        // The app's cloud storage (Iapplication.initAliOSSClient) goes to the stand-in's OSS and STS servers.
        System.setProperty("batlite.oss.endpoint", standIn.oss.getEndpoint());
        System.setProperty("batlite.oss.sts", standIn.oss.getStsUrl());
        // The HTTP API (with AWS Translate's credentials) and AWS Translate are the stand-in's.
        System.setProperty("batlite.http.aws.url", standIn.wallet.getHttpUrl());
        System.setProperty("batlite.translate.url", standIn.wallet.translate.getUrl());
        // So is the file API (uploads of avatars and reports' pictures).
        System.setProperty("batlite.http.url", standIn.files.getUrl());
        // The next lines delete the previous test's chat database, since uids repeat and its rows
        // would show as this test's.
        app = RuntimeEnvironment.getApplication();
        // The chat database outlives a test, and each test's stand-in gives its users the same uids.
        if (GreenDaoHelper.getSingleTon().getmDaoSession() != null) {
            GreenDaoHelper.getSingleTon().deleSQL();
        }
        // Process state is reset last, after the backend it points at exists.
        newProcess();
    }

    /** The program's state as a new process has it, with its message service, which the system binds. */
    private void newProcess() throws Exception {
        // The connection singletons outlive the Application and main looper Robolectric makes for each test.
        set(ServiceHandler.getInstance(), ServiceHandler.class, "context", app);
        set(ServiceHandler.getInstance(), ServiceHandler.class, "msgService", null);
        set(null, TcpRequestHelper.class, "tcpRequestHelper", null);
        set(null, MsgService.class, "mLastrequesttime", 0L);
        set(null, MsgService.class, "mLoginOut", false);
        set(null, MsgService.class, "userClose", false);
        set(null, MsgService.class, "closeForReStart", false);
        // mResDataListenerList is a static map of reply listeners. Screens of an earlier test
        // would still be registered in it and be called with this test's replies, so it is emptied
        // through reflection.
        Field listeners = MsgService.class.getDeclaredField("mResDataListenerList");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(null)).clear();
        // So do the screens' storage listeners, which an earlier test's screen would answer.
        Field storageListeners = OssUpdateSuccessUtils.class.getDeclaredField("changedListeners");
        // The storage listeners are emptied the same way.
        storageListeners.setAccessible(true);
        ((Map<?, ?>) storageListeners.get(null)).clear();
        // S3OSSHelper's listener is removed for the same reason.
        S3OSSHelper.getInstance().removeLisener();
        // Only create() runs here. The service is bound now and started later by runUntil(), when
        // the app asks for it.
        msgService = Robolectric.buildService(MsgService.class).create();
        // Registers the binder so that Robolectric answers the app's bindService for MsgService
        // with it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgService.class),
                msgService.get().onBind(new Intent(app, MsgService.class)));
    }

    @Override
    protected void after() {
        // after() may not throw checked exceptions, so any teardown failure is rethrown as an
        // AssertionError.
        try {
            end();
            // The backend closes after the service has stopped, so the service does not see its
            // server vanish while still running.
            standIn.close();
            // The Application of the next test sets Glide's view tag id again, allowed before any request.
            set(null, ViewTarget.class, "isTagUsedAtLeastOnce", false);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The person closes the program and the system ends its process, as it ends a test: its screens end and its
     * connection closes. The next {@link #launch()} starts it anew, with the data it stored.
     */
    public void close() throws Exception {
        // Keeps the backend and the stored data and rebuilds only the process state, so a later
        // launch() signs in as the same user.
        end();
        newProcess();
    }

    private void end() throws Exception {
        // The program's screens end with it, as with its process: their timers don't reach into the next test.
        for (ActivityController<? extends Activity> opened : screens) {
            // Screens the test already finished may have been destroyed along the way; only the
            // others are destroyed here.
            if (!opened.get().isDestroyed()) {
                opened.destroy();
            }
        }
        // The program stops as on a sign-out, so its connection does not reconnect into the next test:
        // the service's worker drops its queued start requests, then leaves with the closed connection.
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        // MsgService is an IntentService, and its worker thread is taken from its looper before
        // destroy(), so it can be joined afterwards.
        Thread worker = ((Looper) looper.get(msgService.get())).getThread();
        msgService.destroy();
        MsgService.stopMsgService(true, false, "test end");
        // Waits at most five seconds for the worker to leave; the teardown goes on even if it has
        // not.
        worker.join(5000);
        Field group = MsgService.class.getDeclaredField("nioEventLoopGroup");
        group.setAccessible(true);
        // The event loop group exists only if the service connected; its threads are shut down so
        // they do not outlive the test.
        if (group.get(msgService.get()) != null) {
            ((EventLoopGroup) group.get(msgService.get())).shutdownGracefully();
        }
    }

    /**
     * Sets a field by reflection, private and final-free static ones included, with target null
     * for a static field. The field must be declared on exactly that class, not on a superclass,
     * or getDeclaredField throws.
     */
    static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper and the started message service while the network threads answer. */
    public void runUntil(String awaited, BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 seconds of wall time and fails, naming what was awaited.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the main looper's clock by 100 ms, so delayed posts and timers
            // run while the condition is polled.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedService takes the intent off Robolectric's queue, so each start
            // reaches the service once.
            Intent service = shadowOf(app).getNextStartedService();
            // Robolectric lists the bind intent too; the service is started by its action.
            if (service != null && service.getAction() != null
                    && MsgService.class.getName().equals(service.getComponent().getClassName())) {
                // startCommand runs onStartCommand, which queues the intent for the
                // IntentService's worker.
                msgService.withIntent(service).startCommand(0, ++startId);
            }
            if (done.getAsBoolean()) {
                return;
            }
            // The real-time sleep lets network threads answer between passes.
            Thread.sleep(50);
        }
        throw new AssertionError("no " + awaited);
    }

    /** Waits for the program to start the next activity, which must be the one expected, and shows it. */
    public <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it took off the queue.
        Intent[] started = new Intent[1];
        runUntil(expected.getSimpleName(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Each call takes exactly one started intent, so this fails if the app started any other
        // activity first.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // The controller is built from the app's own intent, so its extras reach the screen.
        ActivityController<T> controller = Robolectric.buildActivity(expected, started[0]);
        screen = controller;
        screens.add(controller);
        // setup() takes the screen through create, start, post-create, resume and visible before
        // it is printed.
        T shown = show(controller.setup().get());
        // The dialog's tv_quit is tapped only when overlays are not allowed; allowCalls() allows
        // them, and then no dialog is expected.
        if (shown instanceof HaloMainActivity && !Settings.canDrawOverlays(shown)) {
            // The main screen asks to show over other apps, which the app may not yet; the person says Cancel.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit));
        }
        return shown;
    }

    /** The start of the program: the launcher. */
    public HaloLoginActivity launch() {
        // Built without an intent, as the launcher starts it. Unlike next(), it waits for no
        // started activity.
        ActivityController<HaloLoginActivity> controller = Robolectric.buildActivity(HaloLoginActivity.class);
        screen = controller;
        screens.add(controller);
        return show(controller.setup().get());
    }

    /** Starts the program on a new device and signs up as a new guest, a woman: the main screen. */
    public HaloMainActivity signUp(String nickname) throws Exception {
        return signUp(nickname, R.id.female_ll);
    }

    /** Signs up as a new guest of the gender tapped (R.id.female_ll or R.id.male_ll): the main screen. */
    public HaloMainActivity signUp(String nickname, int gender) throws Exception {
        launch();
        // On a new device the login screen leads to FirstAddCoverActivity, and the filled form
        // leads to the main screen.
        fillSignUp(next(FirstAddCoverActivity.class), nickname, gender);
        return next(HaloMainActivity.class);
    }

    /** Fills the sign-up form with the gender tapped, the birthday the picker offers and the nickname, and taps Next. */
    static void fillSignUp(Activity cover, String nickname, int gender) {
        // Gender comes first. Its tips dialog must be closed before the birthday picker opens,
        // because both are found as the latest dialog.
        chooseGender(cover, gender);
        pickBirthday(cover);
        ((EditText) cover.findViewById(R.id.nick_name_et)).setText(nickname);
        // Sets the nickname after the dialogs, then taps bt_next.
        tap(cover.findViewById(R.id.bt_next));
    }

    /** Taps the gender and closes the gender tips that the first choice shows with their OK. */
    static void chooseGender(Activity cover, int gender) {
        // The tips dialog shows for this tap, as the javadoc says, and its sure button closes it.
        tap(cover.findViewById(gender));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
    }

    /** Opens the birthday picker and takes the date it opens on (18 years ago) with its finish button. */
    static void pickBirthday(Activity cover) {
        // The picker opens as a dialog; tv_finish keeps the date it shows.
        tap(cover.findViewById(R.id.age_ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
    }

    /**
     * Taps a view as a person does: it must show, measure more than 0 either way and stand on the screen (a
     * scrolling parent brings it there, as a person scrolls). Returns whether something took the tap.
     */
    public static boolean tap(View view) {
        // Idles first so that pending layout and posts finish and the view has its final size.
        ShadowLooper.idleMainLooper();
        // Failures name the view by its resource name, or by toString when it has no id.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceName(view.getId());
        assertTrue(name + " is shown", view.isShown());
        assertTrue(name + " measures more than 0", view.getWidth() > 0 && view.getHeight() > 0);
        // Asks scrolling parents to bring the view's whole rectangle into sight; true makes the
        // scroll immediate, without animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        // getGlobalVisibleRect is false when no part of the view is visible, for example when it
        // is clipped off by a parent.
        assertTrue(name + " stands on the screen", view.getGlobalVisibleRect(new Rect()));
        if (view.getParent() instanceof AdapterView) {
            // A list's or grid's row takes the tap as the list's touch handling gives it: to the list's item listener.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The row's position gives the id that the item listener receives.
            int position = list.getPositionForView(view);
            return list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        // performClick returns true only when a click listener ran.
        return view.performClick();
    }

    /** Pulls a list's refresh layout down with a finger, as a person refreshes the list (or loads its earlier rows). */
    public static void pull(View refresh) {
        assertTrue(refresh.isShown());
        // All events share one down time. Moves follow every 16 ms of looper time, as frames
        // would.
        long down = SystemClock.uptimeMillis();
        // The finger goes down at the horizontal middle, 10 px from the top.
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Ten moves of 40 px drag the finger from y=10 to y=410.
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * step, MotionEvent.ACTION_MOVE, x, 10 + 40 * step, 0));
        }
        // The finger lifts at down+176 ms, one frame after the last move at down+160 ms, and at
        // that move's y=410.
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, 410, 0));
    }

    /**
     * Makes the signed-up user a host with an unpaid bill, seen on her income report, and starts the program again
     * until its main screen has the Live tab (the user type comes with the sign-in, and the tabs are built as the main
     * screen starts); opens the tab and returns its host list once it lists the hosts.
     */
    public RecyclerView liveTabAsHost(HaloMainActivity main) throws Exception {
        int uid = SPUserUtils.getInstance().getUid();
        // The backend makes the user a host and records 252 earned, which the income report shows
        // as the unpaid bill.
        standIn.profile.host(uid);
        standIn.wallet.earn(uid, 252);
        ViewGroup tabs = main.findViewById(R.id.addTab);
        // The Me tab is the last one; income_ll on it opens the income report.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        tap(main.findViewById(R.id.income_ll));
        Activity report = next(IncomeReportActivity.class);
        // Waits until the report shows 252, so the app has read the bill before it restarts.
        runUntil("week bill", () -> "252".contentEquals(((TextView) report.findViewById(R.id.balance_tv)).getText()));
        report.finish();
        // Finishing both and launching again signs in anew. The first new main screen is finished
        // at once, and the wait confirms that this sign-in stored user type 3.
        main.finish();
        launch();
        next(HaloMainActivity.class).finish();
        runUntil("host signed in", () -> SPUserUtils.getInstance().getUserType() == 3);
        // The storage client of the restart just finished is noted, so that the next start's new
        // client can be told apart from it.
        Object storage = Iapplication.getInstance().getOssClient();
        launch();
        // This second start reads type 3 and the bill as the main screen starts, so its tab bar
        // has the Live tab.
        HaloMainActivity hostMain = next(HaloMainActivity.class);
        // The app asks for the user's own covers once this start's storage client is ready, and routes a cover
        // reply by the uid of the latest cover request; a host's row tapped before that could lose its reply.
        runUntil("this start's storage client", () -> Iapplication.getInstance().getOssClient() != storage);
        // The Live tab is the second child of the tab bar.
        tap(((ViewGroup) hostMain.findViewById(R.id.addTab)).getChildAt(1));
        ViewPager pages = hostMain.findViewById(R.id.vp);
        // The ViewPager's first page holds the host list, which must have rows before it is
        // returned.
        runUntil("hosts listed", () -> pages.getChildCount() > 0
                && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.host_list_rv)).getChildCount() > 0);
        return pages.getChildAt(0).findViewById(R.id.host_list_rv);
    }

    /**
     * Plays the system's part for the call screens: it binds AgoraLocalService for them, and the user has allowed
     * what they ask (microphone, camera, storage, the call window over other apps). The call manager outlives a test:
     * no call is on at a program's start, and no screen of an earlier one is kept.
     */
    public void allowCalls() {
        // Binds AgoraLocalService as newProcess binds MsgService, with the binder of a service
        // created only to supply it.
        Intent intent = new Intent(app, AgoraLocalService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.buildService(AgoraLocalService.class).create().get().onBind(intent));
        // The call manager is a singleton: its call flag is cleared and its context dropped, so
        // state from an earlier test does not carry over.
        RtcEngineManager.getRtcEngineManager().setCallVideo(false);
        RtcEngineManager.getRtcEngineManager().setContext(null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets the main screen skip its overlay dialog in next() as well.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The peer dials the user by voice and joins the room: the user's ringing screen shows. Returns the room. */
    public String ring(BackendStandIn.Peer from) throws Exception {
        SrpBean dial = new SrpBean();
        // The peer dials the signed-in user's uid with agora_type 1 and roomType 2.
        dial.setFid(SPUserUtils.getInstance().getUid());
        dial.setAgora_type(1);
        dial.setRoomType(2);
        from.request(dial, "chat", 157);
        // The room id arrives in the dial acknowledgement. The peer joins that room, and next()
        // waits for the ringing screen the app opens.
        String room = ((StrangerFinder.dial_agora_ack) from.await(0xa7778c93).message).getRoomId();
        from.request(room, "chat", 151);
        next(AgoraCallActivity.class);
        return room;
    }

    /**
     * The user answers the ringing call: the voice call opens, and is on once its screen has joined the channel,
     * half a second after it opens.
     */
    public Activity answer() throws Exception {
        // screen is the ringing screen that ring() showed last.
        tap(screen.get().findViewById(R.id.agora_answer));
        Activity call = next(AgoraAudioChatActivity.class);
        // The call manager's flag, cleared by allowCalls(), turns on once the call's screen has
        // joined the channel.
        runUntil("the call on", RtcEngineManager.getRtcEngineManager()::isCallVideo);
        return call;
    }

    /** The History tab's page of all calls, once the tab has built it; null before. */
    static Fragment historyPage(HaloMainActivity main) {
        return historyPage(main, HistoryAllFragment.class);
    }

    /** The History tab's page of the type, once the tab has built it; null before. */
    static Fragment historyPage(HaloMainActivity main, Class<? extends Fragment> type) {
        // Searches each top-level fragment's child fragments, one level deep, and returns the
        // first of the type. Pages of any tab match, not only History's.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return page;
                }
            }
        }
        return null;
    }

    /** Prints the screen as a person sees it: the activity and the texts of its visible views. */
    public static <T extends Activity> T show(T screen) {
        List<String> texts = new ArrayList<>();
        // Walks the window from its decor view, depth first, in child order; dialogs have their
        // own windows and are not included.
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen " + screen.getClass().getSimpleName() + ": " + texts);
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false for every descendant of a hidden view, so its whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Only text views with some text are listed; empty ones are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
