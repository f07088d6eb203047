/*
 * Runs a stranger-matching screen. It asks the server to start matching, shows a matching page
 * with a rotating background and a 30-second give-up timer, and reacts to server messages that
 * MsgService delivers through ResWithData, ResNoData and Error. When a matched peer arrives whose
 * match id equals the stored one, it shows the peer's card and cover, then joins a room or dials
 * the peer. Once both sides report joining, it opens the video chat screen and finishes. Shared
 * fields such as roomId, uid, roomType and the join flags carry state between callbacks, and four
 * Timers, each paired with a counter, drive the timed behaviour.
 */
package com.code.batlite.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import lorbenix.Game;
import lorbenix.StrangerFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.code.batlite.CallSuccessListener;
import com.code.batlite.R;
import com.code.batlite.activity.setting.UploadCoverSuccessActivity;
import com.code.batlite.activity.video.MatchVideoActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.CountryUtils;
import com.code.batlite.utils.MatchUtils;
import com.code.batlite.utils.SoundUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.ToastUtil;
import com.code.batlite.utils.UiChangeControlUtils;
import com.code.batlite.utils.UserNameUtils;
import com.code.batlite.view.CustomVideoView;
import com.code.batlite.view.RoundProgressBar;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.TimeUtils;

import java.io.File;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page shown and call target are chosen from state that the server callbacks set; every callback
 * body runs on the UI thread, so the fields below are only touched there.
 */
public class MatchActivity extends MvpActivity implements View.OnClickListener, MsgService.ResDataListener {
    /**
     * Page-state codes taken by changeMatchStatePage; each one selects which of the five page
     * containers is visible.
     */
    private static final int AUTOCONNECT = 4;
    private static final int CONNECT = 1;
    private static final int LOADING = 2;
    public static final String TAG = "MatchActivity";
    private static final int TIMEOUT = 3;
    private static final int WAIT = 0;
    private LottieAnimationView load_lav;
    private RelativeLayout matchingRl, waitConnectRl, loadRl;
    private LinearLayout matchTimeOut;
    private TextView leaveInfo;
    /**
     * Seconds counted by the match timer since the last startTimer; at 30 the match is cancelled
     * and the screen closes.
     */
    private int time = 0;
    private Timer timer;
    private Timer pgTimer;
    private TimerTask pgTimerTask;
    private TimerTask timerTask;
    /**
     * Stays empty until matchSuccess (for room types other than 5) or the dial acknowledgement
     * fills it; it is sent with cancelMatch and quitRoom and cleared in destroy_2.
     */
    private String roomId = "";
    private SeekBar seekBar;
    /**
     * Matched peer's id; -1 until matchSuccess runs, and it is sent back by beginMatch(true, ...)
     * and by the dial request.
     */
    private int uid = -1;
    private String avatar = "";
    private String countryCode;
    private String name = "", token = "";
    private String videoUrl = "";
    private TextView mTextViewHostAge;
    private ImageView mImageViewHostGenderIcon;

    private ImageView mImageViewCover, iv_exit;
    /**
     * Peer's user type from the match: 0 builds a friend-info bean, 3 shows the host price row and
     * pushes the price to the RTC manager.
     */
    private int userType = -1;
    private boolean isWebRtcModerator = false;
    /**
     * Peer's price, compared with the parsed coin balance before answering and passed on as the
     * "modelPrice" extra.
     */
    private double modelPrice = 0.0;
    private String CCover_url;
    /**
     * Chooses how joining proceeds: 4 opens MatchVideoActivity directly, 5 and 6 dial the peer,
     * and any other value asks to join roomId.
     */
    private int roomType;
    private long birth;

    private TextView pass_iv;
    /**
     * Set by the two join notifications; joinToRoom runs only when both are true, and beginMatch
     * clears both.
     */
    private boolean remoteIsJoin = false;
    private boolean selfIsJoin = false;
    /**
     * True only after a type 5 or 6 dial was sent; for room type 5 it makes the back key reject
     * the call instead of cancelling the match.
     */
    private boolean isCalling = false;
    ImageView iv_loading_exit;
    private TextView tvOtherExitTips;
    private TextView modelPriceTv, ponyCoinText, pony_coin_text_2, price_tv;
    private RelativeLayout llVideo, llJz;

    private ImageView ivHead, ivAddress, ivGender;
    private TextView tvName, tvAge, tvAddress, tvKnown;
    private ImageView ivRefuse;
    private LottieAnimationView ivAnswer;

    private RoundProgressBar time_pb;
    /**
     * Countdown for the round progress bar, counted from 15 down to 0 one step per second.
     */
    private int pgTime = 15;
    private ImageView iv_back;
    private int gender;
    private boolean goodId;
    private Timer timerAuto;
    private TimerTask timerTaskAuto;
    private LinearLayout confirmLL;
    private RelativeLayout rl_popup_window;

    /**
     * Read when matchRunnable runs, not when it is posted: true re-sends the current peer's uid
     * and roomId with the match request, false sends -1 and "".
     */
    private boolean isOr;
    /**
     * Delay in milliseconds before matchRunnable is run, after a pass tap or on a delayed first
     * match.
     */
    private final int DELAY_TIMR = 2000;
    /**
     * Set when the user taps pass and cleared by matchSuccess; while it is set, the skip,
     * busy-dial and 807 paths do not start a new match by themselves.
     */
    private boolean isClickPass = false;
    /**
     * Taken from the launching intent; when true the peer was matched before this screen opened,
     * and the countdown finishing closes the screen instead of rematching.
     */
    private boolean isMatchSuccess;

    /**
     * Posted on the application's delay handler, so destroy_2 must remove it or it could start a
     * match after the screen has gone.
     */
    private Runnable matchRunnable = () ->
            beginMatch(isOr, "");
    /**
     * Stored so destroy_2 can remove the delayed first match if the screen closes within the
     * random 1 to 5 second wait.
     */
    private Runnable firstMatchRunnable;


    /**
     * Math.random() is in [0,1), so random*5+1 truncates to 1..5 and the result is 1000..5000 ms;
     * for example 0.73 gives 4.65, which truncates to 4 and returns 4000.
     */
    private int random() {
        int random = (int) (Math.random() * 5 + 1);
        int mul = random * 1000;

        return mul;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and hardware acceleration flags are set before setContentView so the first
        // layout pass already uses them.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_match);

        LogUtil.d(TAG, "---userId---" + SPUserUtils.getInstance().getUid());
        // Created before any match handling because updateHostInfo refills it and
        // startAutoExitTimer formats it into the exit tip.
        hostName = new StringBuffer();
        // View lookup must come first: initListener sets a click on tvKnown, and destroyPgTimer,
        // which the match paths call, writes to time_pb.
        initView();
        initViews();
        immersive();
        initListener();
        initData();
        Intent intent = getIntent();
        boolean isNeedMatch = intent.getBooleanExtra("isNeedMatch", false);
        boolean isNeedMatchDelay = intent.getBooleanExtra("isNeedMatchDelay", false);
        isMatchSuccess = intent.getBooleanExtra("isMatchSuccess", false);
        LogUtil.d(TAG, "onCreate isNeedMatch:" + isNeedMatch + " isNeedMatchDelay:" + isNeedMatchDelay + " isMatchSuccess:" + isMatchSuccess);
        // Three start modes: a match that already happened is shown at once, a requested match
        // starts after a random 1 to 5 s delay, and otherwise nothing is requested until a server
        // message arrives.
        if (isMatchSuccess) {
            StrangerFinder.matched_peer matchSuccessInfo = MatchUtils.Companion.getInstance().getMatchSuccessInfo();
            matchSuccess(matchSuccessInfo, true);
        } else if (isNeedMatch) {
            SoundUtils.getInstance().startSound(R.raw.match);
            // The runnable is assigned to firstMatchRunnable inside the call so the same instance
            // that was posted can later be removed.
            Iapplication.getInstance().getDelyHander().postDelayed(firstMatchRunnable = () -> {
                clickMatchWindow();
                // With a delayed match the request goes out a further DELAY_TIMR (2 s) later, and
                // isOr is set to false first so no peer id is sent.
                if (isNeedMatchDelay) {
                    isOr = false;
                    Iapplication.getInstance().getDelyHander().postDelayed(matchRunnable, DELAY_TIMR);
                } else {
                    beginMatch(false, "");
                }
            }, random());
        }

        String nickName = String.valueOf(SPUserUtils.getInstance().getNickName());
        String picFile = SPUserUtils.getInstance().getAvatar();
        // An empty stored avatar is replaced with "5", so the quote stripping and the contains
        // check below always work on a non-empty string.
        if (TextUtils.isEmpty(picFile)) {
            picFile = String.valueOf(5);
        }

        if (!TextUtils.isEmpty(picFile)) {
            picFile = picFile.replaceAll("\"", "");
            LogUtil.d(TAG, "the head is: " + picFile);
        }
        boolean isVideo = picFile.contains("bat-cover");
        // Loads the Lottie animation for the answer button from the "video_answer.zip" asset.
        animationClick();

        // Picks a first background index, then starts the 2-second rotation timer that keeps
        // picking new ones while the matching page is shown.
        setRandomBg();
        startChangeBg();
    }


    private void animationClick() {
        ivAnswer.setAnimation("video_answer.zip");
    }


    private void initListener() {
        // Registers this activity under TAG; destroy_2 removes it with closeListener(TAG), so
        // callbacks stop once the screen is finishing.
        MsgService.setDataListener(this, TAG);

        // Returns to the matching page; changeMatchStatePage(WAIT) also stops the countdown and
        // any cover video.
        tvKnown.setOnClickListener(v -> changeMatchStatePage(WAIT));
    }

    private void initView() {
        ponyCoinText = findViewById(R.id.pony_coin_text);

        iv_exit = findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);
        rl_popup_window = findViewById(R.id.rl_popup_window);
    }


    /**
     * Looks up the views used by the page states, the peer card and the cover video; pass, refuse,
     * answer, confirm, back and loading-exit clicks all go to onClick.
     */
    private void initViews() {
        matchingRl = findViewById(R.id.match_rl);
        waitConnectRl = findViewById(R.id.wait_connect_rl);
        loadRl = findViewById(R.id.load_rl);
        iv_loading_exit = findViewById(R.id.iv_loading_exit);
        iv_loading_exit.setOnClickListener(this);
        load_lav = findViewById(R.id.load_lav);
        matchTimeOut = findViewById(R.id.match_time_out);
        leaveInfo = findViewById(R.id.leave_info);
        confirmLL = findViewById(R.id.confirm_ll);
        confirmLL.setOnClickListener(this);

        gender_ll_r = findViewById(R.id.gender_ll_r);
        seekBar = findViewById(R.id.seek_bar);
        modelPriceTv = findViewById(R.id.model_price);
        mTextViewHostName = findViewById(R.id.host_name);


        mImageViewHostGenderIcon = findViewById(R.id.iv_host_gender);
        genderLL = findViewById(R.id.gender_ll);
        mTextViewHostAge = findViewById(R.id.tv_host_age);
        time_pb = findViewById(R.id.time_pb);
        mImageViewCover = findViewById(R.id.iv_host_cover);
        pass_iv = findViewById(R.id.pass_iv);

        tvOtherExitTips = findViewById(R.id.tvOtherExitTips);
        tvKnown = findViewById(R.id.tvKnown);

        pass_iv.setOnClickListener(this);

        llVideo = findViewById(R.id.llVideo);
        ivHead = findViewById(R.id.ivHead);
        tvName = findViewById(R.id.tvName);
        tvAge = findViewById(R.id.tvAge);
        ivGender = findViewById(R.id.ivGender);
        tvAddress = findViewById(R.id.tvAddress);
        ivRefuse = findViewById(R.id.ivRefuse);
        ivAnswer = findViewById(R.id.ivAnswer);

        ivRefuse.setOnClickListener(this);
        ivAnswer.setOnClickListener(this);

        ivAddress = findViewById(R.id.ivAddress);

        llJz = findViewById(R.id.llJz);
        bg_cv = findViewById(R.id.bg_cv);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        llHost = findViewById(R.id.llHost);
        price_tv = findViewById(R.id.price_tv);
        pony_coin_text_2 = findViewById(R.id.pony_coin_text_2);

    }

    /**
     * Only resolves a URL for the given path with the "bat-cover" argument; nothing is fetched
     * here, unlike downloadFile.
     */
    private String downLoadAvatar(String url) {
        String ossUrl = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), url, "bat-cover");
        return ossUrl;
    }

    /**
     * Maps indexes 1 to 10 onto the ten image drawables; any other index goes to the default
     * branch, which asks for resource id 0.
     */
    private Drawable getDrawableByIndex(int randomNumber) {
        Drawable orDefault = null;
        switch (randomNumber) {
            case 1:
                orDefault = getResources().getDrawable(R.drawable.image1, null);
                break;
            case 2:
                orDefault = getResources().getDrawable(R.drawable.image2, null);
                break;
            case 3:
                orDefault = getResources().getDrawable(R.drawable.image3, null);
                break;
            case 4:
                orDefault = getResources().getDrawable(R.drawable.image4, null);
                break;
            case 5:
                orDefault = getResources().getDrawable(R.drawable.image5, null);
                break;
            case 6:
                orDefault = getResources().getDrawable(R.drawable.image6, null);
                break;
            case 7:
                orDefault = getResources().getDrawable(R.drawable.image7, null);
                break;
            case 8:
                orDefault = getResources().getDrawable(R.drawable.image8, null);
                break;
            case 9:
                orDefault = getResources().getDrawable(R.drawable.image9, null);
                break;
            case 10:
                orDefault = getResources().getDrawable(R.drawable.image10, null);
                break;
            default:
                orDefault = getResources().getDrawable(0, null);
                break;
        }
        return orDefault;
    }

    /**
     * Draws an index from 1 to 20 and redraws recursively while it equals lastIndex, so two picks
     * in a row always differ; for example, with lastIndex 7 a draw of 7 retries and a draw of 12
     * stores 12.
     */
    private void setRandomBg() {
        Random random = new Random();
        int randomNumber = random.nextInt(20) + 1;

        if (lastIndex == randomNumber) {
            setRandomBg();
            return;
        }
        lastIndex = randomNumber;
    }

    /**
     * Last background index picked; 0 lies outside 1..20, so after stopChangeBg resets it the next
     * draw is never rejected.
     */
    private int lastIndex = 0;

    private void initData() {

    }

    /**
     * All click handling for the page buttons; exit paths clear the stored match info and cancel
     * the match before finishing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pass: restarts the match sound, marks the pass so server skip and busy replies do
            // not rematch, returns to the matching page, then rematches after 2 s with isOr true
            // so the current peer's uid and roomId go with the request.
            case R.id.pass_iv:
                SoundUtils.getInstance().stopSound();
                SoundUtils.getInstance().startSound(R.raw.match);
                isClickPass = true;
                destroyPgTimer();
                changeMatchStatePage(WAIT);
                isOr = true;
                Iapplication.getInstance().getDelyHander().postDelayed(matchRunnable, DELAY_TIMR);
                break;
            // Back and refuse stop the sound and, having no break, fall through to the exit
            // handling below; exit alone relies on onPause to stop the sound when finishing.
            case R.id.iv_back:
            case R.id.ivRefuse:
                SoundUtils.getInstance().stopSound();
            case R.id.iv_exit:
                SPCommonUtils.getInstance().setMatchInfo("");
                TcpRequestHelper.getInstance().cancelMatch(roomId);
                AppManager.getAppManager().finishActivity(MatchActivity.this);
                break;
            case R.id.ivAnswer:
                SoundUtils.getInstance().stopSound();
                // The stored coin string is parsed on every tap, and a non-numeric value throws
                // NumberFormatException; when the price is higher than the balance, only a
                // transition is applied and nothing is joined.
                if (modelPrice > Double.parseDouble(SPUserUtils.getInstance().getCoin())) {
                    overridePendingTransition(R.anim.bottom_dialog_in, 0);
                } else {
                    destroyPgTimer();
                    // Room type 4 opens the video screen directly; other types show the loading
                    // page and wait for the join notifications in ResWithData.
                    if (roomType == 4) {
                        joinToVestRoom();
                    } else {
                        changeMatchStatePage(LOADING);
                        TcpRequestHelper.getInstance().joinRoom(roomId);
                    }
                }
                break;
            case R.id.iv_loading_exit:
                // Leaves the room only when one was assigned, then cancels the match with the same
                // roomId, which may be empty.
                if (!TextUtils.isEmpty(roomId))
                    TcpRequestHelper.getInstance().quitRoom(roomId);
                SPCommonUtils.getInstance().setMatchInfo("");
                TcpRequestHelper.getInstance().cancelMatch(roomId);
                AppManager.getAppManager().finishActivity(MatchActivity.this);
                break;
        }
    }

    /**
     * Called right after a valid match. Both timers are stopped first so neither the countdown nor
     * the 30 s timeout can rematch or finish the screen while joining; types 5 and 6 dial the peer
     * and wait for the dial acknowledgement, and other types ask to join roomId.
     */
    private void autoJoinRoom() {
        destroyPgTimer();
        destroyTimer();
        if (roomType == 4) {
            joinToVestRoom();
        } else if (roomType == 5) {
            isCalling = true;
            changeMatchStatePage(LOADING);
            LogUtil.d(TAG, "--call--");
            TcpRequestHelper.getInstance().SfDialAgora(uid, 0, 5);
        } else if (roomType == 6) {
            isCalling = true;
            changeMatchStatePage(LOADING);
            LogUtil.d(TAG, "--call--");
            TcpRequestHelper.getInstance().SfDialAgora(uid, 0, 6);
        } else {
            changeMatchStatePage(LOADING);
            TcpRequestHelper.getInstance().joinRoom(roomId);
        }
    }

    /**
     * Every new match restarts the 30-second timeout and clears the join and calling flags left
     * from the previous peer; matchType is passed on unchanged ("", "timeOut", or the type from a
     * skip message).
     */
    private void beginMatch(boolean isOr, String matchType) {
        LogUtil.d(TAG, "beginMatch isOr:" + isOr);
        startTimer();
        remoteIsJoin = false;
        selfIsJoin = false;
        isCalling = false;
        if (isOr) {
            TcpRequestHelper.getInstance().beginMatch(uid, roomId, matchType);
        } else {
            TcpRequestHelper.getInstance().beginMatch(-1, "", matchType);
        }
    }

    /**
     * The task runs each second but hands its work to the UI thread. Scheduled with no delay, it
     * increments time on runs 0 through 29 and sees 30 on the run about 30 s after start, then
     * cancels the match, shows the timeout toast and closes the screen.
     */
    private void initTimer() {
        LogUtil.d(TAG, "initTimer");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    LogUtil.d(TAG, "time out" + " time:" + time);
                    if (time == 30) {
                        destroyTimer();
                        SPCommonUtils.getInstance().setMatchInfo("");
                        TcpRequestHelper.getInstance().cancelMatch(roomId);
                        ToastUtil.showShort(getResources().getString(R.string.match_timeout));
                        AppManager.getAppManager().finishActivity(MatchActivity.this);
                        // The id is cleared after cancelMatch has already used it.
                        roomId = "";
                    } else {
                        time++;
                    }
                });
            }
        };
        timer = new Timer();
    }

    /**
     * 停止并清空定时器
     */
    public void destroyTimer() {
        LogUtil.d(TAG, "destroyTimer");
        time = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Destroys first so only one match timer ever runs; a fresh Timer is built each time because a
     * cancelled java.util.Timer cannot schedule again.
     */
    public void startTimer() {
        LogUtil.d(TAG, "startTimer");
        destroyTimer();
        initTimer();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The callback may arrive off the UI thread, hence runOnUiThread; only the "a7778c94" message
     * is handled, cancelling the match and closing the screen, and isSuccess and obj are not read.
     */
    @Override
    public void ResNoData(String dataType, boolean isSuccess, Object obj) {
        runOnUiThread(() -> {
            switch (dataType) {
                case "a7778c94":
                    TcpRequestHelper.getInstance().cancelMatch(roomId);
                    AppManager.getAppManager().finishActivity(MatchActivity.this);
                    break;
            }
        });
    }

    /**
     * Fills both the cover page and the small card. Host users (type 3) get the price row, gender
     * 1 or 2 selects the icon, badge colour and grey default cover (any other value uses the
     * female default), and cover type 2 plays a video while other types load an image.
     */
    private void updateHostInfo(StrangerFinder.matched_peer matched_peer) {
        LogUtil.d(TAG, "---StrangerFinder.matched_peer---" + matched_peer);
        String country = CountryUtils.Companion.getCountryName(this, matched_peer.getCountry());
        if (matched_peer.getUserType() == 3) {
            llHost.setVisibility(View.VISIBLE);
            price_tv.setText(String.format(getResources().getString(R.string.price_coin_min), String.valueOf(matched_peer.getPrice())));
        } else {
            llHost.setVisibility(View.GONE);
        }
        // Clearing before appending keeps only the current peer's name for the exit tip that
        // startAutoExitTimer shows.
        hostName.setLength(0);
        hostName.append(matched_peer.getName());

        mTextViewHostName.setText(matched_peer.getName());
        mTextViewHostAge.setText("," + TimeUtils.getAge(matched_peer.getBirth()));
        int defaultCover = 0;
        if (matched_peer.getGender() == 1) {
            mImageViewHostGenderIcon.setImageResource(R.mipmap.pony_ic_boy);
            ivGender.setImageResource(R.mipmap.pony_ic_boy);
            gender_ll_r.setBackgroundResource(R.drawable.round_corner_60_blue);
            defaultCover = R.mipmap.cover_default_male_gray;
        } else if (matched_peer.getGender() == 2) {
            mImageViewHostGenderIcon.setImageResource(R.mipmap.pony_ic_girl);
            ivGender.setImageResource(R.mipmap.pony_ic_girl);
            gender_ll_r.setBackgroundResource(R.drawable.round_corner_60_pink);
            defaultCover = R.mipmap.cover_default_female_gray;
        } else
            defaultCover = R.mipmap.cover_default_female;

        LogUtil.d(TAG, "MATCHED_PEER.getCCoverUrl()" + matched_peer.getCCoverUrl() + "--matched_peer.getCCoverType()" + matched_peer.getCCoverType());
        // Video cover: the image view is hidden and the same file plays in a new view added to
        // llJz and in bg_cv, with the seek bar tracking bg_cv.
        if (matched_peer.getCCoverType() == 2) {
            mImageViewCover.setVisibility(View.GONE);
            llJz.setVisibility(View.VISIBLE);
            bg_cv.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);

            // Returns a local path when the file is cached, otherwise the remote URL, so playback
            // can start while the download runs.
            String filePath = downloadFile(matched_peer.getCCoverUrl(), 2);

            video_view = new CustomVideoView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The new view is given a fixed 720 by 1280 size and centred inside llJz.
            video_view.setWH(720, 1280);
            llJz.addView(video_view, layoutParams);

            video_view.setVideoPath(filePath);
            bg_cv.setVideoPath(filePath);
            video_view.start();
            bg_cv.start();
            // Starts the 100 ms polling runnable that moves the seek bar; removeVideoView and
            // destroy_2 remove it.
            handler.postDelayed(runnable, 0);

            // Restarting on completion makes both videos loop.
            video_view.setOnCompletionListener(mp -> video_view.start());
            bg_cv.setOnCompletionListener(mp -> bg_cv.start());
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // only stops playback.
            video_view.setOnErrorListener((mp, what, extra) -> {
                video_view.stopPlayback();
                return true;
            });

            bg_cv.setOnErrorListener((mp, what, extra) -> {
                bg_cv.stopPlayback();
                return true;
            });
        } else {
            // Clears any video view and seek polling left from an earlier peer before an image
            // cover is shown.
            removeVideoView();

            // Source order: the custom cover resolved through downloadFile, then the plain cover
            // URL, then the gender default. Disk caching is off, and a failed load falls back to
            // defaultCover.
            if (!TextUtils.isEmpty(matched_peer.getCCoverUrl())) {
                LogUtil.d(TAG, "matched_peer.getCover()" + matched_peer.getCCoverUrl());
                String cover = downloadFile(matched_peer.getCCoverUrl(), 1);

                Glide.with(this)
                        .asBitmap()
                        .load(cover)
                        .centerCrop()
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().error(defaultCover))
                        .into(mImageViewCover);
            } else if (!TextUtils.isEmpty(matched_peer.getCover())) {
                LogUtil.d(TAG, "matched_peer.getCover()" + matched_peer.getCover());
                Glide.with(this)
                        .asBitmap()
                        .load(matched_peer.getCover())
                        .centerCrop()
                        .thumbnail(0.5f)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().error(defaultCover))
                        .into(mImageViewCover);
            } else {
                Glide.with(this)
                        .asBitmap()
                        .load(defaultCover)
                        .centerCrop()
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mImageViewCover);
            }
        }
        // Card avatar, name and age use the same peer data as the cover page.
        UserNameUtils.getInstance().showAvatar(ivHead, matched_peer.getAvatar(), matched_peer.getName(), matched_peer.getGender(), this);

        tvName.setText(matched_peer.getName());
        tvAge.setText("," + TimeUtils.getAge(matched_peer.getBirth()));
        // A nonzero price shows the coin icon and "price/min" in the address slot, for example 60
        // becomes "60/min"; a zero price shows the location icon and country name instead.
        if (matched_peer.getPrice() != 0) {
            ivAddress.setImageResource(R.mipmap.pony_ic_coin);
            tvAddress.setText(matched_peer.getPrice() + "/min");
        } else {
            ivAddress.setImageResource(R.mipmap.pony_ic_location);
            tvAddress.setText(CountryUtils.Companion.getCountryName(this, matched_peer.getCountry()));
        }
    }

    /**
     * Can be called repeatedly: views are hidden and stopped each time, and the dynamic video view
     * is stopped and removed only when it exists.
     */
    private void removeVideoView() {
        llJz.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        bg_cv.setVisibility(View.GONE);

        bg_cv.stopPlayback();
        handler.removeCallbacks(runnable);
        if (video_view != null) {
            video_view.stopPlayback();
            video_view = null;
            llJz.removeAllViews();
        }
    }

    /**
     * Sets all five page containers for the chosen state. WAIT restarts the background rotation
     * and stops the countdown, the other states stop the rotation, and CONNECT leaves the
     * countdown untouched; unknown values change nothing.
     */
    private void changeMatchStatePage(int state) {

        switch (state) {
            case WAIT:
                SoundUtils.getInstance().stopSound();
                removeVideoView();
                matchingRl.setVisibility(View.VISIBLE);
                // Restarting the timer resets its counter, so the next background change comes
                // about 2 s after entering this page.
                startChangeBg();
                setRandomBg();
                waitConnectRl.setVisibility(View.GONE);
                loadRl.setVisibility(View.GONE);
                matchTimeOut.setVisibility(View.GONE);
                mImageViewCover.setVisibility(View.GONE);
                llVideo.setVisibility(View.GONE);
                destroyPgTimer();
                break;
            case CONNECT:
                stopChangeBg();
                matchingRl.setVisibility(View.GONE);
                // Any running tip-hiding countdown is cancelled; the tip's visibility itself is
                // not changed here.
                if (timerTaskAuto != null || timerAuto != null)
                    destroyAutoExitTimer();
                waitConnectRl.setVisibility(View.VISIBLE);
                loadRl.setVisibility(View.GONE);
                matchTimeOut.setVisibility(View.GONE);
                mImageViewCover.setVisibility(View.VISIBLE);
                llVideo.setVisibility(View.GONE);
                break;
            case LOADING:
                stopChangeBg();
                matchingRl.setVisibility(View.GONE);
                waitConnectRl.setVisibility(View.GONE);
                loadRl.setVisibility(View.VISIBLE);
                matchTimeOut.setVisibility(View.GONE);
                mImageViewCover.setVisibility(View.GONE);
                llVideo.setVisibility(View.GONE);
                destroyPgTimer();
                break;
            case TIMEOUT:
                stopChangeBg();
                matchingRl.setVisibility(View.GONE);
                waitConnectRl.setVisibility(View.GONE);
                loadRl.setVisibility(View.GONE);
                matchTimeOut.setVisibility(View.VISIBLE);
                mImageViewCover.setVisibility(View.GONE);
                llVideo.setVisibility(View.GONE);
                destroyPgTimer();
                break;
            case AUTOCONNECT:
                stopChangeBg();
                matchingRl.setVisibility(View.GONE);
                waitConnectRl.setVisibility(View.GONE);
                loadRl.setVisibility(View.GONE);
                matchTimeOut.setVisibility(View.GONE);
                mImageViewCover.setVisibility(View.VISIBLE);
                llVideo.setVisibility(View.VISIBLE);
                destroyPgTimer();
                break;
            default:
                break;
        }
    }


    /**
     * Fields used by the peer card and the exit tip; hostName is reused between matches instead of
     * being recreated.
     */
    private StringBuffer hostName;
    private TextView mTextViewHostName;
    private LinearLayout genderLL, llHost, gender_ll_r;
    private UserFriendsInfoBean userFriendsInfoBean;

    /**
     * Only a peer whose match id equals the stored one is accepted. A match passed in at launch
     * (isLocalMatch) shows the cover page with sound, while one pushed by the server shows the
     * connect page silently. Peer fields are copied into the activity's state, the card is filled,
     * and joining starts at once through autoJoinRoom.
     */
    private void matchSuccess(StrangerFinder.matched_peer matched_peer, boolean isLocalMatch) {
        // A fresh match ends the pass state, so later skip or busy replies can rematch
        // automatically again.
        isClickPass = false;
        String matchId = matched_peer.getMatchId();
        String oldMatchId = SPCommonUtils.getInstance().getMatchId();
        LogUtil.d(TAG, "CRC_MATCHED_PEER matchId:" + matchId + " oldMatchId:" + oldMatchId + " isWebRtcModerator:" + matched_peer.getWebrtcModerator() + " host price " + matched_peer.getPrice());
        if (matchId.equals(oldMatchId)) {
            if (isLocalMatch) {
                changeMatchStatePage(AUTOCONNECT);
                SoundUtils.getInstance().startSound();
            } else {
                changeMatchStatePage(CONNECT);
                SoundUtils.getInstance().stopSound();
            }

            countryCode = matched_peer.getCountry();
            birth = matched_peer.getBirth();
            gender = matched_peer.getGender();

            roomType = matched_peer.getRoomType();
            // For room type 5, roomId and token are not taken from the match; the dial
            // acknowledgement supplies them after autoJoinRoom dials.
            if (roomType != 5) {
                token = matched_peer.getToken();
                roomId = matched_peer.getRoomId();
            }
            goodId = matched_peer.getGoodId();

            userType = matched_peer.getUserType();

            LogUtil.d(TAG, "CRC_MATCHED_PEER roomId:" + roomId);
            uid = matched_peer.getUid();
            avatar = matched_peer.getAvatar();
            name = matched_peer.getName();

            if (matched_peer.getDummyUrl() != null) {
                videoUrl = matched_peer.getDummyUrl();
            }
            // The price goes through its string form into a double; for example a price of 60
            // becomes 60.0 and is cast back to 60 wherever an int is needed.
            modelPrice = Double.parseDouble(String.valueOf(matched_peer.getPrice()));
            updateHostInfo(matched_peer);
            // Type 0 peers are saved as a friend-info bean in MatchUtils; type 3 hosts push their
            // price to the RTC manager. Both set the button label to Accept, and other types leave
            // it unchanged.
            switch (userType) {
                case 0:
                    userFriendsInfoBean = new UserFriendsInfoBean();
                    userFriendsInfoBean.setFid(matched_peer.getUid());
                    userFriendsInfoBean.setBat_id(String.valueOf(matched_peer.getBid()));
                    userFriendsInfoBean.setNickname(matched_peer.getName());
                    userFriendsInfoBean.setAvatar(matched_peer.getAvatar());
                    userFriendsInfoBean.setIsBestNum(matched_peer.getGoodId());
                    userFriendsInfoBean.setPlus(matched_peer.getVipGrade());
                    MatchUtils.Companion.getInstance().setMatchUserInfo(userFriendsInfoBean);
                    isWebRtcModerator = matched_peer.getWebrtcModerator();
                    modelPriceTv.setText(String.valueOf(matched_peer.getPrice()));
                    modelPriceTv.setText(getResources().getString(R.string.Accept));
                    break;
                case 3:
                    RtcEngineManager.getRtcEngineManager().setModelPrice((int) modelPrice);
                    modelPriceTv.setText(getResources().getString(R.string.Accept));
                    break;
            }

            autoJoinRoom();
        } else {
            LogUtil.d(TAG, "match id is different");
        }
    }

    @Override
    public void ResWithData(String dataType, Object obj, Object extra) {
        runOnUiThread(() -> {
            switch (dataType) {
                // Self and remote join notices may come in either order; whichever comes second
                // calls joinToRoom. For example, remote first sets remoteIsJoin and waits, then
                // self sets selfIsJoin and, seeing remote already true, joins.
                case "a7778c89":
                    LogUtil.d(TAG, "====CRC_SFJOINED_ROOM_INFO======" + "me " + remoteIsJoin);
                    selfIsJoin = true;
                    if (remoteIsJoin)
                        joinToRoom();
                    break;
                case "a7778c98":
                    LogUtil.d(TAG, "====CRC_SFJOINED_ROOM_INFO======" + selfIsJoin);
                    remoteIsJoin = true;
                    if (selfIsJoin) joinToRoom();
                    break;
                case "a7778c90":
                    // A room-start timeout is acted on only for the current match id and room. A
                    // busy peer clears the stored match id and shows the timeout page; otherwise
                    // matching restarts with "timeOut". When the match id differs, only room type
                    // 5 restarts matching.
                    StrangerFinder.room_start_timedout room_start_timedout = (StrangerFinder.room_start_timedout) obj;
                    String resRoomId = room_start_timedout.getRoomId();
                    boolean isBusy = room_start_timedout.getBusy();
                    String timeOutOldMatchId = SPCommonUtils.getInstance().getMatchId();
                    String timeOutMatchId = room_start_timedout.getMatchId();
                    LogUtil.d(TAG, "====CRC_SFROOM_TIMED_OUT======" + "resRoomId:" + resRoomId + " roomId:" + roomId + " isBusy:" + isBusy + " timeOutOldMatchId:" + timeOutOldMatchId + " timeOutMatchId:" + timeOutMatchId);
                    if (timeOutOldMatchId.equals(timeOutMatchId)) {
                        if (resRoomId.equals(roomId)) {
                            if (isBusy) {
                                SPCommonUtils.getInstance().setMatchId("");
                                changeMatchStatePage(TIMEOUT);
                            } else {
                                SoundUtils.getInstance().startSound(R.raw.match);
                                changeMatchStatePage(WAIT);
                                beginMatch(false, "timeOut");
                            }
                        }
                    } else {
                        if (roomType == 5) {
                            changeMatchStatePage(WAIT);
                            SPCommonUtils.getInstance().setMatchId("");
                            SoundUtils.getInstance().startSound(R.raw.match);
                            beginMatch(false, "timeOut");
                        }
                    }
                    break;
                case "a7778c86":
                    // A server-pushed match goes through the same id check as a launch-time match,
                    // but with the connect page.
                    StrangerFinder.matched_peer matchedPeer = (StrangerFinder.matched_peer) obj;
                    matchSuccess(matchedPeer, false);
                    break;
                case "a7778c95":
                    LogUtil.d(TAG, "====CRC_JUMP_MATCHED_PEER======");
                    // A skip restarts matching only when the user has not pressed pass. The exit
                    // tip is shown and the page returns to waiting, but a new request is sent only
                    // when the skip's match id equals the stored one, using the skip's match type.
                    StrangerFinder.match_skip match_skip = (StrangerFinder.match_skip) obj;
                    String jumpOldMatchId = SPCommonUtils.getInstance().getMatchId();
                    String jumpMatchId = match_skip.getMatchId();
                    String matchType = match_skip.getMatchType();
                    LogUtil.d(TAG, "jumpOldMatchId:" + jumpOldMatchId + " jumpMatchId:" + jumpMatchId + " matchType:" + matchType);
                    if (!isClickPass) {
                        startAutoExitTimer();
                        changeMatchStatePage(WAIT);
                        if (jumpOldMatchId.equals(jumpMatchId))
                            beginMatch(false, matchType);
                    }
                    break;
                case "a7778c83":
                    // When the begin-match reply reports insufficient balance, the screen closes
                    // with the bottom transition.
                    StrangerFinder.begin_match_ack begin_match_ack = (StrangerFinder.begin_match_ack) obj;
                    boolean insBalance = begin_match_ack.getInsBalance();
                    if (insBalance) {
                        overridePendingTransition(R.anim.bottom_dialog_in, 0);
                        finish();
                    }
                    break;
                case "a7778c6e":
                    // Only the stored coin value is updated here; the coin labels are written from
                    // it in onResume.
                    Game.get_balance_ack get_balance_ack = (Game.get_balance_ack) obj;
                    SPUserUtils.getInstance().setCoin(get_balance_ack.getDiamond());
                    break;
                case "a7778c93":
                    // Reply to the dial from autoJoinRoom. Its roomId and token replace the
                    // current ones before the busy check; a busy peer leads to a rematch unless
                    // pass was tapped, and otherwise the room is joined and the join notices
                    // finish the flow.
                    StrangerFinder.dial_agora_ack dial_agora_ack = (StrangerFinder.dial_agora_ack) obj;
                    boolean peerBusy = dial_agora_ack.getPeerBusy();
                    roomId = dial_agora_ack.getRoomId();
                    token = dial_agora_ack.getToken();
                    if (peerBusy) {     // 忙线中
                        if (!isClickPass) {
                            startAutoExitTimer();
                            changeMatchStatePage(WAIT);
                            beginMatch(false, "");
                        }
                    } else {
                        TcpRequestHelper.getInstance().joinRoom(roomId);
                    }
                    break;
                case "a7778c97":
                    StrangerFinder.reject_agora_ack reject_agora_ack = (StrangerFinder.reject_agora_ack) obj;
                    // The screen closes only when the reject is reported successful; otherwise it
                    // stays open.
                    boolean suc = reject_agora_ack.getSuc();

                    if (suc)
                        AppManager.getAppManager().finishActivity(this);

                    break;
                case "a7778c99":
                    // Shows the exit tip, restarts matching and clears the RTC manager's
                    // self-joined flag.
                    startAutoExitTimer();
                    changeMatchStatePage(WAIT);
                    beginMatch(false, "");
                    RtcEngineManager.getRtcEngineManager().setCallVideoSelfIsJoin(false);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Dial room types 5 and 6 are sent with isMatch false. Peer data goes both as extras and into
     * the RTC manager before the chat screen starts, a registered call-success listener is
     * notified, and finishing this activity runs destroy_2 from onPause.
     */
    private void joinToRoom() {
        boolean isMatch = roomType != 5 && roomType != 6;
        Intent intent = new Intent(MatchActivity.this, AgoraVideoChatActivity.class);
        intent.putExtra("isJoin", true);
        intent.putExtra("room_id", roomId);

        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userType", userType);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        intent.putExtra("isGoodfriend", false);
        intent.putExtra("isBestNum", goodId);
        intent.putExtra("modelPrice", modelPrice);
        intent.putExtra("isMatch", isMatch);
        intent.putExtra("fromMatch", true);
        LogUtil.d(TAG, "joinToRoomPrice:" + modelPrice);
        RtcEngineManager.getRtcEngineManager().setAge(birth);
        RtcEngineManager.getRtcEngineManager().setCountry_code(countryCode);
        RtcEngineManager.getRtcEngineManager().setGender(gender);
        RtcEngineManager.getRtcEngineManager().setModelPrice((int) modelPrice);
        startActivity(intent);
        RtcEngineManager.getRtcEngineManager().setMatch(true);
        CallSuccessListener callSuccessListener = UiChangeControlUtils.Companion.getCallSuccessListener();
        if (callSuccessListener != null) {
            callSuccessListener.callSuccess();
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Same hand-off as joinToRoom but to MatchVideoActivity, adding gender and the peer's video
     * URL; it sends no isMatch or fromMatch extras, does not set the RTC match flag and notifies
     * no listener.
     */
    private void joinToVestRoom() {
        Intent intent = new Intent(MatchActivity.this, MatchVideoActivity.class);
        intent.putExtra("isJoin", true);
        intent.putExtra("room_id", roomId);

        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userType", userType);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        intent.putExtra("isGoodfriend", false);
        intent.putExtra("isBestNum", goodId);
        intent.putExtra("modelPrice", modelPrice);
        intent.putExtra("gender", gender);
        intent.putExtra("videoUrl", videoUrl);
        LogUtil.d(TAG, "joinToRoomPrice:" + modelPrice);
        RtcEngineManager.getRtcEngineManager().setAge(birth);
        RtcEngineManager.getRtcEngineManager().setCountry_code(countryCode);
        RtcEngineManager.getRtcEngineManager().setGender(gender);
        RtcEngineManager.getRtcEngineManager().setModelPrice((int) modelPrice);
        startActivity(intent);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void Error(int code, String errData, Object data) {
        runOnUiThread(() -> {
            switch (code) {
                case 224:
                    Intent permissionIntent = new Intent(MatchActivity.this, UploadCoverSuccessActivity.class);
                    permissionIntent.putExtra("type", 4);
                    AppManager.getAppManager().simpleStartActivityForResult(this, permissionIntent, 1569);
                    break;
                case 807:
                    if (!isClickPass) {
                        startAutoExitTimer();
                        changeMatchStatePage(WAIT);
                        beginMatch(false, "");
                    }
                    break;
                case 801:
                    SoundUtils.getInstance().startSound(R.raw.match);
                    beginMatch(true, "");
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests a fresh balance and shows the stored coin value; the matching flag set here is
     * cleared again in destroy_2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TcpRequestHelper.getInstance().getBalance();
        ponyCoinText.setText(SPUserUtils.getInstance().getCoin());
        pony_coin_text_2.setText(SPUserUtils.getInstance().getCoin());
        SPCommonUtils.getInstance().setIsMatching(true);
    }

    /**
     * Sound stops on every pause, but cleanup runs only when the activity is finishing, so a
     * screen moved to the background keeps its timers and server listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SoundUtils.getInstance().stopSound();
        if (this.isFinishing()) {
            destroy_2();
        }
    }

    /**
     * Removes both delayed match runnables, stops video and seek polling, clears the stored match
     * id, unregisters the listener and stops all four timers. onDestroy calls it again after
     * onPause, and each step tolerates being repeated.
     */
    private void destroy_2() {
        Iapplication.getInstance().getDelyHander().removeCallbacks(matchRunnable);
        Iapplication.getInstance().getDelyHander().removeCallbacks(firstMatchRunnable);
        removeVideoView();
        SPCommonUtils.getInstance().setMatchId("");
        MsgService.closeListener(TAG);
        destroyPgTimer();
        destroyChangeBgTimer();
        destroyTimer();
        SoundUtils.getInstance().stopSound();
        SPCommonUtils.getInstance().setIsMatching(false);
        handler.removeCallbacks(runnable);
        roomId = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    /**
     * Makes the status bar transparent and lays content out behind it while keeping stable insets.
     */
    private void immersive() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0x00000000);
        int vis = window.getDecorView().getSystemUiVisibility();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        vis |= option;
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Used only to post the seek-bar runnable; being a static nested class, it holds no implicit
     * reference to the activity.
     */
    static class Handler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Counts the progress bar down once per second. Scheduled with a 1 s delay, ticks 1 through 15
     * lower pgTime from 15 to 0 and tick 16 acts, so about 16 s after start it either rematches
     * with isOr true or, for a launch-time match, closes the screen.
     */
    private void initPgTime() {
        LogUtil.d(TAG, "initPgTime");
        pgTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (pgTime == 0) {
                            time_pb.setProgress(0);
                        destroyPgTimer();
                        if (!isMatchSuccess) {
                            changeMatchStatePage(WAIT);
                            beginMatch(true, "");
                        } else {
                            AppManager.getAppManager().finishActivity(MatchActivity.this);
                        }
                    } else {
                        pgTime--;
                        time_pb.setProgress(pgTime);
                    }
                });
            }
        };
        pgTimer = new Timer();
    }

    /**
     * 停止并清空定时器
     */
    public void destroyPgTimer() {
        LogUtil.d(TAG, "destroyPgTimer");
        pgTime = 15;
        time_pb.setProgress(15);
        if (pgTimer != null) {
            pgTimer.cancel();
            pgTimer = null;
        }
        if (pgTimerTask != null) {
            pgTimerTask.cancel();
            pgTimerTask = null;
        }
    }

    /**
     * Cancels any running countdown first so only one ever ticks, then starts a new one whose
     * first tick comes after 1 s.
     */
    public void startPgTimer() {
        LogUtil.d(TAG, "startPgTimer");
        destroyPgTimer();
        initPgTime();
        pgTimer.schedule(pgTimerTask, 1000, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundUtils.getInstance().stopSound();
            SPCommonUtils.getInstance().setMatchInfo("");
            if (roomType == 5 && isCalling) {
                TcpRequestHelper.getInstance().SfRejectAgora(roomId);
            } else {
                TcpRequestHelper.getInstance().cancelMatch(roomId);
            }
            AppManager.getAppManager().finishActivity(MatchActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ticks left before the exit tip is hidden; reset to 2 by destroyAutoExitTimer.
     */
    private int timeAuto = 2;

    /**
     * Scheduled with no delay, ticks at 0 s and 1 s count 2 down to 0, and the tick at about 2 s
     * hides the tip and stops the timer.
     */
    private void initAutoExitTimer() {
        timerTaskAuto = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (timeAuto == 0) {
                        tvOtherExitTips.setVisibility(View.GONE);
                        destroyAutoExitTimer();
                    } else {
                        timeAuto--;
                    }
                });
            }
        };
        timerAuto = new Timer();
    }

    /**
     * 停止并清空定时器
     */
    public void destroyAutoExitTimer() {
        timeAuto = 2;
        if (timerAuto != null) {
            timerAuto.cancel();
            timerAuto = null;
        }
        if (timerTaskAuto != null) {
            timerTaskAuto.cancel();
            timerTaskAuto = null;
        }
    }

    /**
     * The tip text is formatted with the current peer's name from hostName; the StringBuffer is
     * turned into its string by the %s format.
     */
    public void startAutoExitTimer() {
        destroyAutoExitTimer();
        initAutoExitTimer();
        tvOtherExitTips.setVisibility(View.VISIBLE);
        tvOtherExitTips.setText(String.format(getResources().getString(R.string.initiative_exit), hostName));
        timerAuto.schedule(timerTaskAuto, 0, 1000);
    }

    private CustomVideoView bg_cv;
    private CustomVideoView video_view;
    /**
     * Polls bg_cv every 100 ms and, while it plays, sets the seek bar's maximum to the duration
     * and its progress to the position; it reposts itself on every run until removeCallbacks stops
     * it.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (bg_cv.isPlaying()) {
                seekBar.setMax(bg_cv.getDuration());
                seekBar.setProgress(bg_cv.getCurrentPosition());
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Ticks left before the next background pick; reset to 2 whenever the timer is destroyed.
     */
    private int changeBgTime = 2;
    private Timer changeBgTimeTimer;
    private TimerTask changeBgTimerTask;

    private void startChangeBg() {
        startChangeBgTimer();
    }

    /**
     * Resetting lastIndex lets the next pick take any of the 20 values.
     */
    private void stopChangeBg() {
        lastIndex = 0;
        destroyChangeBgTimer();
    }

    /**
     * Ticks at 0 s and 1 s count down, and at 2 s a new background is picked and the timer is
     * rebuilt, which resets the count, so a change happens about every 2 s until stopChangeBg.
     */
    private void initChangeBgTimer() {
        changeBgTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (changeBgTime == 0) {
                        setRandomBg();
                        startChangeBg();
                    } else {
                        changeBgTime--;
                    }
                });
            }
        };
        changeBgTimeTimer = new Timer();
    }

    /**
     * 停止并清空定时器
     */
    public void destroyChangeBgTimer() {
        changeBgTime = 2;
        if (changeBgTimeTimer != null) {
            changeBgTimeTimer.cancel();
            changeBgTimeTimer = null;
        }
        if (changeBgTimerTask != null) {
            changeBgTimerTask.cancel();
            changeBgTimerTask = null;
        }
    }

    /**
     * Destroys before rebuilding so only one rotation timer runs, even when called from within its
     * own task.
     */
    public void startChangeBgTimer() {
        destroyChangeBgTimer();
        initChangeBgTimer();
        changeBgTimeTimer.schedule(changeBgTimerTask, 0, 1000);
    }

    /**
     * Resolves the remote URL, then looks for a cached copy by a key built from it: "mp4" is
     * appended for coverType 2 and ".png" otherwise, and coverType-1 is passed as the media kind.
     * A cached file's path is returned; otherwise a download starts unless the shared download map
     * already holds the key, and the remote URL is returned for immediate use.
     */
    private String downloadFile(String urlPath, int coverType) {
        LogUtil.d(TAG, "downloadFile is start" + " urlPath:" + urlPath);

        String ossUrl = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), urlPath, "bat-cover");
        // When the helper returns the same object as the "default" literal, that string is
        // returned as is and no local lookup or download happens.
        if (ossUrl == "default") return "default";

        String localUrlPath = "";
        if (coverType == 2) {
            localUrlPath = ossUrl + "mp4";
        } else {
            localUrlPath = ossUrl + ".png";
        }

        File local_s3File = S3CommonHelper.getInstance().findLocalMediaFileByUrl(localUrlPath, coverType - 1, TAG);
        if (local_s3File.exists()) {
            String s3FilePath = local_s3File.getPath();
            LogUtil.d(TAG, "downloadFile::showView::local file is exist path is:" + s3FilePath);
            return s3FilePath;
        } else {
            LogUtil.d(TAG, "downloadFile::showView::to download");
            ConcurrentHashMap<String, Long> downloadList = Iapplication.getInstance().getDownLoadList();
            // The application-wide map keeps two requests for the same key from starting two
            // downloads.
            if (!downloadList.containsKey(localUrlPath)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), localUrlPath, downloadList, coverType - 1, "bat-cover");
            } else {
                LogUtil.d(TAG, "downloadFile::showView::load video download cancel by task is exist");
            }
            return ossUrl;
        }
    }

    /**
     * Applies the same fixed 720 by 1280 size used in updateHostInfo; video_view must be non-null
     * when this is called.
     */
    private void getVideoWH() {
        video_view.setWH(720, 1280);
    }

    private void clickMatchWindow(){}
}
