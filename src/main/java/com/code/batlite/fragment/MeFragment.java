/*
 * Shows the signed-in user's profile page: name, id, avatar and level read from SPUserUtils, plus
 * two horizontal lists, one of cover photos and one of story videos. On each resume the fragment
 * registers with MsgService and OssUpdateSuccessUtils and, when an OSS client exists, asks
 * TcpRequestHelper for the covers. The "a8000023" reply fills both lists; each server key is
 * resolved to a cached local file, or else to its remote path while a download is queued. An
 * avatar change runs from dataChange through uploadAvatar, HttpRequestUtils.uploadFile,
 * onSuccessResult and updateUserInfo, and ends in success when "a7778b17" arrives. mCoverId
 * carries the chosen cover id across these asynchronous steps.
 */
package com.code.batlite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbenix.UsersMid;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.batlite.CoverChangeListener;
import com.code.batlite.OssUpdateSuccessListener;
import com.code.batlite.R;
import com.code.batlite.UpdateRedListener;
import com.code.batlite.activity.ChatActivity;
import com.code.batlite.activity.MeSettingActivity;
import com.code.batlite.activity.camera.BeautyCameraActivity;
import com.code.batlite.activity.camera.BeautyVideoShowActivity;
import com.code.batlite.activity.setting.CoverBrowserActivity;
import com.code.batlite.activity.setting.EditInfoActivity;
import com.code.batlite.activity.setting.IncomeReportActivity;
import com.code.batlite.activity.setting.LevelActivity;
import com.code.batlite.activity.setting.UploadCoverSuccessActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.BaseFragment;
import com.code.batlite.bean.CoverBean;
import com.code.batlite.bean.StoryBean;
import com.code.batlite.holder.CoverChooseImgHolder;
import com.code.batlite.holder.contact.MeStoryHolder;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.CoverUtils;
import com.code.batlite.utils.HttpRequestUtils;
import com.code.batlite.utils.OssUpdateSuccessUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.ToastUtil;
import com.code.batlite.utils.UiChangeControlUtils;
import com.code.batlite.utils.UserNameUtils;
import com.code.batlite.view.NewSettingItem;
import com.code.batlite.view.dialog.GoLiveDialog;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.library.utils.AppManager;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements six callback interfaces so that the message service, the dialog timer, OSS transfers,
 * the OSS update hub, cover edits and HTTP uploads can all report back into this one fragment.
 */
public class MeFragment extends BaseFragment implements MsgService.ResDataListener, DialogUtils.IDialogTimeOut, S3OSSHelper.IOSSFileRquest, OssUpdateSuccessListener, CoverChangeListener, HttpRequestUtils.RequestResultListener {
    public static final String TAG = "MeFragment";
    /**
     * Set in dataChange when a photo is picked as the avatar. It is then sent with updateUserInfo
     * and used by success to move the avatar flag. It stays 0 until the first pick.
     */
    private int mCoverId = 0; //当前修改头像的id
    /**
     * Read by oss_success: value 1 sends the uploaded key to addCover, and any other value treats
     * the upload as an avatar change. uploadAvatar resets it to 0.
     */
    private int mType = 0; //0 更换头像 1 新增照片
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;

    @BindView(R.id.base_avatar)
    ImageView mAvatar;

    @BindView(R.id.base_nick_name)
    TextView mNickName;

    @BindView(R.id.avatar_edit)
    ImageView avatar_edit;

    @BindView(R.id.avatar_edit_host)
    ImageView avatar_edit_host;

    @BindView(R.id.tvId)
    TextView tvId;

    @BindView(R.id.level_ll)
    NewSettingItem level_ll;

    @BindView(R.id.income_ll)
    NewSettingItem income_ll;

    @BindView(R.id.story_list)
    RecyclerView story_list;

    @BindView(R.id.photo_list)
    RecyclerView photo_list;

    @BindView(R.id.photo_ll)
    LinearLayout photo_ll;

    /**
     * Each OnCreateViewHolder call overwrites this, so it holds only the most recently created
     * holder, not one per row.
     */
    private MeStoryHolder storyHolder;
    private RecyclerArrayAdapter<StoryBean> storyAdapter;

    private CoverChooseImgHolder photoHolder;
    private RecyclerArrayAdapter<CoverBean> photoAdapter;

    /**
     * Staging lists filled by the download helpers and then copied into the adapters by loadStory
     * and loadPhoto.
     */
    ArrayList<StoryBean> storyList = new ArrayList<>();
    ArrayList<CoverBean> photoList = new ArrayList<>();
    private int uploadImageIndex = 0;
    @BindView(R.id.plus_show_iv)
    ImageView plus_show_iv;

    @Override
    public View initData() {
        // Returns no view; the layout is inflated in onCreateView instead.
        return null;
    }

    @Override
    public View initView() {
        return null;
    }

    @Override
    protected void initViewWithTheme() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run here, before onActivityCreated and resumeItem touch any
        // @BindView field.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        LogUtil.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both adapters are built here, before onResume triggers getCover. The cover reply calls
        // clear on them, so they must already exist.
        DialogUtils.getInstence().setDialogTimeOutListener(this);
        UiChangeControlUtils.Companion.setCoverChangeListener(this);
        setPhotoShowView();
        setStoryShowView();
        level_ll.setIcon(R.mipmap.ic_level);
        income_ll.setIcon(R.mipmap.ic_income_report);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile fields and covers are re-read each time the page
        // returns to the foreground.
        resumeItem();
    }
    private void resumeItem() {
        // Registered under TAG; onDestroy removes it with the same key.
        MsgService.setDataListener(this, TAG);
        // For example, a week level of 3 is shown as "Lv3/New".
        level_ll.setEndText("Lv" + SPUserUtils.getInstance().getWeekLevel() + "/New");
        OssUpdateSuccessUtils.Companion.setOssListener(MeFragment.class, this);
        String name = String.valueOf(SPUserUtils.getInstance().getNickName());
        boolean best = SPUserUtils.getInstance().isBestNum();
        mNickName.setText(name);
        tvId.setText(String.valueOf(SPUserUtils.getInstance().getUserUid()));
        // Special-number accounts get a styled nickname. Other accounts keep the default text
        // style.
        if (best) {
            UserNameUtils.getInstance().setTextColorStyles(mNickName);
        }
        String head = SPUserUtils.getInstance().getAvatar();
        // An empty avatar is replaced by the fallback String.valueOf(5), so the contains check
        // below never runs on an empty string. The next isEmpty check is therefore always true.
        if (TextUtils.isEmpty(head)) {
            head = String.valueOf(5);
        }
        if (!TextUtils.isEmpty(head)) {
            // Strips stored double quotes, for example "\"key\"" becomes key.
            head = head.replaceAll("\"", "");
            LogUtil.d(TAG, "the head is: " + head);
        }
        // The plus badge is shown only when the stored plus step is above zero.
        if (SPUserUtils.getInstance().getPlusStep() > 0) {
            plus_show_iv.setVisibility(View.VISIBLE);
        } else {
            plus_show_iv.setVisibility(View.GONE);
        }

        // A value containing "bat-cover" is treated as an OSS key and resolved by downLoadAvatar
        // into a local path, a remote path or "". Any other value is passed to showAvatar
        // unchanged.
        if (head.contains("bat-cover")) {
            UserNameUtils.getInstance().showAvatar(mAvatar, downLoadAvatar(head), name, SPUserUtils.getInstance().getGender(), getActivity());
        } else {
            UserNameUtils.getInstance().showAvatar(mAvatar, head, name, SPUserUtils.getInstance().getGender(), getActivity());
        }
        // Covers are requested only when an OSS client exists, because every key in the reply is
        // resolved through that client.
        if (Iapplication.getInstance().getOssClient() != null) {
            TcpRequestHelper.getInstance().getCover(SPUserUtils.getInstance().getUid());
        }
    }
    @OnClick({R.id.level_ll, R.id.income_ll,R.id.avatar_edit_host, R.id.avatar_edit, R.id.privacy_btn})
    public void onClick(View v) {
        // Both avatar edit buttons open EditInfoActivity. Each of the other ids maps to exactly
        // one screen.
        switch (v.getId()) {
            //编辑资料
            case R.id.avatar_edit:
            case R.id.avatar_edit_host:
                AppManager.getAppManager().simpleStartActivity(mActivity, new Intent(mActivity, EditInfoActivity.class));
                break;
            case R.id.privacy_btn:
                AppManager.getAppManager().simpleStartActivity(mActivity, new Intent(mActivity, MeSettingActivity.class));
                break;
            case R.id.income_ll:
                AppManager.getAppManager().simpleStartActivity(mActivity, new Intent(mActivity, IncomeReportActivity.class));
                break;
            case R.id.level_ll:
                AppManager.getAppManager().simpleStartActivity(mActivity, new Intent(mActivity, LevelActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog and unregisters from MsgService by TAG and from the OSS hub
        // by class, so these singletons stop calling back into a destroyed fragment.
        DialogUtils.getInstence().dismiss();
        MsgService.closeListener(TAG);
        OssUpdateSuccessUtils.Companion.closeOssListener(MeFragment.class);
    }

     /**
     * 刷新右上角角标
     */
    public void RefreshSuperscript(int item) {
        // Forwards the count to the registered UpdateRedListener with the fixed slot 4. Nothing
        // happens when no listener is registered.
        UpdateRedListener listener = UiChangeControlUtils.Companion.getUpdateRedListener();
        if (listener != null) {
            listener.updateRed(4, item);
        }
    }
    /**
     * 通知安全设置是否红点
     */
    private void showSettingRed(NewSettingItem tag_security) {
        // The flag is inverted: the red dot shows when the stored value is false and hides when it
        // is true.
        boolean showSecurityRed = SPCommonUtils.getInstance().getShowSecurityRed();
        if (!showSecurityRed) {
            tag_security.showSettingRed(true);
        } else {
            tag_security.showSettingRed(false);
        }
    }
    /**
     * 通用设置是否红点
     */
    private void showGeneralRed(NewSettingItem tag_general) {
        // Same inverted rule as showSettingRed, but read from the general-settings flag.
        boolean showGeneralRed = SPCommonUtils.getInstance().getGeneralRed();
        if (!showGeneralRed) {
            tag_general.showSettingRed(true);
        } else {
            tag_general.showSettingRed(false);
        }
    }

    @Override
    public void ResWithData(String action ,Object object ,Object extra) {
        // Replies can arrive off the main thread, so all handling is posted to the UI thread.
        // Every reply dismisses the loading dialog first, and unknown actions are ignored.
        getActivity().runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            switch (action) {
                case "a8000023": //获取封面
                    LogUtil.d(TAG, "CRC_GET_COVER_ACK");
                    // Each branch casts object to the protobuf type of its action. Photos come
                    // from the pictures list and stories from the stores list.
                    UsersMid.GetCoverRes getRes = (UsersMid.GetCoverRes) object;
                    setPhotoData(getRes.getPicturesList());
                    setStoryData(getRes.getStoresList());
                    break;

                case "a8000025": //新增封面
                    UsersMid.AddCoverRes res = (UsersMid.AddCoverRes) object;
                    // hasCover is read before it is set to true below. A user who already had a
                    // cover, or any user whose type is not 3, sees the success screen with type 1.
                    // A first-time type-3 user gets the live tips dialog instead, and later adds
                    // go straight to the success screen.
                    if (SPUserUtils.getInstance().hasCover()) {
                        Intent intent = new Intent(context, UploadCoverSuccessActivity.class);
                        intent.putExtra("type", 1); //cover
                        AppManager.getAppManager().simpleStartActivity(context, intent);
                    } else {
                        if (SPUserUtils.getInstance().getUserType() == 3) {
                            //showLiveTipsDialog
                            showLiveTips();
                        } else {
                            Intent intent = new Intent(context, UploadCoverSuccessActivity.class);
                            intent.putExtra("type", 1); //cover
                            AppManager.getAppManager().simpleStartActivity(context, intent);
                        }
                    }
                    SPUserUtils.getInstance().setHasCover(true);
                    break;

                case "a8000015": //客服
                    UsersMid.ResSupportUser resSupport = (UsersMid.ResSupportUser) object;
                    LogUtil.d(TAG, "---UsersMid.ResSupportUser---: " + resSupport);
                    // A uid of 0 means no support user was returned, and a network error toast is
                    // shown. Otherwise the contact is stored, any open ChatActivity is finished,
                    // and a new chat opens with isSupport set.
                    if (resSupport.getUc().getUid() != 0) {
                        UserFriendsHelper.getSingleton().InsertData(new UserFriendsInfoBean(resSupport.getUc(), -1));
                        AppManager.getAppManager().finishActivity(ChatActivity.class);
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("QueryId", resSupport.getUc().getUid());
                        intent.putExtra("avatar", resSupport.getUc().getAvatar());
                        intent.putExtra("nickName", resSupport.getUc().getNickName());
                        intent.putExtra("isSupport", true);
                        AppManager.getAppManager().simpleStartActivity(getActivity(), intent);
                    } else {
                        toastShow(getResources().getString(R.string.network_error_info));
                    }
                    break;
                case "a7778b17": //更新头像
                    // The payload is the new avatar string; an empty value leaves everything
                    // unchanged.
                    String head = (String) object;
                    if (!TextUtils.isEmpty(head)) {
                        success(head);
                    }
                    break;
            }
        });
    }

    private void showLiveTips() {
        LogUtil.d(TAG, "showLiveTips is start");
        // Both dialog buttons only dismiss the dialog; no other action follows.
        GoLiveDialog sendDialog = new GoLiveDialog(requireActivity(), false);
        sendDialog.show();
        sendDialog.setOnGeneralDialogListener(new GoLiveDialog.OnGeneralDialogListener() {
            @Override
            public void onEnsure() {
                sendDialog.dismiss();

            }

            @Override
            public void onCancel() {
                sendDialog.dismiss();

            }
        });
    }


    @Override
    public void ResNoData(String action, boolean iserrorcode, Object extra) {
    }

    /**
     * Normalizes the avatar the same way resumeItem does: quotes are stripped and an empty value
     * gets the fallback. It then stores it and moves the avatar flag to the cover whose id equals
     * mCoverId. For example, covers 7 (the current avatar) and 9 with mCoverId 9 end with only 9
     * flagged. If no id matches, no cover is flagged. Exceptions are printed and swallowed.
     */
    public void success(String avatar) {
        DialogUtils.getInstence().dismiss();
        try {
            if (!TextUtils.isEmpty(avatar)) {
                avatar = avatar.replaceAll("\"", "");
            }
            if (TextUtils.isEmpty(avatar)) {
                avatar = String.valueOf(5);
            }
            SPUserUtils.getInstance().putAvatar(avatar);

            //更新头像标志
            List<CoverBean> newList = photoAdapter.getAllData();
            for (CoverBean item : newList) {
                if (item.isAvatar()) {
                    item.setAvatar(false);
                }
                if (item.getId() == mCoverId) {
                    item.setAvatar(true);
                }
            }
            photoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause is start");
    }

    @Override
    public void Error(int errorCode, String action ,Object errorMessage) {
        // Errors only close the loading dialog; no message is shown to the user.
        getActivity().runOnUiThread(() -> DialogUtils.getInstence().dismiss());
    }

    @Override
    public void dialogTimeOut() {
        DialogUtils.getInstence().dismiss();
    }


    //保存视频 到预览中
    private void setStoryData(List<UsersMid.UserCover> storyList) {
        // The parameter shadows the field, so this.storyList is the staging list. Both it and the
        // adapter are emptied before the rebuild. Keys that getOssUrl resolves to "default" are
        // dropped.
        storyAdapter.clear();
        this.storyList.clear();
        LogUtil.d(TAG, "storyAdapter storyList size:" + storyList);
        for (UsersMid.UserCover item : storyList) {
            downloadVideoFile(item, this.storyList);
        }
        loadStory();
    }
    //处理视频数据
    private void loadStory() {
        // Puts a type-1 add tile at index 0 ahead of the stories. For example, 2 stories give 3
        // items, and the first is the add tile.
        storyAdapter.clear();
        storyAdapter.addAll(storyList);
        LogUtil.d(TAG, "loadStory storyList size:" + storyList.size());
        //add
        StoryBean item = new StoryBean();
        item.setType(1);
        storyAdapter.insert(item, 0);
        storyAdapter.notifyDataSetChanged();
    }

    //视频下载
    private void downloadVideoFile(UsersMid.UserCover item, ArrayList<StoryBean> storyList) {
        LogUtil.d(TAG, "downloadFile is start urlPath:" + item);
        // Registers this fragment as S3OSSHelper's file-request listener before any transfer
        // starts here.
        S3OSSHelper.getInstance().setFileRquestLisener(this);
        String path = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), item.getUrl(), "bat-cover");
        if (path.equals("default")) {
            return;
        }
        // Videos use the .mp4 suffix and media kind 1, both for the cache lookup and for the
        // download. Pictures use .png and 0.
        String videoUrl = path + ".mp4";
        File localFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(videoUrl, 1, TAG);

        // On a cache hit the bean points at the local file. On a miss it gets the remote path
        // without the suffix, so the item still appears while the download runs.
        if (localFile.exists()) {
            String realPath = localFile.getPath();
            LogUtil.d(TAG, "downloadFile::showView::local file is exist path is: $path");
            StoryBean storyBean = new StoryBean();
            storyBean.setType(0);
            storyBean.setPath(realPath);
            storyBean.setId(item.getId());
            storyList.add(storyBean);
        } else {
            //远程下载
            LogUtil.d(TAG, "downloadFile::showView::to download");
            StoryBean storyBean = new StoryBean();
            storyBean.setType(0);
            storyBean.setPath(path);
            storyBean.setId(item.getId());
            storyList.add(storyBean);

            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            // The shared downLoadList map is keyed by the full URL. A URL that is already present
            // is not queued a second time.
            if (!downLoadList.containsKey(videoUrl)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), videoUrl, downLoadList, 1, "bat-cover");
            } else {
                LogUtil.d(TAG, "downloadFile::showView::load video download cancel by task is exist");
            }
        }
    }
    //保存图片到预览中
    private void setPhotoData(List<UsersMid.UserCover> storyList) {
        photoAdapter.clear();
        this.photoList.clear();
        LogUtil.d(TAG, "setPhotoData storyList size:" + storyList);

        // The hasCover flag and the visibility of the photo section follow the cover count. The
        // "a8000023" reply sets this flag, and the "a8000025" branch reads it.
        if (storyList.size() > 0) {
            SPUserUtils.getInstance().setHasCover(true);
            photo_ll.setVisibility(View.VISIBLE);
        } else {
            SPUserUtils.getInstance().setHasCover(false);
            photo_ll.setVisibility(View.GONE);
        }

        for (UsersMid.UserCover item : storyList) {
            downloadPictureFile(item, this.photoList);
        }
        loadPhoto();
    }
    //处理图片数据
    private void loadPhoto() {
        // Unlike loadStory, no placeholder is added here. The adapter was already cleared in
        // setPhotoData, so the items are not duplicated.
        photoAdapter.addAll(photoList);

        LogUtil.d(TAG, "loadPhoto photoList size:" + photoList.size());
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns "" when getOssUrl gives "default", the local file path on a cache hit, and otherwise
     * the remote path while a download is queued. After such a download, a later resume can find
     * the cached file.
     */
    private String downLoadAvatar(String url) {
        String path = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), url, "bat-cover");
        if (path.equals("default")) {
            return "";
        }
        String imageUrl = path + ".png";
        File localFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(imageUrl, 0, TAG);
        if (localFile.exists()) {
            path = localFile.getPath();
            LogUtil.d(TAG, "downloadPictureFile::showView::local file is exist path is: $path");
        } else {
            //远程下载
            LogUtil.d(TAG, "downloadPictureFile::showView::to download");
            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            if (!downLoadList.containsKey(imageUrl)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), imageUrl, downLoadList, 0, "bat-cover");
            } else {
                LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
            }
        }
        return path;
    }
    //下载照片
    private void downloadPictureFile(UsersMid.UserCover item, ArrayList<CoverBean> pictureList) {
        LogUtil.d(TAG, "downloadPictureFile is start urlPath:" + item);
        String path = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), item.getUrl(), "bat-cover");
        if (path.equals("default")) {
            return;
        }
        String imageUrl = path + ".png";
        File localFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(imageUrl, 0, TAG);
        if (localFile.exists()) {
            String realPath = localFile.getPath();
            LogUtil.d(TAG, "downloadPictureFile::showView::local file is exist path is: $path");
            CoverBean coverBean = new CoverBean();
            coverBean.setType(0);
            coverBean.setImagePath(realPath);
            coverBean.setStatus(item.getStatus());
            coverBean.setId(item.getId());
            coverBean.setAvatar(item.getIsAvatar());
            pictureList.add(coverBean);

        } else {
            //远程下载
            LogUtil.d(TAG, "downloadPictureFile::showView::to download");
            CoverBean coverBean = new CoverBean();
            coverBean.setType(0);
            coverBean.setImagePath(path);
            coverBean.setId(item.getId());
            coverBean.setStatus(item.getStatus());
            coverBean.setAvatar(item.getIsAvatar());
            pictureList.add(coverBean);

            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            if (!downLoadList.containsKey(imageUrl)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), imageUrl, downLoadList, 0, "bat-cover");
            } else {
                LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
            }
        }
    }
    /**
     * OSS 回调
     */
    @Override
    public void oss_success(boolean upload, String key, int type) {
        // With mType 1 and type 1 the key is registered through addCover. With any other mType and
        // type 1, the key is resolved to its cached .png and uploaded through HttpRequestUtils.
        // The listener is removed at the end, so later transfers must register again.
        LogUtil.d(TAG, "oss_success key:" + key + " type:" + type);
        if (mType == 1) { //mType == 1 新增操作
            if (type == 1) { //紧新增照片
                TcpRequestHelper.getInstance().addCover(1, key);
            }
        } else {
            if (type == 1) {
                String path = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), key, "bat-cover");
                if (path.equals("default")) {
                    return;
                } else {
                    path = path + ".png";
                }
                File localFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(path, 0, TAG);
                if (localFile.exists()) {
                    String realPath = localFile.getPath();
                    // The compare path is stored only once, while it is empty. Later uploads do
                    // not overwrite it.
                    if (TextUtils.isEmpty(SPUserUtils.getInstance().getComparePath())) {
                        SPUserUtils.getInstance().setComparePath(realPath);
                    }
                    File file = new File(realPath);
                    if (file.exists()) {
                        HttpRequestUtils.Companion.uploadFile(requireContext(), file, this);
                    }
                }
            }
        }
        S3OSSHelper.getInstance().removeLisener();
    }

    @Override
    public void oss_error(boolean upload, int error_code, String error_msg) {
        LogUtil.d(TAG, "oss_error upload:" + upload + " error_code:" + error_code + " error_msg:" + error_msg);
        S3OSSHelper.getInstance().removeLisener();
    }

    @Override
    public void ossUpdateSuccess() {
        // Called through OssUpdateSuccessUtils, where resumeItem registers this fragment by class.
        // It reloads the covers, and the reply redraws both lists.
        TcpRequestHelper.getInstance().getCover(SPUserUtils.getInstance().getUid());
    }
    //设置故事展示效果
    private void setStoryShowView() {
        storyAdapter = new RecyclerArrayAdapter<StoryBean>(getActivity()) {
            @Override
            public BaseViewHolder<StoryBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
                storyHolder = new MeStoryHolder(parent);
                return storyHolder;
            }
        };
        //新增
        storyAdapter.setOnItemClickListener(position -> {
            // With the add tile counted, more than 6 items means at least 6 stories. For example,
            // 5 stories plus the tile is 6 items and opens the camera; 6 stories plus the tile is
            // 7 and shows a toast. Any other item opens the video viewer in show-only mode with
            // its id.
            StoryBean item = storyAdapter.getAllData().get(position);
            if (item.getType() == 1) {
                if (storyAdapter.getAllData().size() > 6) {
                    ToastUtil.showShort(getResources().getString(R.string.add_to_much_story));
                } else {
                    AppManager.getAppManager().simpleStartActivity(getActivity(), new Intent(getActivity(), BeautyCameraActivity.class));
                }
            } else {
                Intent intent = new Intent(getActivity(), BeautyVideoShowActivity.class);
                intent.putExtra("urlPath", item.getPath());
                intent.putExtra("only_show", true);
                intent.putExtra("id", item.getId());
                AppManager.getAppManager().simpleStartActivity(getActivity(), intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        story_list.setLayoutManager(layoutManager);
        story_list.setAdapter(storyAdapter);
    }
    //照片展示 效果
    private void setPhotoShowView() {
        photoAdapter = new RecyclerArrayAdapter<CoverBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                photoHolder = new CoverChooseImgHolder(parent);
                return photoHolder;
            }
        };
        photoAdapter.setOnItemClickListener(position -> {
            // The browser reads its list from CoverUtils, so the list is set before the activity
            // starts. selectPosition then indexes into that same list.
            CoverUtils.setCoverList((ArrayList<CoverBean>) photoAdapter.getAllData());
            Intent intent = new Intent(getActivity(), CoverBrowserActivity.class);
            intent.putExtra("selectPosition", position);
            intent.putExtra("isOnlyShow", true);
            AppManager.getAppManager().simpleStartActivity(getActivity(), intent);

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_list.setLayoutManager(layoutManager);
        photo_list.setAdapter(photoAdapter);
    }

    @Override
    public void dataChange(int type, int id) {
        LogUtil.d(TAG, "dataChange type:" + type + " position:" + id);
        // Type 0 deletes the cover: it removes the first adapter item with that id, asks the
        // server to delete it, and re-pads the list. Any other type selects the cover as the new
        // avatar. If no id matches, the path stays "" and mCoverId keeps its old value.
        if (type == 0) {
            List<CoverBean> newList = photoAdapter.getAllData();
            for (int i = 0; i < newList.size(); i++) {
                if (newList.get(i).getId() == id) {
                    photoAdapter.remove(i);
                    break;
                }
            }
            TcpRequestHelper.getInstance().deleteCover(id);
            loadData();
        } else {
            String path = "";
            List<CoverBean> newList = photoAdapter.getAllData();
            for (int i = 0; i < newList.size(); i++) {
                if (newList.get(i).getId() == id) {
                    path = newList.get(i).getImagePath();
                    mCoverId = newList.get(i).getId();
                    break;
                }
            }
            uploadAvatar(path);
        }
    }
    /**
     * Keeps only type-0 items and rebuilds exactly six slots, padding with empty type-1
     * placeholders. For example, 4 real photos give 4 photos plus 2 placeholders. With more than 6
     * real photos, only the first 6 are shown.
     */
    private void loadData() {
        List<CoverBean> data = new ArrayList<>();
        List<CoverBean> newList = photoAdapter.getAllData();
        for (CoverBean item : newList) {
            if (item.getType() == 0) {  //需要显示的图片
                data.add(item);
            }
        }
        photoAdapter.clear();
        //判断data
        for (int i = 0; i < 6; i++) {
            if (i <= data.size() - 1) {
                photoAdapter.add(data.get(i));
            } else {
                CoverBean item = new CoverBean();
                item.setType(1);
                item.setImagePath("");
                photoAdapter.add(item);
            }
        }
        photoAdapter.notifyDataSetChanged();
        //处理为封面列表
        ArrayList<CoverBean> realData = new ArrayList<>();
        for (CoverBean item : newList) {
            if (item.getType() == 0) {
                realData.add(item);
            }
        }
        CoverUtils.setCoverList(realData);
    }
    //更换头像
    private void uploadAvatar(String path) {

        // mType 0 makes oss_success treat a later completion as an avatar change rather than an
        // add.
        S3OSSHelper.getInstance().setFileRquestLisener(this);
        LogUtil.d(TAG, "upload filepath:" + path);
        mType = 0;
        // A URL path is looked up as a cached .png and uploaded when found. If it is not cached,
        // only a download is queued and nothing is uploaded in this call.
        if (Patterns.WEB_URL.matcher(path).matches() || URLUtil.isValidUrl(path)) {
            String pathUrl = path + ".png";
            File localFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(pathUrl, 0, TAG);
            if (localFile.exists()) {
                String realPath = localFile.getPath();
                File file = new File(realPath);
                if (file.exists()) {
                    HttpRequestUtils.Companion.uploadFile(requireContext(), file, this);
                }
            } else {
                //远程下载
                LogUtil.d(TAG, "downloadPictureFile::showView::to download");
                ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
                if (!downLoadList.containsKey(pathUrl)) {
                    S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), pathUrl, downLoadList, 0, "bat-cover");

                } else {
                    LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
                }
            }
        } else {
            // Any other path is treated as a local file. An empty path or a missing file uploads
            // nothing.
            File file = new File(path);
            if (file.exists()) {
                HttpRequestUtils.Companion.uploadFile(requireContext(), file, this);
            }
        }
    }

    @Override
    public void onSuccessResult(@Nullable Object result) {
        try {
            // The upload result is cast to String and sent as the new avatar together with
            // mCoverId. A non-String result throws ClassCastException, which is caught and
            // printed.
            TcpRequestHelper.getInstance().updateUserInfo(TcpRequestHelper.getInstance().AVATAR, (String) result, mCoverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResult(@Nullable String msg) {
        // A failed upload only closes the loading dialog. mCoverId and the avatar flags stay as
        // they were.
        DialogUtils.getInstence().dismiss();
    }

}
