/*
 * Loads and shows one host's profile and lets the viewer open a chat with them or start a video
 * call. onCreate wires the buttons, registers this screen as the MsgService listener and sends two
 * TCP requests. Their replies arrive in ResWithData, which fills model, coverList and stories on
 * the UI thread. startCall reads those fields to choose the call cover, and openChat and onCreate
 * both depend on modelUid being positive. The listener is registered again on every resume and
 * dropped on pause, so replies only reach this screen while it is in front.
 */
package com.code.batlite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.R;
import com.code.batlite.activity.camera.BeautyVideoShowActivity;
import com.code.batlite.activity.setting.CoverInfoActivity;
import com.code.batlite.adapter.PhotoFileShowAdapter;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.bean.StoryBean;
import com.code.batlite.holder.contact.InfoStoryHolder;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.CoverUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.UserNameUtils;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPUserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import lorbenix.Modstage;
import lorbenix.UsersMid;

/**
 * A host's details for the uid "modelUid": name, avatar and VIP mark from mod_detail
 * (contacts/174 → a7778d19), photos and stories from getCover (contacts/189 → a8000023), a chat
 * button and a video call button. The call button is hidden in support mode ("isSupport", or a
 * host status of 7, as in ChatActivity).
 */
public class ModelDetailActivity extends MvpActivity implements MsgService.ResDataListener {
    public static final String TAG = "ModelDetailActivity";
    /**
     * Passed to startCallVideo as the callee's user type.
     */
    private static final int HOST_USER_TYPE = 3;
    /**
     * Host status value that switches the screen into support mode once the mod_detail reply
     * arrives.
     */
    private static final int SUPPORT_STATUS = 7;

    private ImageView modelAvatar;
    private TextView modelName;
    private ImageView plusShowIv;
    private View callView;
    private RecyclerView photoList;
    private RecyclerView storyList;
    private RecyclerArrayAdapter<StoryBean> storyAdapter;

    private int modelUid;
    private boolean isSupport;
    /**
     * Null until the a7778d19 reply is handled, and startCall refuses to dial before then.
     */
    private Modstage.mod model;
    /**
     * Holds http addresses as given, or the local path or OSS address from resolveMedia; the same
     * list is handed to CoverUtils for the preview.
     */
    private final ArrayList<String> coverList = new ArrayList<>();
    private final ArrayList<StoryBean> stories = new ArrayList<>();
    /**
     * Set when a call starts and cleared in onStart and Error, so the button dials once per visit.
     */
    private boolean isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_detail);
        // A missing extra gives 0, which the check below treats as an unknown user.
        modelUid = getIntent().getIntExtra("modelUid", 0);
        isSupport = getIntent().getBooleanExtra("isSupport", false);
        LogUtil.d(TAG, "onCreate::modelUid is: " + modelUid + " and isSupport is: " + isSupport);

        modelAvatar = findViewById(R.id.model_avatar);
        modelName = findViewById(R.id.model_name);
        plusShowIv = findViewById(R.id.plus_show_iv);
        photoList = findViewById(R.id.photo_list);
        storyList = findViewById(R.id.story_list);
        callView = findViewById(R.id.call_tv);
        // The intent decides first; loadModel may still hide the button later when the host's
        // status says support.
        callView.setVisibility(isSupport ? View.GONE : View.VISIBLE);
        findViewById(R.id.back_iv).setOnClickListener(v -> AppManager.getAppManager().simpleFinishActivity(this));
        findViewById(R.id.chat_tv).setOnClickListener(v -> openChat());
        callView.setOnClickListener(v -> startCall());
        setStoryShowView();

        // With no valid uid, no request is sent and the screen stays empty apart from the toast.
        if (modelUid <= 0) {
            ToastShow(getResources().getString(R.string.user_information_query_failed));
            return;
        }
        // Listening before asking, so a quick reply does not go to the screen below.
        MsgService.setDataListener(this, TAG);
        TcpRequestHelper.getInstance().getModelDetail(modelUid);
        // Both requests go out together, their replies can arrive in either order, and ResWithData
        // matches each one by its action.
        TcpRequestHelper.getInstance().getCover(modelUid);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back from the call screen, or any other screen, lets the call button work again.
        isCheck = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgService.setDataListener(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MsgService.closeListener(TAG);
    }

    private void openChat() {
        if (modelUid <= 0) {
            ToastShow(getResources().getString(R.string.user_information_query_failed));
            return;
        }
        // Only one chat screen exists, showing this host.
        AppManager.getAppManager().finishActivity(ChatActivity.class);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("QueryId", modelUid);
        // isSupport may have turned true from the host's status since onCreate, so the chat screen
        // gets the current value.
        intent.putExtra("isSupport", isSupport);
        AppManager.getAppManager().simpleStartActivity(this, intent);
    }

    /**
     * The cover shown during the call is the first story, else the first photo. isCheck keeps a
     * double tap from dialling twice until the screen is shown again.
     */
    private void startCall() {
        if (!NetworkUtils.isConnected()) {
            ToastShow(getResources().getString(R.string.no_network));
            return;
        }
        // A second tap after the call started is ignored until onStart or Error resets the flag.
        if (isCheck) {
            return;
        }
        if (model == null) {
            ToastShow(getResources().getString(R.string.user_information_query_failed));
            return;
        }
        isCheck = true;
        // Type 0 with an empty address means no cover; for example, no stories and two photos
        // gives type 1 with the first photo.
        int coverType = 0;
        String coverUrl = "";
        if (stories.size() != 0) {
            coverType = 2;
            coverUrl = stories.get(0).getPath();
        } else if (coverList.size() != 0) {
            coverType = 1;
            coverUrl = coverList.get(0);
        }
        // The call manager is given this screen as its context just before dialling.
        RtcEngineManager.getRtcEngineManager().setContext(this);
        RtcEngineManager.getRtcEngineManager().startCallVideo(modelUid, model.getName(), model.getAvatar(), HOST_USER_TYPE, 0, "", coverType, coverUrl);
    }

    private void loadModel(Modstage.mod mod) {
        model = mod;
        // Support status also sets isSupport, so a chat opened afterwards runs in support mode.
        if (mod.getStatus() == SUPPORT_STATUS) {
            isSupport = true;
            callView.setVisibility(View.GONE);
        }
        modelName.setText(mod.getName());
        // The Plus mark shows for any VIP grade above zero.
        plusShowIv.setVisibility(mod.getVipGrade() > 0 ? View.VISIBLE : View.GONE);
        // The avatar is drawn from the host's address and name, with the signed-in user's stored
        // gender passed along.
        UserNameUtils.getInstance().showAvatar(modelAvatar, mod.getAvatar(), mod.getName(), SPUserUtils.getInstance().getGender(), this);
    }

    private void setStoryShowView() {
        storyAdapter = new RecyclerArrayAdapter<StoryBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new InfoStoryHolder(parent);
            }
        };
        storyAdapter.setOnItemClickListener(position -> {
            // As on a user's profile, only the first story opens without Plus.
            if (SPUserUtils.getInstance().getPlusStep() <= 0 && position != 0) {
                return;
            }
            // The story is read from the adapter at tap time, so it reflects the latest
            // showStories call.
            StoryBean story = storyAdapter.getAllData().get(position);
            Intent intent = new Intent(this, BeautyVideoShowActivity.class);
            intent.putExtra("urlPath", story.getPath());
            intent.putExtra("only_show", true);
            intent.putExtra("isMy", false);
            intent.putExtra("id", story.getId());
            AppManager.getAppManager().simpleStartActivity(this, intent);
        });
        storyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        storyList.setAdapter(storyAdapter);
    }

    private void showCover(List<UsersMid.UserCover> pictures) {
        coverList.clear();
        for (UsersMid.UserCover cover : pictures) {
            // Addresses starting with "http:" are used as given; anything else is treated as an
            // OSS key and resolved, and keys OSS cannot address are left out.
            if (cover.getUrl().startsWith("http:")) {
                coverList.add(cover.getUrl());
            } else {
                String path = resolveMedia(cover.getUrl(), ".png", 0);
                if (path != null) {
                    coverList.add(path);
                }
            }
        }
        // The layout manager and adapter are rebuilt on every cover reply, so a repeated reply
        // replaces the grid rather than appending to it.
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        PhotoFileShowAdapter<String> adapter = new PhotoFileShowAdapter<>(this);
        adapter.setDate(coverList);
        adapter.setOnItemClickListener(position -> {
            // The preview screen reads the whole list from CoverUtils and opens at the tapped
            // position.
            CoverUtils.setPreviewList(coverList);
            Intent intent = new Intent(this, CoverInfoActivity.class);
            intent.putExtra("selectPosition", position);
            AppManager.getAppManager().simpleStartActivity(this, intent);
        });
        photoList.setAdapter(adapter);
    }

    private void showStories(List<UsersMid.UserCover> stores) {
        stories.clear();
        for (UsersMid.UserCover cover : stores) {
            // Every story key is resolved as a video, with the .mp4 suffix and media type 1.
            String path = resolveMedia(cover.getUrl(), ".mp4", 1);
            if (path != null) {
                StoryBean story = new StoryBean();
                story.setType(StoryBean.NORMAL);
                story.setPath(path);
                story.setId(cover.getId());
                stories.add(story);
            }
        }
        // Clearing before addAll replaces the shown stories, keeping the adapter in the same order
        // as the stories list that startCall reads.
        storyAdapter.clear();
        storyAdapter.addAll(stories);
    }

    /**
     * The local copy of an OSS object when it is cached, else its address while a download (one
     * per address across the app) fills the cache; null when OSS has no address for the key.
     */
    private String resolveMedia(String key, String suffix, int mediaType) {
        String ossAddress = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), key, "bat-cover");
        // getOssUrl answers "default" when it cannot build an address, and the entry is then
        // skipped by the caller.
        if (ossAddress.equals("default")) {
            return null;
        }
        // The suffix appended to the address forms both the local cache lookup and the download
        // key; for example, a photo looks up its address plus ".png".
        String cacheKey = ossAddress + suffix;
        File file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(cacheKey, mediaType, TAG);
        if (file.exists()) {
            return file.getPath();
        }
        ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
        // downLoadList is shared app-wide, so a download that any screen has already started for
        // this key is not repeated.
        if (!downLoadList.containsKey(cacheKey)) {
            S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), cacheKey, downLoadList, mediaType, "bat-cover");
        }
        // Until the file lands in the cache, the remote address itself is shown.
        return ossAddress;
    }

    @Override
    public void ResWithData(String action, Object data, Object label) {
        runOnUiThread(() -> {
            // Replies carry the label they were requested under, and those not tagged with this
            // screen's TAG are ignored.
            if (!label.toString().contains(TAG)) {
                return;
            }
            switch (action) {
                case "a7778d19":
                    loadModel(((Modstage.mod_detail) data).getM());
                    break;
                case "a8000023":
                    UsersMid.GetCoverRes coverRes = (UsersMid.GetCoverRes) data;
                    showCover(coverRes.getPicturesList());
                    showStories(coverRes.getStoresList());
                    break;
                case "a7778d01":
                    LogUtil.d(TAG, "pay add contact ack: " + data);
                    break;
            }
        });
    }

    @Override
    public void ResNoData(String action, boolean success, Object label) {
    }

    @Override
    public void Error(int code, String desc, Object label) {
        // Any error, whatever its label, re-enables the call button and shows the server's
        // message.
        runOnUiThread(() -> {
            isCheck = false;
            ToastShow(desc);
        });
    }
}
