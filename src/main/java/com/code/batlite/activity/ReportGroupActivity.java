/*
 * Lets the user report another user with a reason and up to three evidence pictures. The picture
 * grid holds uploaded addresses as NOMAL items followed by one add tile. Tapping the tile opens
 * the picker for the remaining slots, each picked file is uploaded at once, and addPicture inserts
 * each returned address. submit sends the reason and the uploaded addresses over TCP. The reply or
 * error arrives through MsgService while the screen is resumed.
 */
package com.code.batlite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.code.batlite.R;
import com.code.batlite.adapter.ReportGroupAdapter;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.HttpRequestUtils;
import com.code.batlite.utils.MediaUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.view.dialog.ReportUserDialog;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.library.bean.requestbean.ReportIamgeBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.LogUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports the user "guid": a reason picked in ReportUserDialog and up to MAX_PICTURES pictures as
 * evidence, each uploaded (HttpRequestUtils.reportUploadFile) when picked; "submit" sends
 * report setting/40 with the uploaded addresses, and its ack a7778c15 closes the screen.
 */
public class ReportGroupActivity extends MvpActivity implements MsgService.ResDataListener,
        OnResultCallbackListener<LocalMedia>, HttpRequestUtils.RequestResultListener {
    public static final String TAG = "ReportGroupActivity";
    private static final int MAX_PICTURES = 3;
    private static final int ROOM_TYPE_NONE = 0;
    private static final int WITH_TYPE_USER = 1;

    private TextView reasonTv;
    private RecyclerArrayAdapter<ReportIamgeBean> pictureAdapter;
    private int guid;
    /**
     * -1 means no reason has been picked yet, and submit refuses until the dialog sets one.
     */
    private int reasonId = -1;
    /**
     * Blocks a second submit until the ack or an error clears it.
     */
    private boolean isSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_group);
        Intent intent = getIntent();
        guid = intent.getIntExtra("guid", 0);
        // fromType is only logged.
        LogUtil.d(TAG, "onCreate::guid is: " + guid + " and fromType is: " + intent.getStringExtra("fromType"));

        reasonTv = findViewById(R.id.reason_tv);
        findViewById(R.id.iv_back).setOnClickListener(v -> AppManager.getAppManager().simpleFinishActivity(this));
        findViewById(R.id.reason_ll).setOnClickListener(v -> showReasonDialog());
        findViewById(R.id.submit_tv).setOnClickListener(v -> submit());
        initPictureList();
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

    private void initPictureList() {
        RecyclerView pictureList = findViewById(R.id.picture_list);
        pictureAdapter = new RecyclerArrayAdapter<ReportIamgeBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ReportGroupAdapter(parent, ReportGroupActivity.this);
            }
        };
        pictureAdapter.setOnItemClickListener(position -> {
            if (pictureAdapter.getAllData().get(position).getType() == ReportIamgeBean.ADD) {
                // The picker is limited to the free slots; for example, one uploaded picture
                // leaves room for two more.
                MediaUtils.getPhoto(this, MAX_PICTURES - getPictureUrls().size(), this);
            }
        });
        // Four columns fit three pictures plus the add tile on one row.
        pictureList.setLayoutManager(new GridLayoutManager(this, MAX_PICTURES + 1));
        pictureList.setAdapter(pictureAdapter);
        ReportIamgeBean add = new ReportIamgeBean();
        add.setType(ReportIamgeBean.ADD);
        // The grid starts with only the add tile.
        pictureAdapter.add(add);
    }

    private void showReasonDialog() {
        ReportUserDialog dialog = new ReportUserDialog(this);
        dialog.setListener((type, typeName) -> {
            reasonId = type;
            reasonTv.setText(typeName);
        });
        dialog.show();
    }

    private void submit() {
        if (reasonId < 0) {
            ToastShow(getString(R.string.report_choose_reason));
            return;
        }
        if (isSubmitting) {
            return;
        }
        // Set before the request goes out, so a double tap sends a single report.
        isSubmitting = true;
        DialogUtils.getInstence().showDialog(this, null);
        TcpRequestHelper.getInstance().report(guid, ROOM_TYPE_NONE, WITH_TYPE_USER, getPictureUrls(), reasonId);
    }

    private List<String> getPictureUrls() {
        List<String> urls = new ArrayList<>();
        // Only NOMAL items count and the add tile is skipped, so the result is the uploaded
        // addresses in grid order.
        for (ReportIamgeBean bean : pictureAdapter.getAllData()) {
            if (bean.getType() == ReportIamgeBean.NOMAL) {
                urls.add(bean.getFile());
            }
        }
        return urls;
    }

    /**
     * Pictures go in before the add tile, which is dropped once MAX_PICTURES are there.
     */
    private void addPicture(String url) {
        // An upload that finishes when three pictures are already there is dropped.
        if (getPictureUrls().size() >= MAX_PICTURES) {
            return;
        }
        ReportIamgeBean bean = new ReportIamgeBean();
        bean.setType(ReportIamgeBean.NOMAL);
        bean.setFile(url);
        // Inserting at count minus one puts the picture just before the add tile. For example, two
        // pictures plus the tile give count 3, so the new picture goes to index 2 and count
        // becomes 4. With three pictures now present, the tile at index 3 is removed.
        pictureAdapter.insert(bean, pictureAdapter.getCount() - 1);
        if (getPictureUrls().size() >= MAX_PICTURES) {
            pictureAdapter.remove(pictureAdapter.getCount() - 1);
        }
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            String realPath;
            // A compressed copy is preferred, then a cropped one, then the original file.
            if (media.isCompressed()) {
                realPath = media.getCompressPath();
            } else if (media.isCut()) {
                realPath = media.getCutPath();
            } else {
                realPath = media.getRealPath();
            }
            // Files with no path, or whose file no longer exists, are skipped without an upload.
            if (TextUtils.isEmpty(realPath) || !new File(realPath).exists()) {
                continue;
            }
            // The dialog is shown once per upload, and each result callback below dismisses it.
            DialogUtils.getInstence().showDialog(this, null);
            HttpRequestUtils.Companion.reportUploadFile(this, new File(realPath), this);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccessResult(Object url) {
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            // Only a non-empty string address is added; any other result just closes the dialog.
            if (url instanceof String && !TextUtils.isEmpty((String) url)) {
                addPicture((String) url);
            }
        });
    }

    @Override
    public void onErrorResult(String error) {
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            ToastShow(TextUtils.isEmpty(error) ? getString(R.string.upload_fail) : error);
        });
    }

    @Override
    public void ResNoData(String action, boolean success, Object label) {
        runOnUiThread(() -> {
            // The label must equal TAG exactly, and only the a7778c15 ack finishes the screen.
            if (TAG.equals(String.valueOf(label)) && "a7778c15".equals(action)) {
                DialogUtils.getInstence().dismiss();
                isSubmitting = false;
                ToastShow(getString(R.string.report_success));
                AppManager.getAppManager().simpleFinishActivity(this);
            }
        });
    }

    @Override
    public void ResWithData(String action, Object data, Object label) {
    }

    @Override
    public void Error(int code, String desc, Object label) {
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            // Any error, whatever its label, clears the flag so the user can submit again after
            // the toast.
            isSubmitting = false;
            ToastShow(desc);
        });
    }
}
