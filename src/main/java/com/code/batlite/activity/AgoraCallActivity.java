/*
 * Drives the ringing screen of a one-to-one audio or video call, filling the caller's name, age,
 * country, gender icon, avatar and a cover (looped video, still image or default picture) from the
 * launching intent. Depending on isOr it shows either a lone cancel button with countdown panels,
 * or answer and refuse buttons. Server messages from MsgService then decide the outcome: some
 * flags open the audio or video chat screen once RtcEngineManager reports a join, others close
 * this screen. destroy_2 releases sound, video, the listener, the shared join flags and both
 * countdown timers, and runs at most once whether reached from onPause or onDestroy.
 */
package com.code.batlite.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import lorbenix.StrangerFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.code.agora.util.UtilAnim;
import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.CountryUtils;
import com.code.batlite.utils.SoundUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.view.CustomVideoView;
import com.code.batlite.view.RoundProgressBar;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class AgoraCallActivity extends MvpActivity implements View.OnClickListener, MsgService.ResDataListener {

    public static final String TAG = "AgoraCallActivity";
    /**
     * Room user id from the intent, -1 when the extra is absent; forwarded unchanged to the chat
     * screen.
     */
    private int uid = -1;
    private String roomId = "";
    private TextView textViewAge, textViewAddress;
    /**
     * Set by destroy_2 so that its cleanup runs at most once, although both onPause (when
     * finishing) and onDestroy call it.
     */
    private boolean isDestroyeds = false;
    private static final int PERMISSION_REQ_ID = 22;
    private String token = "", peerName = "", plusCircle = "", avatar = "";
    private int userType = -1, mediaType = -1;
    private int gender; //性别
    private String country_code;
    private ImageView imageViewGender;
    private SurfaceView mLocalView;
    private TextView textViewName, textViewCallState;
    private ImageView imageView;
    private RelativeLayout rl_popup_window;
    private ImageView iv_popup_window_back;
    private ImageView mImageViewHungUpCenter;
    private ImageView mImageViewHungUpRight;
    private LinearLayout llCall;
    private RelativeLayout llVoice;
    private RelativeLayout llVideo;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvAge;
    private ImageView ivGender;
    private TextView tvAddress;
    private LinearLayout llVideoCall;
    private TextView tvVideoCallTips;
    private RoundProgressBar timePbVideo;
    private TextView tvCallTips;
    private RoundProgressBar timePb;
    private CustomVideoView jzVideo;
    private TimerTask pgTimerTask;
    private Timer pgTimer;
    /**
     * Seconds left on the audio countdown panel; reset by startPgTimer and decremented once per
     * timer tick.
     */
    private int pgTime = 45;
    private TimerTask pgVideoTimerTask;
    private Timer pgVideoTimer;
    /**
     * Seconds left on the video countdown panel, handled the same way as pgTime by
     * startVideoPgTimer.
     */
    private int pgVideoTime = 45;
    private TextView tvAnswer;
    private TextView tvCancel;
    private TextView tvRefuse;
    private String videoPath;
    private String cCover_url;
    private int cCover_type;
    private LottieAnimationView mImageViewAnswer;
    private long age;
    private double modelPrice;
    private boolean isBestNum; //是否是靓号

    // Request permissions
    private static final String[] REQUESTED_PERMISSIONS = {
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes straight into the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_call);

        LogUtil.d(TAG,"onCreate");

        // Sets full screen
        immersive();
        // Initializes view controls
        initView();
        // Initializes data
        initData();
        //设置各个点击事件
        initListener();
        // Request required permissions
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
            checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
            checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            // Reached only if all three permissions are already granted; the && chain stops at the
            // first missing one, whose check has just requested the whole set.
            initEngineAndJoinChannel();
        }

        // Any open MatchActivity is finished so that it does not remain under this call screen.
        if (AppManager.getAppManager().getActivity(MatchActivity.class) != null) {
            AppManager.getAppManager().finishActivity(MatchActivity.class);
        }

        // The popup slide-in is posted 50 ms later on this thread's Handler, so it runs after
        // onCreate has returned rather than during view setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickMatchWindow();
            }
        }, 50);
        
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Turns the shared engine's preview on for mLocalView; onPause turns it off again with the
        // same view and slot arguments.
        Iapplication.getInstance().getRtcEngineManager().preview(true,mLocalView,0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the screen is finishing, cleanup runs here so the ringing sound and cover video
        // stop before the next screen appears; the later destroy_2 call from onDestroy then
        // returns at once.
        if(isFinishing()){
            destroy_2();
        }

        Iapplication.getInstance().getRtcEngineManager().preview(false,mLocalView,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroy_2();
    }

    /**
     * True selects the layout with only the centre hang-up and cancel label plus the countdown
     * panels; false shows the answer and refuse buttons.
     */
    private boolean isOr = false;

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isOr = intent.getBooleanExtra("isOr",false);
            // getStringExtra returns null for a missing key, so the "" defaults of the string
            // fields do not survive an intent that lacks them.
            uid = intent.getIntExtra("uid",-1);
            roomId = intent.getStringExtra("roomId");
            token = intent.getStringExtra("token");
            peerName = intent.getStringExtra("peerName");
            plusCircle = intent.getStringExtra("plusCircle");
            avatar = intent.getStringExtra("avatar");
            userType = intent.getIntExtra("userType",-1);
            age = intent.getLongExtra("age",-1);
            mediaType = intent.getIntExtra("mediaType",-1);

            gender = intent.getIntExtra("gender", -1);
            country_code = intent.getStringExtra("country_code");
            // Age, country and gender are also stored in the RtcEngineManager singleton, where
            // they outlive this screen.
            RtcEngineManager.getRtcEngineManager().setAge(age);
            RtcEngineManager.getRtcEngineManager().setCountry_code(country_code);
            RtcEngineManager.getRtcEngineManager().setGender(gender);
            // Falls back to the field's current value, which is false at this point.
            isBestNum = intent.getBooleanExtra("isBestNum", isBestNum);

            // The price is cut to an int for the tip text, so 12.9 is shown as "12".
            modelPrice = intent.getDoubleExtra("modelPrice",0);

            String address = CountryUtils.Companion.getCountryName(this,country_code);

            tvCallTips.setText(String.format(getResources().getString(R.string.call_tips), String.valueOf((int)modelPrice)));
            tvVideoCallTips.setText(String.format(getResources().getString(R.string.call_tips), String.valueOf((int)modelPrice)));

            // Both age labels start with a comma and TimeUtils.getAge appends the derived age
            // after it.
            textViewAge.setText(",");
            tvAge.setText(",");
            textViewAge.append(TimeUtils.getAge(age));
            tvAge.append(TimeUtils.getAge(age));
            textViewAddress.setText(address);
            tvAddress.setText(address);

            //显示封面
            cCover_url = intent.getStringExtra("cCover_url");//封面
            cCover_type = intent.getIntExtra("cCover_type",0);//封面类型 0没有 1截图 2视频

            LogUtil.d(TAG,"---cCover_url---"+cCover_url+"---cCover_type---"+cCover_type);

            // Gender 2 picks the female default cover; any other value, including the -1 default,
            // picks the male one.
            int default_cover_image;
            if(gender == 2){
                default_cover_image = R.mipmap.cover_default_female;
            }else{
                default_cover_image = R.mipmap.cover_default_male;
            }
            // Type 2 is a video cover: a path starting with "/storage" is played as a local file,
            // any other value is turned into a URL through S3OSSHelper for the "bat-cover" bucket.
            if(cCover_type == 2 && cCover_url!=null && !cCover_url.isEmpty()){
                //封面类型 0没有 1截图 2视频
                rlBackground.setVisibility(View.GONE);
                jzVideo.setVisibility(View.VISIBLE);
                if (cCover_url.startsWith("/storage")) {
                    videoPath = cCover_url;
                } else {
                    videoPath = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(),cCover_url,"bat-cover");
                }

                LogUtil.d(TAG,"---start_url---"+videoPath);

                // If the helper returns "default", the video is hidden and the gender default
                // picture is shown blurred instead.
                if(!videoPath.equals("default")){
                    jzVideo.setVideoPath(videoPath);
                    jzVideo.start();
                    // Restarting on completion makes the cover video loop until stopPlayback in
                    // destroy_2.
                    jzVideo.setOnCompletionListener(mp -> jzVideo.start());
                }else{
                    jzVideo.setVisibility(View.GONE);
                    rlBackground.setVisibility(View.VISIBLE);

                    RequestOptions options = new RequestOptions().error(default_cover_image);
                    Glide.with(this)
                        .asBitmap()
                        .load(default_cover_image)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE) //设置缓存策略
                        .apply(options.centerCrop())
                        .centerCrop()
                        .transform(new BlurTransformation(20,2))
                        .into(iv_popup_window_back);
                }
            }else if(cCover_type == 1 && cCover_url!=null && !cCover_url.isEmpty()){
                // Type 1 is a still image; a local "/storage" path is loaded as-is, any other key
                // is first turned into a URL.
                if (!cCover_url.startsWith("/storage")) {
                    cCover_url = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(),cCover_url,"bat-cover");
                }

                jzVideo.setVisibility(View.GONE);
                rlBackground.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions().error(default_cover_image);
                Glide.with(this)
                    .asBitmap()
                    .load(cCover_url)
                    .thumbnail(0.5f)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE) //设置缓存策略
                    .apply(options.centerCrop())
                    .centerCrop()
                    .into(iv_popup_window_back);
            }else{
                // No cover type or an empty or null URL shows the gender default picture without
                // blur.
                jzVideo.setVisibility(View.GONE);
                rlBackground.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions().error(default_cover_image);
                Glide.with(this)
                    .asBitmap()
                    .load(default_cover_image)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE) //设置缓存策略
                    .apply(options.centerCrop())
                    .centerCrop()
                    .into(iv_popup_window_back);
            }
            // Only 1 and 2 set a gender icon; any other value keeps whatever the layout defines.
            if(gender == 1){
                imageViewGender.setImageResource(R.mipmap.pony_ic_boy);
                ivGender.setImageResource(R.mipmap.pony_ic_boy);
            }else if(gender == 2){
                imageViewGender.setImageResource(R.mipmap.pony_ic_girl);
                ivGender.setImageResource(R.mipmap.pony_ic_girl);
            }
            if (isOr) {
                mImageViewHungUpCenter.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                mImageViewAnswer.setVisibility(View.INVISIBLE);
                tvAnswer.setVisibility(View.INVISIBLE);
                mImageViewHungUpRight.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.INVISIBLE);

                //video chat
                if (mediaType == 0){
                    textViewCallState.setText(R.string.halo_audio);
                    llVideo.setVisibility(View.VISIBLE);
                    llVoice.setVisibility(View.GONE);

                    // User type 3 gets no countdown, and below both prompt panels are hidden for
                    // it.
                    if (SPUserUtils.getInstance().getUserType() != 3){
                        startVideoPgTimer(45);
                    }
                }else{
                    textViewCallState.setText(R.string.halo_audio);
                    llVoice.setVisibility(View.VISIBLE);
                    llVideo.setVisibility(View.GONE);

                    if (SPUserUtils.getInstance().getUserType() != 3){
                        startPgTimer(45);
                    }
                }

                if (SPUserUtils.getInstance().getUserType() == 3){
                    llCall.setVisibility(View.GONE);
                    llVideoCall.setVisibility(View.GONE);
                }else{
                    llCall.setVisibility(View.VISIBLE);
                    llVideoCall.setVisibility(View.VISIBLE);
                }


            } else {
                mImageViewHungUpCenter.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                mImageViewAnswer.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                mImageViewHungUpRight.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.VISIBLE);

                // Type 0 loads the video answer animation and type 1 the audio one; any other
                // value leaves both panels and the animation as the layout defines them.
                if (mediaType == 0) {
                    textViewCallState.setText(R.string.halo_audio);
                    mImageViewAnswer.setAnimation("video_answer.zip");
                    llVideo.setVisibility(View.VISIBLE);
                    llVoice.setVisibility(View.GONE);
                } else if (mediaType == 1) {
                    textViewCallState.setText(R.string.halo_audio);
                    mImageViewAnswer.setAnimation("audio_answer.zip");
                    llVideo.setVisibility(View.GONE);
                    llVoice.setVisibility(View.VISIBLE);
                }

                // On the answering side the countdown panels are always hidden and no timer is
                // started.
                llCall.setVisibility(View.GONE);
                llVideoCall.setVisibility(View.GONE);

            }
            textViewName.setText(peerName);
            tvName.setText(peerName);

            int defaultHead;
            if (gender == 2){
                defaultHead = R.mipmap.me_user_head_default_female;
            }else{
                defaultHead = R.mipmap.me_user_head_default_male;
            }

            // The avatar is loaded twice, into the popup's avatar view and the panel's head view;
            // a failed load shows the gender default head, circle-cropped like the avatar.
            Glide.with(this)
                .load(avatar)
                .apply(bitmapTransform(new CircleCrop()))
                .thumbnail(0.5f)
                .error(defaultHead)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

            Glide.with(this)
                .load(avatar)
                .apply(bitmapTransform(new CircleCrop()))
                .thumbnail(0.5f)
                .error(defaultHead)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivHead);

            //加载拨号中的背景音
            SoundUtils.getInstance().startSound();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {

        textViewAge = findViewById(R.id.tv_agora_age);
        textViewAddress = findViewById(R.id.tv_match_user_address);
        imageViewGender = findViewById(R.id.iv_gender_state);
        imageView = findViewById(R.id.agora_iv);
        textViewName = findViewById(R.id.agora_tv_name);
        textViewCallState = findViewById(R.id.agora_tv_call_state);
        mImageViewAnswer = findViewById(R.id.agora_answer);
        mImageViewHungUpCenter = findViewById(R.id.agora_hung_up_center);
        mImageViewHungUpRight = findViewById(R.id.agora_hung_up_right);
        // Answer and both hang-up buttons share this activity's onClick, which switches on the
        // view id.
        mImageViewAnswer.setOnClickListener(this);
        mImageViewHungUpCenter.setOnClickListener(this);
        mImageViewHungUpRight.setOnClickListener(this);
        rl_popup_window = findViewById(R.id.rl_popup_window);
        iv_popup_window_back = findViewById(R.id.iv_popup_window_back);
        rlBackground = findViewById(R.id.rlBackground);
        llCall = findViewById(R.id.llCall);
        llVoice = findViewById(R.id.llVoice);
        llVideo = findViewById(R.id.llVideo);
        tvCallTips = findViewById(R.id.tvCallTips);
        timePb = findViewById(R.id.timePb);
        ivHead = findViewById(R.id.ivHead);
        tvName = findViewById(R.id.tvName);
        tvAge = findViewById(R.id.tvAge);
        ivGender = findViewById(R.id.ivGender);
        tvAddress = findViewById(R.id.tvAddress);
        llVideoCall = findViewById(R.id.llVideoCall);
        tvVideoCallTips = findViewById(R.id.tvVideoCallTips);
        timePbVideo = findViewById(R.id.timePbVideo);
        jzVideo = findViewById(R.id.jzVideo);
        tvAnswer = findViewById(R.id.tvAnswer);
        tvCancel = findViewById(R.id.tvCancel);
        tvRefuse = findViewById(R.id.tvRefuse);
    }


    /**
     * Background container that is hidden while a video cover plays and shown for any picture
     * cover.
     */
    private RelativeLayout rlBackground;
    private void initListener(){
        // The listener is registered under TAG; destroy_2 and onKeyDown remove it with the same
        // key.
        MsgService.setDataListener(this,TAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.agora_answer:
                // Answering only sends the join request; the screen changes only when the server's
                // reply arrives in ResWithData.
                TcpRequestHelper.getInstance().joinRoom(roomId);
                break;

            case R.id.agora_hung_up_center:
            case R.id.agora_hung_up_right:
                // Hang-up sends a reject for the room before closing, so the other side is told
                // even though the screen is gone at once.
                TcpRequestHelper.getInstance().SfRejectAgora(roomId);
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    @Override
    public void ResNoData(String flag, boolean isSuccess, Object body) {

    }

    @Override
    public void ResWithData(String flag, Object body, Object info) {
        // The handling is moved to the UI thread because every branch touches views or starts or
        // finishes activities.
        runOnUiThread(() -> {
            switch (flag){
                case "a7778c89":
                    // This flag leads to the chat screen only once the manager reports that the
                    // remote side has joined.
                    if (RtcEngineManager.getRtcEngineManager().isCallVideoRemoteIsJoin()){
                        jumpActivity();
                    }
                    break;

                case "a7778c98":
                    // This flag leads to the chat screen only once the manager reports that this
                    // side has joined.
                    if (RtcEngineManager.getRtcEngineManager().isCallVideoSelfIsJoin()){
                        jumpActivity();
                    }
                    break;

                case "a7778c95":
                case "a7778c99":
                    //不跳转 直接关闭这个页面
                    RtcEngineManager.getRtcEngineManager().setCallVideoSelfIsJoin(false);
                    AppManager.getAppManager().finishActivity(this);
                    break;

                case "a7778c97":
                    // The body is cast to a reject_agora_ack, and the screen closes only when it
                    // reports success.
                    if (((StrangerFinder.reject_agora_ack) body).getSuc()){
                        AppManager.getAppManager().finishActivity(this);
                    }
                    break;

                case "a7778c90":
                    // This flag closes the screen unconditionally.
                    AppManager.getAppManager().finishActivity(this);
                    break;

            }
        });
    }

    /**
     * 跳转到通话页面
     */
    private void jumpActivity() {
        // The match state is cleared before the chat screen starts, which is also passed isMatch
        // false below.
        RtcEngineManager.getRtcEngineManager().setMatch(false);
        Intent intent = null;
        if (mediaType == 0) {
            intent = new Intent(this, AgoraVideoChatActivity.class);
        }else if(mediaType == 1){
            intent = new Intent(this, AgoraAudioChatActivity.class);
        }

        // A media type other than 0 or 1 creates no intent, so the method returns and this screen
        // stays open.
        if (intent == null)
            return;

        intent.putExtra("isJoin", true);
        // The chat screens expect "room_id" and "name" as keys, not the "roomId" and "peerName"
        // keys this screen read.
        intent.putExtra("room_id", roomId);
        intent.putExtra("name", peerName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("token", token);
        intent.putExtra("userType", userType);
        intent.putExtra("isMatch", false);
        intent.putExtra("uid", uid);
        intent.putExtra("isGoodfriend", true);
        intent.putExtra("isBestNum", isBestNum);

        intent.putExtra("country_code", country_code);
        intent.putExtra("gender", gender);
        intent.putExtra("plusCircle",plusCircle);

        intent.putExtra("age",age);
        intent.putExtra("modelPrice",modelPrice);
        startActivity(intent);
        // Finishing after startActivity lets onPause see isFinishing and run destroy_2 before the
        // chat screen takes over.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void Error(int code, String desc, Object body) {

        runOnUiThread(() -> {
            // Codes 800, 801 and 807 show the server's description and close the screen; 224 only
            // applies the bottom-in transition; any other code is ignored.
            switch (code){
                case 800:
                case 801:
                case 807:
                    toastShow(desc);
                    AppManager.getAppManager().finishActivity(this);
                    break;
                case 224:
                    overridePendingTransition(R.anim.bottom_dialog_in, 0);
                    break;
            }
        });

    }

    private void clickMatchWindow() {
        // Slides the caller popup up into view; called from the delayed runnable in onCreate.
        UtilAnim.showToUp(rl_popup_window);
    }

    private void initEngineAndJoinChannel() {
        setupLocalVideo();
    }

    private void setupLocalVideo() {
    }

    /**
     *检查权限
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        // Returns true when the permission is already granted; otherwise it asks for every entry
        // of REQUESTED_PERMISSIONS under requestCode and returns false, with the user's answer
        // delivered later.
        if (ContextCompat.checkSelfPermission(this, permission) !=
            PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                REQUESTED_PERMISSIONS,
                requestCode);
            return false;
        }

        return true;
    }

    private void destroy_2(){
        if(isDestroyeds){
            return;
        }

        // Stopping sound and video comes first so nothing plays once the screen starts closing.
        SoundUtils.getInstance().stopSound();
        jzVideo.stopPlayback();

        // Removing the listener keeps later server messages from reaching a closing activity.
        MsgService.closeListener(TAG);

        // Both join flags in the shared manager are reset so that a later call screen starts from
        // false.
        RtcEngineManager.getRtcEngineManager().setCallVideoRemoteIsJoin(false);
        RtcEngineManager.getRtcEngineManager().setCallVideoSelfIsJoin(false);

        isDestroyeds = true;

        // Both countdowns are cancelled here as well, since their ticks would otherwise keep
        // running on the UI thread.
        destroyPgTimer();
        destroyVideoPgTimer();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back acts like a hang-up, sending the reject, closing and removing the listener; the
            // key event is still passed to super afterwards.
            TcpRequestHelper.getInstance().SfRejectAgora(roomId);
            AppManager.getAppManager().finishActivity(this);
            MsgService.closeListener(TAG);
        }

        return super.onKeyDown(keyCode, event);
    }

    private void immersive() {
        // Makes the status bar transparent and lets the layout extend under it, with stable insets
        // so content does not jump when bars change.
        Window win = this.getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(Color.TRANSPARENT);
        int newUiOptions = win.getDecorView().getSystemUiVisibility();
        newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        win.getDecorView().setSystemUiVisibility(newUiOptions);
    }

    //拨打倒计时
    public void initPgTime() {
        // Only builds the task and a fresh Timer; startPgTimer schedules them, so this must not be
        // called on its own.
        LogUtil.d(TAG,"initPgTime");
        pgTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    LogUtil.d(TAG,"pg time out time:$time");

                    // Starting from 45, ticks show 44 down to 0 over 45 seconds; the 46th tick
                    // finds 0, hides the panel and cancels the timer.
                    if (pgTime == 0) {
                        llCall.setVisibility(View.GONE);
                        timePb.setProgress(0);

                        destroyPgTimer();
                    } else {

                        // The decrement runs on the UI thread through runOnUiThread, so the timer
                        // thread never changes pgTime itself.
                        pgTime--;
                        try {
                            llCall.setVisibility(View.VISIBLE);
                            timePb.setProgress(pgTime);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
        pgTimer = new Timer();
    }

    public void destroyPgTimer() {
        // The null checks let this run repeatedly, from a finished tick, from startPgTimer and
        // from destroy_2, without side effects on later calls.
        LogUtil.d(TAG,"destroyPgTimer");
        if (pgTimer != null) {
            pgTimer.cancel();
            pgTimer = null;
        }
        if (pgTimerTask != null) {
            pgTimerTask.cancel();
            pgTimerTask = null;
        }
    }

    public void startPgTimer(int remaining) {
        LogUtil.d(TAG,"startPgTimer");
        // The value is stored before the old timer is cancelled; a tick already queued on the UI
        // thread could still decrement it once.
        pgTime = remaining;

        destroyPgTimer();
        // A new Timer and task are built each time because a cancelled java.util.Timer cannot be
        // scheduled again.
        initPgTime();

        runOnUiThread(() -> {
            // The progress bar's max and value both start at the remaining seconds, so the ring
            // begins full.
            timePb.setMax(pgTime);
            timePb.setProgress(pgTime);
        });

        // The first tick fires one second after start and then every second.
        pgTimer.schedule(pgTimerTask, 1000, 1000);
    }

    //拨打倒计时
    public void initVideoPgTime() {
        // Mirrors initPgTime for the video prompt panel and pgVideoTime; it must also be followed
        // by a schedule call from startVideoPgTimer.
        LogUtil.d(TAG,"initVideoPgTime");
        pgVideoTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    LogUtil.d(TAG,"pg time out time:$time");

                    // As with the audio countdown, the panel hides on the tick after the count
                    // reaches 0, about 46 seconds after a 45-second start.
                    if (pgVideoTime == 0) {
                        llVideoCall.setVisibility(View.GONE);
                        timePbVideo.setProgress(0);

                        destroyVideoPgTimer();
                    } else {

                        pgVideoTime--;
                        try {
                            llVideoCall.setVisibility(View.VISIBLE);
                            timePbVideo.setProgress(pgVideoTime);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
        pgVideoTimer = new Timer();
    }

    public void destroyVideoPgTimer() {
        // Cancels and clears the video countdown; null checks allow repeated calls from the tick,
        // startVideoPgTimer and destroy_2.
        LogUtil.d(TAG,"destroyVideoPgTimer");
        if (pgVideoTimer != null) {
            pgVideoTimer.cancel();
            pgVideoTimer = null;
        }
        if (pgVideoTimerTask != null) {
            pgVideoTimerTask.cancel();
            pgVideoTimerTask = null;
        }
    }

    public void startVideoPgTimer(int remaining) {
        LogUtil.d(TAG,"startVideoPgTimer");
        // Stored before cancelling the old timer, then used as both max and starting progress of
        // the video ring.
        pgVideoTime = remaining;

        destroyVideoPgTimer();
        initVideoPgTime();

        runOnUiThread(() -> {
            timePbVideo.setMax(pgVideoTime);
            timePbVideo.setProgress(pgVideoTime);
        });

        // Same one-second delay and one-second period as the audio countdown.
        pgVideoTimer.schedule(pgVideoTimerTask, 1000, 1000);
    }
}
