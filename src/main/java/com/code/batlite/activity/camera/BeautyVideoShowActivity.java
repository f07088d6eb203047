/*
 * Plays the video in a loop and offers either Post or Delete, based on the intent extras read in
 * onCreate. Post runs in two steps: uploadStory checks the local file and starts the OSS upload.
 * Then oss_success sends addCover, and ResWithData opens the success screen on the a8000025 reply.
 * Delete sends deleteCover straight away and finishes on a8000021. The isBusy flag is set by
 * either action and cleared only by oss_error or Error. Server replies reach this screen only
 * between onResume and onPause, when it is registered under TAG.
 */
package com.code.batlite.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.code.batlite.R;
import com.code.batlite.activity.setting.UploadCoverSuccessActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.view.CustomVideoView;
import com.code.library.encryption.ShaEncryUtils;
import com.code.library.utils.AppManager;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3OSSHelper;

import java.io.File;

/**
 * Plays a story video ("urlPath": a local file or a remote address) in a loop. A fresh recording
 * (no "only_show") can be posted: uploaded to OSS as story/<sha1>.mp4, then added as a story
 * cover (addCover 2, ack a8000025). A story shown with "only_show" can be deleted (deleteCover
 * "id", ack a8000021) when it is the user's own ("isMy", true unless given).
 */
public class BeautyVideoShowActivity extends MvpActivity implements MsgService.ResDataListener, S3OSSHelper.IOSSFileRquest {
    public static final String TAG = "BeautyVideoShowActivity";
    private static final int STORY_CATEGORY = 2;
    /**
     * The limit is 30720000 bytes, which is 30000 KiB (30720000 / 1024), or about 29.3 MiB.
     * uploadStory refuses any longer file before anything is sent.
     */
    private static final long MAX_FILE_SIZE = 30720000L;

    private CustomVideoView videoView;
    private String urlPath;
    /**
     * Taken from the "id" extra, and 0 when absent. It is read only by deleteStory.
     */
    private int coverId;
    /**
     * Stops a second tap from starting another upload or delete while one is running. The success
     * paths finish the activity without clearing it. Failures clear it on the UI thread so the
     * user can retry.
     */
    private boolean isBusy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the video fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_beauty_video_show);
        Intent intent = getIntent();
        urlPath = intent.getStringExtra("urlPath");
        boolean onlyShow = intent.getBooleanExtra("only_show", false);
        // Defaults to true, so a caller that sends only "only_show" still gets the Delete button.
        boolean isMy = intent.getBooleanExtra("isMy", true);
        coverId = intent.getIntExtra("id", 0);
        LogUtil.d(TAG, "onCreate urlPath:" + urlPath + " onlyShow:" + onlyShow + " isMy:" + isMy + " id:" + coverId);

        videoView = findViewById(R.id.beauty_video_view);
        findViewById(R.id.back_iv).setOnClickListener(v -> AppManager.getAppManager().simpleFinishActivity(this));
        View postView = findViewById(R.id.post_tv);
        // Post is offered only for a fresh recording. A story opened only for viewing cannot be
        // posted again.
        postView.setVisibility(onlyShow ? View.GONE : View.VISIBLE);
        postView.setOnClickListener(v -> uploadStory());
        View deleteView = findViewById(R.id.delete_tv);
        deleteView.setVisibility(onlyShow && isMy ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(v -> deleteStory());
        startVideo();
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

    /**
     * onStop stopped the playback, so it starts again when the screen comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startVideo();
    }

    @Override
    protected void onStop() {
        // Playback stops before super.onStop. onRestart then calls startVideo again, which sets
        // the path anew and restarts from the beginning.
        videoView.stopPlayback();
        super.onStop();
    }

    private void startVideo() {
        // With no path nothing plays. uploadStory refuses the same case.
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }
        videoView.setWH(720, 1280);
        videoView.setVideoPath(urlPath);
        // Restarting on completion makes the video loop for as long as the screen is shown.
        videoView.setOnCompletionListener(mp -> videoView.start());
        // Returning true marks the error as handled. The standard VideoView then shows no error
        // dialog and does not call the completion listener, so a broken video is not restarted in
        // a loop.
        videoView.setOnErrorListener((mp, what, extra) -> {
            videoView.stopPlayback();
            return true;
        });
        videoView.start();
    }

    private void uploadStory() {
        if (isBusy || TextUtils.isEmpty(urlPath)) {
            return;
        }
        File file = new File(urlPath);
        // A remote address never exists as a local File. Posting one therefore ends here with the
        // upload_fail toast.
        if (!file.exists()) {
            ToastShow(getResources().getString(R.string.upload_fail));
            return;
        }
        if (file.length() > MAX_FILE_SIZE) {
            ToastShow(getResources().getString(R.string.file_tobig));
            return;
        }
        isBusy = true;
        // The same unchanged file always gets the same key.
        String sign = ShaEncryUtils.shaEncry(urlPath + file.lastModified() + file.length(), "SHA-1")
                .replace(".", "").replace("_", "");
        DialogUtils.getInstence().showDialog(this, null);
        // The listener is set before the upload starts so its result comes back here. Both OSS
        // callbacks remove it again.
        S3OSSHelper.getInstance().setFileRquestLisener(this);
        S3OSSHelper.getInstance().uploadWithTransferUtility(Iapplication.getInstance().getOssClient(), urlPath, 3, "story/" + sign + ".mp4", false);
    }

    private void deleteStory() {
        if (isBusy) {
            return;
        }
        isBusy = true;
        DialogUtils.getInstence().showDialog(this, null);
        TcpRequestHelper.getInstance().deleteCover(coverId);
    }

    @Override
    public void oss_success(boolean mIsImageList, String key, int type) {
        LogUtil.d(TAG, "oss_success key:" + key + " type:" + type);
        S3OSSHelper.getInstance().removeLisener();
        // Registers the uploaded key as a category-2 cover. The server's a8000025 reply completes
        // the post in ResWithData, so the dialog stays up until then.
        TcpRequestHelper.getInstance().addCover(STORY_CATEGORY, key);
    }

    @Override
    public void oss_error(boolean mIsImageList, int type, String errormsg) {
        LogUtil.d(TAG, "oss_error type:" + type + " errormsg:" + errormsg);
        S3OSSHelper.getInstance().removeLisener();
        // The dialog, the flag and the toast are handled on the UI thread, whichever thread the
        // OSS callback arrives on.
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            isBusy = false;
            ToastShow(getResources().getString(R.string.upload_fail));
        });
    }

    @Override
    public void ResWithData(String action, Object data, Object label) {
        runOnUiThread(() -> {
            // Replies are handled only if their label contains TAG; replies meant for other
            // screens are ignored.
            if (!label.toString().contains(TAG)) {
                return;
            }
            switch (action) {
                case "a8000025":
                    DialogUtils.getInstence().dismiss();
                    // Closes the camera screen as well, so Back from the success screen does not
                    // return to recording. The extra type 2 equals STORY_CATEGORY.
                    AppManager.getAppManager().finishActivity(BeautyCameraActivity.class);
                    Intent intent = new Intent(this, UploadCoverSuccessActivity.class);
                    intent.putExtra("type", 2);
                    AppManager.getAppManager().simpleStartActivity(this, intent);
                    AppManager.getAppManager().simpleFinishActivity(this);
                    break;
                case "a8000021":
                    DialogUtils.getInstence().dismiss();
                    ToastShow(getResources().getString(R.string.story_deleted));
                    AppManager.getAppManager().simpleFinishActivity(this);
                    break;
            }
        });
    }

    @Override
    public void ResNoData(String action, boolean success, Object label) {
    }

    @Override
    public void Error(int code, String desc, Object label) {
        // Unlike ResWithData, this does not check the label. Any error delivered while this screen
        // listens closes the dialog, re-enables the buttons and shows desc.
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            isBusy = false;
            ToastShow(desc);
        });
    }
}
