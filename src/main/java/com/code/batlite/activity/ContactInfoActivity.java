/*
 * Shows another user's profile screen, opened with that user's id in the "fid" intent extra.
 * initDate sends three TcpRequestHelper requests (profile, covers and stories, online state), and
 * the replies come back through the MsgService listener callbacks, filtered by a label containing
 * TAG and applied on the UI thread. Cover pictures fill a three-column grid and story videos fill
 * a horizontal list; each entry uses a cached local file when one exists, otherwise the remote
 * address while a download is queued through the application-wide download map. The buttons open
 * chat, start a call through RtcEngineManager, or show a report/block sheet, and the shared
 * isCheck flag blocks repeated taps while one action is under way. The MsgService listener is
 * registered in onResume and closed in onPause.
 */
package com.code.batlite.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lorbenix.UsersMid;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.code.batlite.R;
import com.code.batlite.activity.camera.BeautyVideoShowActivity;
import com.code.batlite.activity.setting.CoverInfoActivity;
import com.code.batlite.activity.setting.EditInfoActivity;
import com.code.batlite.adapter.PhotoFileShowAdapter;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.bean.StoryBean;
import com.code.batlite.holder.contact.InfoStoryHolder;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.CountryUtils;
import com.code.batlite.utils.CoverUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.UserUtils;
import com.code.batlite.view.dialog.AddPhotoTipsDialog;
import com.code.batlite.view.dialog.BackListDialog;
import com.code.batlite.view.dialog.PhotoTipsActivity;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.library.utils.AppManager;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.TextVUtils;
import com.code.library.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the MsgService response listener for its own requests and declares the UserFriendsHelper
 * refresh and ViewPager page callbacks, which are empty here.
 */
public class ContactInfoActivity extends MvpActivity implements MsgService.ResDataListener , UserFriendsHelper.IRefreshUserInfo,ViewPager.OnPageChangeListener {
    public static final String TAG = "ContactInfoActivity";
    /**
     * Display sources for the cover grid, rebuilt by loadCover. Each entry is an "http:" URL, a
     * cached file path, an OSS address, or the single "default" entry when the user has no
     * pictures. The first entry becomes the call cover when there are no stories.
     */
    private ArrayList<String> coverList = new ArrayList<>();
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.add_friend)
    ImageView add_friend;
    @BindView(R.id.gender_iv)
    ImageView genderIv;
    @BindView(R.id.model_name)
    TextView modelName;
    @BindView(R.id.model_avatar)
    ImageView modelAvatar;
    @BindView(R.id.call_model_iv)
    ImageView callModelIv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.regain_tv)
    TextView regainTv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.story_list)
    RecyclerView story_list;
    @BindView(R.id.photo_list)
    RecyclerView photo_list;
    @BindView(R.id.gift_list)
    RecyclerView gift_list;
    @BindView(R.id.interactive_ll)
    LinearLayout interactive_ll;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rl_video_call)
    RelativeLayout rlVideoCall;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.name_ll)
    LinearLayout nameLl;
    @BindView(R.id.ll_model_alpha)
    LinearLayout ll_model_alpha;
    @BindView(R.id.info_main)
    NestedScrollView info_main;
    @BindView(R.id.tv_line_status)
    TextView tv_line_status;
    @BindView(R.id.view_line_status)
    View viewLineStatus;
    @BindView(R.id.report_model_iv)
    ImageView report_model_iv;
    @BindView(R.id.top_view)
    View topView;
    private BackListDialog backListDialog;
    private InfoStoryHolder storyHolder;

    /**
     * Stays null until the profile reply reaches loadUserData. Every click handler reads the uid
     * with a fallback of 0 and treats a uid of 0 or less as not loaded.
     */
    private UsersMid.userCore userCore;
    /**
     * Guards against repeated taps on chat and call. It is set when an action starts and cleared
     * in onStart, by restoreCheckState after 3 seconds, in Error, and when the uid check fails.
     */
    private boolean isCheck;
    /**
     * Stays -1 until the profile loads. Both call buttons do nothing when it is 1, and it is also
     * passed to startCallVideo.
     */
    private int userType = -1;

    private AddPhotoTipsDialog ponyPhotoTipsDialog;
    private RecyclerArrayAdapter<StoryBean> storyAdapter;
    /**
     * Filled by downloadFile for each story reply. Its first entry's path is preferred as the call
     * cover and as the UserUtils cover.
     */
    ArrayList<StoryBean> storyList = new ArrayList<>();

    private UserUtils userUtils;
    /**
     * Set to 2 for a story video or 1 for a cover picture just before a call. If neither list has
     * entries, it keeps its earlier value (0 and "" at first).
     */
    private int cCover_type = 0;//通话过程中 用户封面类型
    private String cCover_url = "";//通话过程中 用户封面内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_contact_info_copy);
        // Views must be bound before initDate runs, because initDate touches radioGroup,
        // story_list and the status views.
        ButterKnife.bind(this);
        immersive();
        initDate();
        // userUtils is only read inside the story click listener, which cannot run before onCreate
        // returns, so assigning it after initDate is enough.
        userUtils = UserUtils.getUtils();
    }

    @Override
    protected void initTheme() {
        super.initTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MsgService.closeListener(TAG) in onPause. Replies to the requests sent in
        // initDate are handled through this registration.
        MsgService.setDataListener(this, TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the tap guard whenever the screen becomes visible again. This is what re-enables
        // the chat button after returning from ChatActivity, since the chat path never calls
        // restoreCheckState.
        isCheck = false;
    }

    private void restoreCheckState() {
        // Clears isCheck on the application's delayed handler 3000 ms after a call starts, so
        // further chat and call taps are ignored for about three seconds.
        Iapplication.getInstance().getDelyHander().postDelayed(() -> {
            isCheck = false;
        }, 3000);
    }

    @OnClick({R.id.add_friend, R.id.report_model_iv, R.id.back_iv, R.id.call_model_iv, R.id.rl_video_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_friend:
                // A viewer with no cover of their own gets the tip dialog instead of chat. Its
                // action opens PhotoTipsActivity with request code 2987, and onActivityResult then
                // opens EditInfoActivity.
                if (!SPUserUtils.getInstance().hasCover()) {
                    ponyPhotoTipsDialog = new AddPhotoTipsDialog(ContactInfoActivity.this);
                    ponyPhotoTipsDialog.setListener(() -> {
                        Intent intent1 = new Intent(ContactInfoActivity.this, PhotoTipsActivity.class);
                        startActivityForResult(intent1, 2987);
                    });
                    ponyPhotoTipsDialog.show();
                    return;
                }
                if (!isCheck) {
                    isCheck = true;
                    // A uid of 0 means the profile reply has not arrived yet. The check below
                    // resets isCheck so the user can tap again later.
                    int guid = userCore != null ? userCore.getUid() : 0;
                    if (guid <= 0) {
                        toastShow(getResources().getString(R.string.user_information_query_failed));
                        isCheck = false;
                        return;
                    }
                    // Any ChatActivity is finished through AppManager before the new one is
                    // started with this user's uid, avatar and nick name as extras.
                    AppManager.getAppManager().finishActivity(ChatActivity.class);
                    //跳转到聊天
                    Intent intent = new Intent(ContactInfoActivity.this, ChatActivity.class);
                    intent.putExtra("QueryId", guid);
                    intent.putExtra("avatar", userCore.getAvatar());
                    intent.putExtra("nickName", userCore.getNickName());
                    AppManager.getAppManager().simpleStartActivity(ContactInfoActivity.this, intent);
                    Intent newIntent = new Intent(ContactInfoActivity.this, ChatActivity.class);
                }
                break;
            case R.id.report_model_iv:
                showBottomDialog();
                break;
            case R.id.back_iv:
                AppManager.getAppManager().simpleFinishActivity(ContactInfoActivity.this);
                break;
            case R.id.call_model_iv:
                // The network check comes before the tap guard, so an offline tap never sets
                // isCheck.
                if (!NetworkUtils.isConnected()){
                    ToastShow(getResources().getString(R.string.no_network));
                    return;
                }
                if (userType == 1) {
                    return;
                }

                if (!isCheck) {
                    isCheck = true;
                    int guid = userCore != null ? userCore.getUid() : 0;
                    if (guid <= 0) {
                        toastShow(getResources().getString(R.string.user_information_query_failed));
                        isCheck = false;
                        return;
                    }
                    RtcEngineManager.getRtcEngineManager().setContext(this);

                    // Cover priority for the call: the first story video wins, then the first
                    // cover entry. Example: 2 stories and 3 covers give type 2 and the first
                    // story's path; 0 stories and 3 covers give type 1 and coverList.get(0).
                    if (storyList.size() != 0) {
                        cCover_type = 2;//视频
                        cCover_url = storyList.get(0).getPath();
                    } else if (coverList.size() != 0) {
                        cCover_type = 1;//图片
                        cCover_url = coverList.get(0);
                    }
                    LogUtil.d(TAG,"startCall uid:");
                    // This call differs from the rl_video_call path only in the fifth argument, 1
                    // here versus 0 there.
                    RtcEngineManager.getRtcEngineManager().startCallVideo(guid, userCore.getNickName(), userCore.getAvatar(), userType, 1, "", cCover_type, cCover_url);//通话过程中 用户封面类型,用户封面内容

                    // The guard is released on a timer rather than on any call result.
                    restoreCheckState();
                }
                break;
            case R.id.rl_video_call:
                if (!NetworkUtils.isConnected()){
                    ToastShow(getResources().getString(R.string.no_network));
                    return;
                }
                if (userType == 1) {
                    return;
                }
                if (!isCheck) {
                    isCheck = true;
                    int guid = userCore != null ? userCore.getUid() : 0;
                    if (guid <= 0) {
                        toastShow(getResources().getString(R.string.user_information_query_failed));
                        isCheck = false;
                        return;
                    }
                    RtcEngineManager.getRtcEngineManager().setContext(this);

                    if (storyList.size() != 0) {
                        cCover_type = 2;//视频
                        cCover_url = storyList.get(0).getPath();
                    } else if (coverList.size() != 0) {
                        cCover_type = 1;//图片
                        cCover_url = coverList.get(0);
                    }
                    LogUtil.d(TAG,"startCallVideo uid:");
                    // Same flow as the call_model_iv branch, with 0 as the fifth argument to
                    // startCallVideo.
                    RtcEngineManager.getRtcEngineManager().startCallVideo(guid, userCore.getNickName(), userCore.getAvatar(), userType, 0, "", cCover_type, cCover_url);//通话过程中 用户封面类型,用户封面内容
                    restoreCheckState();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are acted on whatever resultCode is. 2987 comes from the photo tip
        // flow and opens EditInfoActivity with isOpen true. 7895 comes from the block dialog and
        // finishes this screen through AppManager.
        if (requestCode == 2987) {
            Intent intent1 = new Intent(this, EditInfoActivity.class);
            intent1.putExtra("isOpen", true);
            startActivity(intent1);
        } else if (requestCode == 7895) {
            AppManager.getAppManager().finishActivity();
        }
    }

    private void initDate() {
        Intent intent = getIntent();

        // The result is set before the early returns, so the caller receives it even when the
        // intent or fid is missing.
        setResult(305);
        if (intent == null) {
            return;
        }
        // A missing fid (-1) stops setup entirely: no requests are sent, no story adapter is
        // created and no tab listener is attached. A missing status defaults to 1.
        int fid = intent.getIntExtra("fid", -1);
        int status = intent.getIntExtra("status", 1);
        if (fid == -1) {
            return;
        }
        LogUtil.d(TAG,"group switch is: 0");
        // The story adapter must exist before the cover reply arrives, because setStoryData calls
        // storyAdapter.clear(). That is why it is created before the requests go out.
        setStoryShowView();
        // Shows the status passed by the caller until the online-state reply replaces it.
        setOnlineStatus(status);
        // The three replies arrive asynchronously in ResWithData, each under its own action
        // string.
        TcpRequestHelper.getInstance().getUserCore(fid);
        TcpRequestHelper.getInstance().getCover(fid);
        TcpRequestHelper.getInstance().getUserOnlineState(fid);

        // Each tab shows exactly one of the story, photo and gift lists and hides the other two.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.radio1:
                        story_list.setVisibility(View.VISIBLE);
                        photo_list.setVisibility(View.GONE);
                        gift_list.setVisibility(View.GONE);
                        break;
                    case R.id.radio2:
                        story_list.setVisibility(View.GONE);
                        photo_list.setVisibility(View.VISIBLE);
                        gift_list.setVisibility(View.GONE);
                        break;
                    case R.id.radio3:
                        story_list.setVisibility(View.GONE);
                        photo_list.setVisibility(View.GONE);
                        gift_list.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void showCover() {
        // A fresh three-column grid and adapter are built on each call, so each cover reply
        // replaces the whole grid.
        GridLayoutManager managers = new GridLayoutManager(this, 3);
        managers.setOrientation(GridLayoutManager.VERTICAL);
        photo_list.setLayoutManager(managers);
        PhotoFileShowAdapter mAdapter = new PhotoFileShowAdapter(this);
        mAdapter.setDate(coverList);
        photo_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PhotoFileShowAdapter.OnItemClickListener() {
            @Override
            public void item(int position) {
                // The whole cover list is handed to CoverUtils so CoverInfoActivity can page
                // through it starting at the tapped position.
                CoverUtils.setPreviewList(coverList);
                Intent intent = new Intent(ContactInfoActivity.this, CoverInfoActivity.class);
                intent.putExtra("selectPosition", position);
                AppManager.getAppManager().simpleStartActivity(ContactInfoActivity.this, intent);
            }
        });
    }

    /**
     * @param user:         用户资料
     */
    public void loadUserData(UsersMid.userCore user, int vipGrade) {
        // Called on the UI thread from ResWithData. userCore is assigned before the null check, so
        // a null reply also clears any earlier profile and the click handlers then see uid 0.
        LogUtil.d(TAG,"loadUserData start searchUserInfoBean:"+user);
        userCore=user;
        DialogUtils.getInstence().dismiss();
        if(user==null){
            LogUtil.e(TAG,"search user is null");
            return;
        }
        UserUtils.getUtils().setUserInfo(user);
        this.userType = user.getUserType();
        String userNickName = user.getNickName();
        int userStatus = user.getUserStatus();
        // An empty nick name is replaced with "joy" before TextVUtils formats it with the user's
        // status.
        userNickName = TextUtils.isEmpty(userNickName) ? "joy" : userNickName;
        userNickName = TextVUtils.showNickName(this, userNickName, userStatus);
        modelName.setVisibility(View.VISIBLE);
        modelName.setText(userNickName);
        ageTv.setText(TimeUtils.getAge(user.getBirthday()));
        String currentCountry = CountryUtils.Companion.getCountryName(this, user.getCountry());
        regainTv.setText(currentCountry);
        String url = user.getAvatar();
        LogUtil.d(TAG,"loadUserData avatar:" + url);
        UserFriendsInfoBean friendsInfoBean=new UserFriendsInfoBean(user, vipGrade);
        // The profile and VIP grade are stored in the local friends table through
        // UserFriendsHelper.
        UserFriendsHelper.getSingleton().InsertData(friendsInfoBean);

        // Gender 1 gets the boy icon and the male default avatar, and gender 2 gets the girl icon
        // and the female default. Any other value gets the girl icon with the male default avatar.
        genderIv.setImageResource(user.getGender() == 1 ? R.mipmap.pony_ic_boy : R.mipmap.pony_ic_girl);
        int deftImg = user.getGender() == 2 ? R.mipmap.me_user_head_default_female : R.mipmap.me_user_head_default_male;
        // The same avatar URL is loaded twice: circle-cropped for the avatar, and center-cropped
        // for the header background with its own error image. Neither load is written to Glide's
        // disk cache.
        Glide.with(this).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).error(deftImg)).transform(new CircleCrop(), new CenterCrop()).into(modelAvatar);
        Glide.with(this).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_details_bg)).transform(new CenterCrop()).into(ivBg);
    }

    public void error(String msg) {
        DialogUtils.getInstence().dismiss();
        ToastShow(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Open dialogs are dismissed and their references dropped on pause. They are created again
        // the next time they are needed.
        if (backListDialog != null) {
            backListDialog.dismissDialog();
            backListDialog = null;
        }

        // Undoes the listener registrations, the MsgService one being the counterpart of onResume.
        UserFriendsHelper.getSingleton().removeRefreshUserInfo();
        MsgService.closeListener(TAG);
        if (ponyPhotoTipsDialog != null && ponyPhotoTipsDialog.isShowing()) {
            ponyPhotoTipsDialog.dismiss();
            ponyPhotoTipsDialog = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void ResNoData(String action, boolean data, Object label) {
        // Replies without data only close the loading dialog, whatever the action.
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
        });
    }

    @Override
    public void ResWithData(String action, Object data, Object label) {
        // Callbacks can arrive on another thread, and every branch touches views, so the work is
        // posted to the UI thread.
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            // Only replies whose label contains TAG are applied. Anything else is logged and
            // ignored.
            if (label.toString().contains(TAG)) {
                switch (action) {
                    case "a800000e":
                        // A failed cast or an exception inside loadUserData is caught here,
                        // leaving the screen as it was.
                        try {
                            UsersMid.ResUserCore userCore = (UsersMid.ResUserCore)data;
                            loadUserData(userCore.getUc(), userCore.getVipGrade());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "a8000023":
                        // One reply fills both the cover grid and the story list.
                        UsersMid.GetCoverRes getCoverRes = (UsersMid.GetCoverRes) data;
                        loadCover(getCoverRes.getPicturesList());
                        setStoryData(getCoverRes.getStoresList());
                        break;
                    case "a8000017":
                        UsersMid.ResUserOnlineState state = (UsersMid.ResUserOnlineState) data;
                        // The boolean maps to 1 or 0 only, so the calling state (2) can only come
                        // from the intent's status extra.
                        setOnlineStatus(state.getOnline() ? 1 : 0);
                        break;
                }
            } else {
                LogUtil.e(TAG,"impl ResWithData listener error in ContactInfoActivity");
            }
        });
    }

    @Override
    public void Error(int code, String msg, Object label) {
        // A failed request re-enables chat and call taps and shows the server's message.
        runOnUiThread(() -> {
            LogUtil.d(TAG,"request error: " + msg);
            ToastShow(msg);
            isCheck = false;
        });
    }

    @Override
    public void refreshUserInf() {
        runOnUiThread(() -> {

        });
    }

    /**
     * 加载封面图
     */
    private void loadCover(List<UsersMid.UserCover> urlAddress) {
        // Rebuilt from scratch on each reply. An empty server list produces the single "default"
        // entry.
        coverList.clear();
        if (urlAddress.size() > 0) {
            for (UsersMid.UserCover adr : urlAddress) {
                //判断是否已经是网络地址了
                if (adr.getUrl().startsWith("http:")) {
                    coverList .add(adr.getUrl());
                } else {
                    downloadPictureFile(adr, coverList);
                }
            }
        } else {
            coverList.add("default");
        }
        showCover();
    }

    private void downloadPictureFile(UsersMid.UserCover urlPath, ArrayList<String> list) {
        LogUtil.d(TAG,"downloadPictureFile is start urlPath:" + urlPath);
        String urlKey = urlPath.getUrl();
        // The key is resolved against the "bat-cover" bucket. A "default" result adds nothing, so
        // that cover is dropped from the grid.
        String ossAddress=S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), urlKey, "bat-cover");
        if (ossAddress.equals("default")) {
            return;
        }
        // Appending ".png" forms the cache key. The same key is used both for the local lookup
        // (media type 0) and for the download.
        String encryptingKey=ossAddress+".png";
        File file = S3CommonHelper.getInstance().findLocalMediaFileByUrl( encryptingKey,0,TAG);
        // A cached file is shown by its path. Otherwise the OSS address is shown now, and a
        // transfer starts only if the shared download map does not already hold this key, so one
        // key is never downloaded twice at once.
        if (file.exists()) {
            String path = file.getPath();
            LogUtil.d(TAG,"downloadPictureFile::showView::local file is exist path is: " + path);
            list.add( path);
        } else {
            LogUtil.d(TAG,"downloadPictureFile::showView::to download");
            list.add(ossAddress);
            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            if (!downLoadList.containsKey(encryptingKey)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), encryptingKey, downLoadList, 0, "bat-cover");
            } else {
                LogUtil.d(TAG,"downloadPictureFile::showView::load image download cancel by task is exist");
            }
        }
    }

    /**
     * Makes the status bar transparent and lays content out beneath it. The layout flags are OR'ed
     * onto the current visibility, so earlier flags are kept.
     */
    private void immersive() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(option);
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Pager adapter over cover strings. Each page is inflated on demand, and its image is loaded
     * according to the kind of string at that position.
     */
    private class MyAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<String> mCoverList;
        private boolean isMale;

        public MyAdapter(Context context, ArrayList<String> coverList) {
            this.mContext = context;
            this.mCoverList = coverList;
        }

        public void setIsMale(boolean isMale) {
            this.isMale = isMale;
            LogUtil.d("ContactInfoActivity","---setIsMale---");
        }

        @Override
        public int getCount() {
            return mCoverList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_cover_page, container, false);
            ImageView imageView = view.findViewById(R.id.iv);

            String url = mCoverList.get(position);
            imageView.setOnClickListener(v -> {
                // Tapping opens the preview only for real entries, not for the "default"
                // placeholder or an empty string.
                if (!TextUtils.isEmpty(url) && !url.equals("default")) {
                    CoverUtils.setPreviewList(mCoverList);
                    Intent intent = new Intent(mContext, CoverInfoActivity.class);
                    intent.putExtra("selectPosition", position);
                    AppManager.getAppManager().simpleStartActivity(mContext, intent);
                }
            });

            // A string that matches the web URL pattern or passes URLUtil is loaded remotely. Any
            // other non-"default" string is treated as a local file path, and "default" shows the
            // placeholder resource. Example: a cache path such as "/data/x.png" fails both URL
            // checks and is loaded as a File.
            boolean m = Patterns.WEB_URL.matcher(url).matches();
            boolean ma = URLUtil.isValidUrl(url);
            if (m || ma) {
                Glide.with(mContext).load(url).centerCrop().error(R.mipmap.tume_defalut_img_1).placeholder(R.mipmap.tume_defalut_img_1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } else if (!url.equals("default")) {
                Glide.with(mContext).load(new File(url)).centerCrop().error(R.mipmap.tume_defalut_img_1).placeholder(R.mipmap.tume_defalut_img_1).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } else {
                Glide.with(mContext).load(R.mipmap.tume_defalut_img_1).centerCrop().error(R.mipmap.tume_defalut_img_1).placeholder(R.mipmap.tume_defalut_img_1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // so a replaced cover list is redrawn.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so the key and the view are compared
            // by identity.
            return arg0 == arg1;
        }
    }

    private void setStoryShowView() {
        storyAdapter = new RecyclerArrayAdapter<StoryBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // storyHolder is overwritten with each new holder, so it refers only to the most
                // recently created one.
                storyHolder = new InfoStoryHolder(parent);
                return storyHolder;
            }
        };

        storyAdapter.setOnItemClickListener(position -> {
            // When the plus step count is zero or less, only the first story (position 0) opens;
            // taps on the others are ignored.
            if (SPUserUtils.getInstance().getPlusStep() <= 0 && position != 0) {
                return;
            }

            // The call cover is stored in the shared UserUtils before the video opens, using the
            // same priority as the call buttons: first story, then first cover.
            if (storyList.size() != 0) {
                userUtils.setcCover_type(2);
                userUtils.setcCover_url(storyList.get(0).getPath());
            } else if (coverList.size() != 0) {
                userUtils.setcCover_type(1);
                userUtils.setcCover_url(coverList.get(0));
            }

            // The tapped bean is read from the adapter's own data, which setStoryData filled from
            // storyList.
            StoryBean videoBean = storyAdapter.getAllData().get(position);
            Intent intent = new Intent(ContactInfoActivity.this, BeautyVideoShowActivity.class);
            intent.putExtra("urlPath", videoBean.getPath());
            intent.putExtra("only_show", true);
            intent.putExtra("isMy", false);
            intent.putExtra("id", videoBean.getId());
            AppManager.getAppManager().simpleStartActivity(ContactInfoActivity.this, intent);
        });

        LinearLayoutManager mLayoutManagers = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        story_list.setLayoutManager(mLayoutManagers);
        story_list.setAdapter(storyAdapter);
    }

    private void setStoryData(List<UsersMid.UserCover> urlAddress) {
        // The adapter is emptied, each reply entry is resolved and appended into storyList, and
        // then storyList's contents are added back to the adapter.
        storyAdapter.clear();
        LogUtil.d(TAG,"storyAdapter storyList size:" + urlAddress);
        for (UsersMid.UserCover adr : urlAddress) {
            downloadFile(adr, storyList);
        }
        storyAdapter.addAll(storyList);
        storyAdapter.notifyDataSetChanged();
    }

    private void downloadFile(UsersMid.UserCover urlPath, ArrayList<StoryBean> list) {
        LogUtil.d(TAG,"downloadFile is start urlPath:" + urlPath);
        String urlKey = urlPath.getUrl();
        String ossAddress=S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), urlKey, "bat-cover");
        if (ossAddress.equals("default")){
            return;
        }
        // The ".mp4" suffix and media type 1 separate video cache entries from pictures. Otherwise
        // the steps mirror downloadPictureFile.
        String encryptingKey=ossAddress+".mp4";

        File file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(encryptingKey,1,TAG);
        if (file.exists()) {
            String path = file.getPath();
            LogUtil.d(TAG,"downloadFile::showView::local file is exist path is: " + path);
            StoryBean videoBean = new StoryBean();
            // Both branches build the same bean except for its path. The server id is kept so the
            // video screen receives it as "id".
            videoBean.setType(0);
            videoBean.setPath(path);
            videoBean.setId(urlPath.getId());
            list.add(videoBean);
        } else {
            LogUtil.d(TAG,"downloadFile::showView::to download");
            StoryBean videoBean = new StoryBean();
            videoBean.setType(0);
            videoBean.setPath(ossAddress);
            videoBean.setId(urlPath.getId());
            list.add(videoBean);
            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            if (!downLoadList.containsKey(encryptingKey)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), encryptingKey, downLoadList, 1, "bat-cover");
            } else {
                LogUtil.d(TAG,"downloadFile::showView::load video download cancel by task is exist");
            }
        }
    }

    private void setOnlineStatus(int online) {
        // 1 is online, 2 is calling and 0 is offline. Any other value leaves the indicator
        // unchanged.
        switch (online) {
            case 1:
                viewLineStatus.setBackgroundResource(R.drawable.user_status_online);
                tv_line_status.setText(getText(R.string.card_host_online));
                break;
            case 2:
                viewLineStatus.setBackgroundResource(R.drawable.user_status_calling);
                tv_line_status.setText(getText(R.string.card_host_calling));
                break;
            case 0:
                viewLineStatus.setBackgroundResource(R.drawable.user_status_offline);
                tv_line_status.setText(getText(R.string.card_host_offline));
                break;

        }
    }

    private void showBottomDialog() {
        // A bottom sheet with three rows: report, block and cancel. Each row dismisses the sheet
        // after its action.
        final Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.bottom_report_dialog, null);

        View.OnClickListener itemListener = v -> {
            switch (v.getId()) {
                case R.id.id_1:
                    // If the profile has not loaded, the report screen receives guid 0.
                    int guid = userCore != null ? userCore.getUid() : 0;
                    Intent intent2 = new Intent(ContactInfoActivity.this, ReportGroupActivity.class);
                    intent2.putExtra("guid", guid);
                    intent2.putExtra("fromType", "user");
                    AppManager.getAppManager().simpleStartActivity(ContactInfoActivity.this, intent2);
                    dialog.dismiss();
                    break;
                case R.id.id_2:
                    int gid = userCore != null ? userCore.getUid() : 0;
                    // The block request is sent first. BlockDialogActivity then opens with request
                    // code 7895, and its result finishes this screen in onActivityResult.
                    TcpRequestHelper.getInstance().blackForBoard(gid);
                    Intent intent1 = new Intent(ContactInfoActivity.this, BlockDialogActivity.class);
                    AppManager.getAppManager().simpleStartActivityForResult(ContactInfoActivity.this, intent1, 7895);
                    dialog.dismiss();
                    break;
                case R.id.id_3:
                    dialog.dismiss();
                    break;
            }
        };
        root.findViewById(R.id.id_1).setOnClickListener(itemListener);
        root.findViewById(R.id.id_2).setOnClickListener(itemListener);
        root.findViewById(R.id.id_3).setOnClickListener(itemListener);

        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The sheet spans the full screen width. measure(0, 0) uses UNSPECIFIED specs, so the
        // height becomes the content's natural height.
        layoutParams.width = mActivity.getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);

        layoutParams.height = root.getMeasuredHeight();
        layoutParams.alpha = 9f;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }


}
