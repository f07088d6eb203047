/*
 * Runs the profile editing screen: it shows nickname, gender, birthday and region from SPUserUtils
 * and a horizontal strip of cover slots, padded with placeholders to six, where type 0 entries
 * hold an image and type 1 entries are empty. Covers come from a TCP getCover request whose reply
 * reaches ResWithData through MsgService, and each is shown from a cached local file or, failing
 * that, its remote URL. A picked photo is compressed, written into the first empty slot and
 * uploaded to S3; oss_success then registers it with addCover, and that reply stores the new id in
 * the slot recorded by uploadImageIndex. Choosing a cover as avatar runs the other way: the
 * cover's file goes through HttpRequestUtils, the returned URL goes to updateUserInfo, and that
 * reply marks the cover as avatar. The mType field tells oss_success whether a cover upload (1) or
 * the avatar flow (0) is running.
 */
package com.code.batlite.activity.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbenix.UsersMid;

import butterknife.BindView;
import butterknife.OnClick;

import com.code.batlite.CoverChangeListener;
import com.code.batlite.R;
import com.code.batlite.UpdateStoryListener;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.bean.CoverBean;
import com.code.batlite.holder.base.CoverChooseHolder;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.CountryUtils;
import com.code.batlite.utils.CoverUtils;
import com.code.batlite.utils.HttpRequestUtils;
import com.code.batlite.utils.InitAvatarUtil;
import com.code.batlite.utils.MediaUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.UiChangeControlUtils;
import com.code.batlite.utils.UserNameUtils;
import com.code.batlite.utils.msgutils.FaceCompareUtils;
import com.code.batlite.view.dialog.GoLiveDialog;
import com.code.batlite.view.dialog.PhotoTipsActivity;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.library.encryption.ShaEncryUtils;
import com.code.library.utils.AppManager;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.ImgUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ThreadPoolUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for MsgService socket replies, the loading dialog timeout, cover and story changes from
 * UiChangeControlUtils, S3 transfers, HTTP uploads and the photo picker, so each flow started here
 * reports back to this one instance; the listeners are registered in onCreate, onResume and
 * uploadCover and released in onDestroy.
 */
public class EditInfoActivity extends MvpActivity implements MsgService.ResDataListener, DialogUtils.IDialogTimeOut, CoverChangeListener, S3OSSHelper.IOSSFileRquest, UpdateStoryListener, HttpRequestUtils.RequestResultListener, OnResultCallbackListener<LocalMedia> {
    public static final String TAG = "EditInfoActivity";
    private final static int REQUEST_PHOTO = 100;
    /**
     * Request code used by both requestPermissions calls here and checked in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSION_REQUEST_CODE = 10000;

    @BindView(R.id.nick_name_text)
    TextView nickNameText;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.Region)
    TextView Region;
    @BindView(R.id.picture_list)
    RecyclerView photo_list;
    @BindView(R.id.photo_tips)
    LinearLayout photo_tips;

    /**
     * Built in setPhotoShowView; most flows read and change its list through getAllData, so it
     * must exist before any reply or click arrives.
     */
    private RecyclerArrayAdapter<CoverBean> photoAdapter;
    /**
     * Holds only the view holder most recently created by the adapter; each new holder replaces
     * it.
     */
    private CoverChooseHolder photoHolder;
    private boolean isOpen = false;
    /**
     * Id of the cover chosen as avatar in dataChange; onSuccessResult sends it with the new URL
     * and success flags the entry with this id.
     */
    private int mCoverId = 0;
    /**
     * Path of the last picked or returned image, reused when request 7693 comes back with result
     * 1.
     */
    private String localImage;
    /**
     * Set by addData to the slot it filled; the AddCoverRes reply writes the server id into that
     * slot, so a second pick before the reply moves the target.
     */
    private int uploadImageIndex = 0;//上传图片的下标
    String mName = "";
    /**
     * Backing list for the initial placeholders and for covers from the server; setPhotoData
     * clears and refills it before loadPhoto pads it.
     */
    ArrayList<CoverBean> photoList = new ArrayList<>();
    private int mType = 0;//上传的类型 0：头像 1：cover

    /**
     * Only the camera permission is checked before the picker opens.
     */
    private String[] permissionList = new String[]{
            Manifest.permission.CAMERA
    };

    @OnClick({R.id.back, R.id.add_more_photos, R.id.edit_nickname, R.id.photo_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.add_more_photos://选照片
                // The adapter always holds six slots, so this check refuses when none of them is
                // empty.
                if (!hasEmptySlot()) {
                    ToastShow(getResources().getString(R.string.add_to_much));
                } else {
                    pickPhoto();
                }
                break;
            case R.id.edit_nickname://改昵称
                Intent intent = new Intent(EditInfoActivity.this, ModifyNickNameActivity.class);
                // Request code 101 pairs with the 101/101 branch of onActivityResult, which
                // re-reads the nickname from SPUserUtils.
                AppManager.getAppManager().simpleStartActivityForResult(EditInfoActivity.this, intent, 101);
                break;
            case R.id.photo_tips:
                AppManager.getAppManager().simpleStartActivity(EditInfoActivity.this, new Intent(EditInfoActivity.this, PhotoTipsActivity.class));
                break;
        }
    }

    /**
     * Returns true at the first placeholder (type 1) found, so an adapter with no entries counts
     * as having no free slot.
     */
    private boolean hasEmptySlot() {
        for (CoverBean coverBean : photoAdapter.getAllData()) {
            if (coverBean.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false at the first permission not granted; an empty array counts as all granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For MY_PERMISSION_REQUEST_CODE, a grant of every entry calls pickPhoto, which checks the
     * permission again before opening the picker; any denial ends the flow without a message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // 如果所有的权限都授予了， 则执行 的 选图 事件
                pickPhoto();
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(getResources().getString(R.string.Permission_title_camera));
            alertDialog.setPositiveButton(getResources().getString(R.string.Set), (dialog, which) -> {
                ActivityCompat.requestPermissions(EditInfoActivity.this, permissionList, MY_PERMISSION_REQUEST_CODE);
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.Cancel), (dialog, which) -> {
            });
            alertDialog.show();
        }
    }

    /**
     * Order matters: initPhotoData fills photoList with six placeholders before setPhotoShowView
     * hands that list to the new adapter, and the adapter must exist before the isOpen extra can
     * trigger pickPhoto or the getCover reply can replace the slots.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        FaceCompareUtils.Companion.initCompare();
        immersive();
        // Registers for the loading dialog timeout and for cover and story changes; onDestroy
        // removes all three.
        DialogUtils.getInstence().setDialogTimeOutListener(this);
        UiChangeControlUtils.Companion.setCoverChangeListener(this);
        UiChangeControlUtils.Companion.setUpdateStoryListener(this);
        initPhotoData();
        // Accounts flagged by isBestNum get the special nickname text styling before the name is
        // set.
        if (SPUserUtils.getInstance().isBestNum()) {
            UserNameUtils.getInstance().setTextColorStyles(nickNameText);
        }
        nickNameText.setText(SPUserUtils.getInstance().getNickName());
        LogUtil.d(TAG, "----getAge---" + SPUserUtils.getInstance().getAge());
        // The stored age value is passed to secondToDate as a timestamp and shown as day, short
        // English month and year.
        birthdayText.setText(secondToDate(SPUserUtils.getInstance().getAge(), "d MMM yyyy"));
        // A saved contact country code wins; otherwise the SIM or locale country from
        // getCountryCode is used.
        if (SPUserUtils.getInstance().getContactCountryNum() != null && !SPUserUtils.getInstance().getContactCountryNum().isEmpty()) {
            Region.setText(CountryUtils.Companion.getCountryName(this, SPUserUtils.getInstance().getContactCountryNum()));
        } else {
            Region.setText(CountryUtils.Companion.getCountryName(this, getCountryCode(this)));
        }
        // Gender 1 shows male; any other value shows female.
        tvGender.setText(SPUserUtils.getInstance().getGender() == 1 ? getResources().getString(R.string.male) : getResources().getString(R.string.female));

        setPhotoShowView();
        // Callers can pass isOpen=true to open the picker as soon as the screen appears.
        if (getIntent().getBooleanExtra("isOpen", false)) {
            if (photoAdapter.getAllData().size() > 6) {
                ToastShow(getResources().getString(R.string.add_to_much));
            } else {
                pickPhoto();
            }
        }
        // Asks the server for this user's covers; the reply arrives in ResWithData and replaces
        // the placeholder slots.
        TcpRequestHelper.getInstance().getCover(SPUserUtils.getInstance().getUid());
        photo_list.setVisibility(View.VISIBLE);
        photo_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the first placeholder with the image path, turns it into a filled, non-avatar entry
     * and records its index for the AddCoverRes reply. Example: slots [filled, filled, empty,
     * empty, empty, empty] put the path in slot 2. With no placeholder nothing changes and
     * uploadImageIndex keeps its old value.
     */
    private void addData(String path) {
        List<CoverBean> list = photoAdapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                uploadImageIndex = i;
                CoverBean coverBean = list.get(i);
                coverBean.setAvatar(false);
                coverBean.setImagePath(path);
                coverBean.setType(0);
                photoAdapter.update(coverBean, i);
                break;
            }
        }
    }

    /**
     * Compacts the strip after a removal: filled entries keep their order at the front and the
     * rest is padded with fresh placeholders up to six. Example: five entries [A, empty, B, empty,
     * empty] become [A, B, empty, empty, empty, empty]. Filled entries past the sixth are not
     * re-added.
     */
    private void loadData() {
        List<CoverBean> tempList = new ArrayList<>();
        List<CoverBean> DataList = photoAdapter.getAllData();
        for (CoverBean coverBean : DataList) {
            if (coverBean.getType() == 0) {
                tempList.add(coverBean);
            }
        }
        photoAdapter.clear();
        for (int i = 0; i < 6; i++) {
            if (i <= tempList.size() - 1) {
                photoAdapter.add(tempList.get(i));
            } else {
                CoverBean coverBean = new CoverBean();
                coverBean.setType(1);
                coverBean.setImagePath("");
                photoAdapter.add(coverBean);
            }
        }
        photoAdapter.notifyDataSetChanged();
        // Builds the list for CoverUtils from the type-0 entries of the DataList reference read
        // before the adapter was cleared.
        ArrayList<CoverBean> mList = new ArrayList<>();
        for (CoverBean coverBean : DataList) {
            if (coverBean.getType() == 0) {
                mList.add(coverBean);
            }
        }
        CoverUtils.setCoverList(mList);
    }

    /**
     * Opens the picker only when the camera permission is held; otherwise requests it, and a full
     * grant in onRequestPermissionsResult calls this method again.
     */
    private void pickPhoto() {
        // 验证是否许可权限
        if (checkPermissionAllGranted(permissionList)) {
            // 如果全部获取了权限
            int size = photoAdapter.getAllData().size();
            // Results come back to this activity's onResult or onCancel, since it is passed as the
            // OnResultCallbackListener.
            MediaUtils.getPhoto(this, 1, EditInfoActivity.this);

        } else {
            // 如果仍然有权限没有被允许
            ActivityCompat.requestPermissions(EditInfoActivity.this, permissionList, MY_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers under TAG each time the screen resumes; the reply handlers filter on TAG
        // inside inobj, and onDestroy closes the listener by the same key.
        MsgService.setDataListener(this, TAG);
    }

    /**
     * 沉浸式状态栏
     * SYSTEM_UI_FLAG_LAYOUT_STABLE的意思是保持整体布局稳定，即使是隐藏系统UI或改变系统UI的显示状态也不会改变布局。
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN代表着全屏显示，原本的顶部区域被StatusBar取而代之
     */
    private void immersive() {
        Window window = getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because
        // setStatusBarColor only takes effect with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // OR-ing into the current visibility keeps any flags already set on the decor view.
        int flag = window.getDecorView().getSystemUiVisibility();
        flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * Dispatches by request code; the 117 and 7693 branches run the same add-then-upload steps as
     * onResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "the resultCode is: " + requestCode);
        if (requestCode == 101 && resultCode == 101) {
            //昵称修改成功
            nickNameText.setText(String.valueOf(SPUserUtils.getInstance().getNickName()));
        } else if (requestCode == 102 && resultCode == 102) {
            String ImgPath = data.getStringExtra("ImgPath");
            TextUtils.isEmpty(ImgPath);
        } else if (requestCode == 117 && resultCode == 117) {
            // An image returned under 117 is shown with the loading dialog open, placed in the
            // first empty slot and uploaded as a cover.
            String ImgPath = data.getStringExtra("ImgPath");
            LogUtil.d(TAG, "onActivityResult COVER:" + ImgPath);
            if (!TextUtils.isEmpty(ImgPath)) {
                localImage = ImgPath;
                DialogUtils.getInstence().setmDelayTime(20000);
                DialogUtils.getInstence().showDialog(this, null);
                addData(ImgPath);
                uploadCover(ImgPath);
            }
        } else if (requestCode == 2987) {
            // With at most six adapter entries the picker opens again; more opens
            // UploadCoverSuccessActivity with type 5.
            if (photoAdapter.getAllData().size() > 6) {
                Intent intentm = new Intent(EditInfoActivity.this, UploadCoverSuccessActivity.class);
                intentm.putExtra("type", 5);
                AppManager.getAppManager().simpleStartActivity(this, intentm);
            } else {
                pickPhoto();
            }
        } else if (requestCode == 7693) {
            // Result 1 uploads the image kept in localImage; any other result only shows a toast.
            if (resultCode == 1) {
                addData(localImage);
                uploadCover(localImage);
            } else {
                toastShow("check face fail");
            }
        }
    }

    /**
     * Compares the stored reference face with the new image on a ThreadPoolUtil thread, then
     * returns to the UI thread because the adapter and dialog are touched there. A match runs the
     * add-then-upload steps; a mismatch shows a toast and hides the dialog. Without a stored
     * compare path nothing happens.
     */
    private void compareFace(String path) {
        FaceCompareUtils.Companion.initCompare();
        String comparePath = SPUserUtils.getInstance().getComparePath();
        if (!TextUtils.isEmpty(comparePath)) {
            ThreadPoolUtil.execute(() -> {
                boolean resultFace = FaceCompareUtils.Companion.compareTwoFaces(comparePath, path);
                runOnUiThread(() -> {
                    if (resultFace) {
                        DialogUtils.getInstence().setmDelayTime(20000);
                        DialogUtils.getInstence().showDialog(this, null);
                        addData(path);
                        uploadCover(path);
                    } else {
                        toastShow("check face fail");
                        DialogUtils.getInstence().dismiss();
                    }
                });
            });
        }
    }

    /**
     * Finishes the avatar flow once updateUserInfo succeeds: stores the returned value as avatar
     * and moves the avatar flag to the entry whose id equals mCoverId. Quotes are stripped first,
     * so "abc" with quotes becomes abc, and an empty value is replaced by "5". Clearing each flag
     * before setting the match leaves only entries with id mCoverId flagged.
     */
    public void success(String msg) {
        DialogUtils.getInstence().dismiss();
        try {
            if (!TextUtils.isEmpty(msg)) {
                msg = msg.replaceAll("\"", "");
            }
            if (TextUtils.isEmpty(msg)) {
                msg = String.valueOf(5);
            }
            SPUserUtils.getInstance().putAvatar(msg);
            List<CoverBean> list = photoAdapter.getAllData();
            for (CoverBean coverBean : list) {
                if (coverBean.isAvatar()) {
                    coverBean.setAvatar(false);
                }
                if (coverBean.getId() == mCoverId) {
                    coverBean.setAvatar(true);
                }
            }
            photoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void error(String msg) {
        toastShow(msg);
        DialogUtils.getInstence().dismiss();
    }

    /**
     * Sends the chosen cover's file through HttpRequestUtils, whose result reaches onSuccessResult
     * or onErrorResult. A remote URL is mapped to its cached "<url>.png" file; if that file is
     * missing, a download starts unless the shared download map already holds the key, and nothing
     * is uploaded in this call.
     */
    private void uploadAvatar(String url) {
        LogUtil.d(TAG, "upload filepath:" + url);
        // Marks the avatar flow so oss_success takes its non-cover branch.
        mType = 0;
        if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
            String thumbName = url + ".png";
            File temp = S3CommonHelper.getInstance().findLocalMediaFileByUrl(thumbName, 0, TAG);
            if (temp.exists()) {
                String localPath = temp.getPath();
                File file = new File(localPath);
                if (file.exists()) {
                    HttpRequestUtils.Companion.uploadFile(EditInfoActivity.this, file, EditInfoActivity.this);
                }
            } else {
                LogUtil.d(TAG, "downloadPictureFile::showView::to download");
                ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
                if (!downLoadList.containsKey(thumbName)) {
                    S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), thumbName, downLoadList, 0, "bat-cover");
                } else {
                    LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
                }
            }
        } else {
            // A local path is uploaded directly when the file exists; a missing file is passed
            // over without a message.
            File file = new File(url);
            if (file.exists()) {
                HttpRequestUtils.Companion.uploadFile(EditInfoActivity.this, file, EditInfoActivity.this);
            }
        }
    }

    /**
     * Returns the text after the last dot, or empty when there is no dot or only a leading one:
     * photo.jpg gives jpg, archive.tar.gz gives gz, .nomedia gives an empty string.
     */
    private static String getFileExtension(File file) {
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0)
            return name.substring(name.lastIndexOf(".") + 1);
        else return "";
    }

    /**
     * Releases each listener registered in onCreate, onResume and uploadCover and closes the
     * dialog, so the shared singletons stop calling into this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(5826);
        MsgService.closeListener(TAG);
        S3OSSHelper.getInstance().removeLisener();
        UiChangeControlUtils.Companion.closeUpdateStoryListener();
        UiChangeControlUtils.Companion.closeCoverChangeListener();
        DialogUtils.getInstence().dismiss();
        DialogUtils.getInstence().removeDialogTimeOutListener();
    }

    /**
     * Handles acknowledgements without payload; replies not tagged with TAG are ignored without
     * closing the dialog. The matched CID writes mName to storage and to the nickname view only
     * when mName is not empty.
     */
    @Override
    public void ResNoData(String CID, boolean status, Object inobj) {
        runOnUiThread(() -> {
            if (inobj.toString().contains(TAG)) {//判断是否当前类型返回
                DialogUtils.getInstence().dismiss();
                if ("a7778b17".equals(CID) && !TextUtils.isEmpty(mName)) {//修改用户信息成功
                    SPUserUtils.getInstance().putNickName(mName);
                    nickNameText.setVisibility(View.VISIBLE);
                    nickNameText.setText(mName);
                }
            }
        });
    }

    /**
     * Unlike ResNoData, the dialog is dismissed for every reply before the TAG check; UI work is
     * posted to the main thread.
     */
    @Override
    public void ResWithData(String CID, Object obj, Object inobj) {
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            if (inobj.toString().contains(TAG)) {//判断是否当前类型返回
                switch (CID) {
                    case "a8000023":
                        LogUtil.d(TAG, "CRC_GET_COVER_ACK");
                        // The cover list reply rebuilds the slots through setPhotoData.
                        UsersMid.GetCoverRes getCoverRes = (UsersMid.GetCoverRes) obj;
                        setPhotoData(getCoverRes.getPicturesList());
                        break;
                    case "a8000025":
                        // The add-cover reply stores the server id in the slot that addData
                        // filled, so later delete or avatar actions can find that entry by id.
                        UsersMid.AddCoverRes addCoverRes = (UsersMid.AddCoverRes) obj;
                        photoAdapter.getAllData().get(uploadImageIndex).setId(addCoverRes.getId());
                        photoAdapter.notifyDataSetChanged();
                        // A user who already had a cover, or whose user type is not 3, sees
                        // UploadCoverSuccessActivity with type 1; a type-3 user's first cover
                        // shows the live tips dialog. hasCover is then set, so later uploads take
                        // the first branch.
                        if (SPUserUtils.getInstance().hasCover()) {
                            Intent intentm = new Intent(this, UploadCoverSuccessActivity.class);
                            intentm.putExtra("type", 1);
                            AppManager.getAppManager().simpleStartActivity(this, intentm);
                        } else {
                            if (SPUserUtils.getInstance().getUserType() == 3) {
                                showLiveTips();
                            } else {
                                Intent intentm = new Intent(this, UploadCoverSuccessActivity.class);
                                intentm.putExtra("type", 1);
                                AppManager.getAppManager().simpleStartActivity(this, intentm);
                            }
                        }
                        SPUserUtils.getInstance().setHasCover(true);
                        break;
                    case "a7778b17"://更新用户信息
                        // The update-user-info reply carries the avatar value, passed to success
                        // when not empty.
                        String url = (String)obj;
                        if (!TextUtils.isEmpty(url)) {
                            success(url);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Both dialog buttons only close it.
     */
    private void showLiveTips() {
        LogUtil.d(TAG, "showLiveTips is start");
        GoLiveDialog goLiveDialog = new GoLiveDialog(EditInfoActivity.this, false);
        goLiveDialog.show();
        goLiveDialog.setOnGeneralDialogListener(new GoLiveDialog.OnGeneralDialogListener() {
            @Override
            public void onEnsure() {
                goLiveDialog.dismiss();
            }

            @Override
            public void onCancel() {
                goLiveDialog.dismiss();
            }
        });
    }

    /**
     * An empty server list leaves the current slots untouched; otherwise the adapter and photoList
     * are cleared and rebuilt. Covers whose URL resolves to "default" are skipped by
     * downloadPictureFile, so three covers with one skipped give two filled slots and four
     * placeholders.
     */
    private void setPhotoData(List<UsersMid.UserCover> _coverList) {
        LogUtil.d(TAG, "setPhotoData photoList size:" + _coverList);
        if (_coverList.size() > 0) {
            SPUserUtils.getInstance().setHasCover(true);
            photoAdapter.clear();
            photoList.clear();
            for (UsersMid.UserCover userCover : _coverList) {
                downloadPictureFile(userCover, photoList);
            }
            loadPhoto();
        }
    }

    /**
     * Pads photoList with placeholders up to six and appends it to the cleared adapter. Example:
     * two covers give restPosition 4 and four placeholders; with more than six covers restPosition
     * is negative, the loop does not run and all of them are added.
     */
    private void loadPhoto() {
        LogUtil.d(TAG, "loadPhoto photoList size:" + photoList.size());
        final int supportSize = 6;
        int restPosition = supportSize - photoList.size();
        for (int i = 1; i <= restPosition; i++) {
            CoverBean coverBean = new CoverBean();
            coverBean.setType(1);
            photoList.add(coverBean);
        }
        photoAdapter.addAll(photoList);
        LogUtil.d(TAG, "loadPhoto photoList size:" + photoList.size());
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the server's error text on the UI thread; the loading dialog is not dismissed here.
     */
    @Override
    public void Error(int error_code, String error_msg, Object obj) {
        runOnUiThread(() -> {
            LogUtil.d(TAG, "request error: " + error_msg);
            ToastShow(error_msg);
        });
    }

    /**
     * Called by DialogUtils through the listener set in onCreate; closes the loader and reports a
     * network failure.
     */
    @Override
    public void dialogTimeOut() {
        DialogUtils.getInstence().dismiss();
        toastShow(getResources().getString(R.string.request_failed_by_network));
    }

    /**
     * 时间戳转化为时间格式
     */
    private String secondToDate(long time, String pattern) {
        // Guesses the unit from the digit count: 9 or 10 digits (10 or 11 characters with a minus
        // sign) are read as seconds and multiplied by 1000, any other length as milliseconds.
        // Example: 1700000000 has 10 digits and becomes 1700000000000 ms, while 1700000000000 has
        // 13 digits and is used as is. The result is formatted in the device time zone with
        // English month names.
        Calendar calendar = Calendar.getInstance();
        String timeInfo = String.valueOf(time);
        if (timeInfo.startsWith("-")) {
            if ((timeInfo.length() == 10) || (timeInfo.length() == 11)) {
                calendar.setTimeInMillis(time * 1000);
            } else {
                calendar.setTimeInMillis(time);
            }
        } else {
            if ((timeInfo.length() == 9) || (timeInfo.length() == 10)) {
                calendar.setTimeInMillis(time * 1000);
            } else {
                calendar.setTimeInMillis(time);
            }
        }
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    /**
     * Type 0 deletes the entry with that id from the adapter, tells the server and compacts the
     * strip with loadData; an unknown id still sends the delete. Any other type picks that cover
     * as avatar: its path and id are stored and uploadAvatar starts, and an unknown id leaves
     * mCoverId unchanged and passes an empty url, for which no file is found.
     */
    @Override
    public void dataChange(int type, int id) {
        LogUtil.d(TAG, "dataChange type:" + type + " position:" + id);
        if (type == 0) {
            List<CoverBean> list = photoAdapter.getAllData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == id) {
                    photoAdapter.remove(i);
                    break;
                }
            }
            TcpRequestHelper.getInstance().deleteCover(id);
            loadData();
        } else {
            List<CoverBean> list = photoAdapter.getAllData();
            String url = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == id) {
                    url = list.get(i).getImagePath();
                    mCoverId = list.get(i).getId();
                    break;
                }
            }
            uploadAvatar(url);
        }
    }

    /**
     * Starts the S3 upload of a picked cover and sets mType to 1 so oss_success registers the
     * result with addCover. Files over 30720000 bytes are refused with a toast; a missing file has
     * length 0, passes that check and then reports failure.
     */
    private void uploadCover(String path) {
        LogUtil.d(TAG, "uploadCover is start urlPath:" + path);
        mType = 1;
        S3OSSHelper.getInstance().setFileRquestLisener(EditInfoActivity.this);
        File file = new File(path);
        if (file.length() > 30720000L) {
            ToastShow(getResources().getString(R.string.file_tobig));
            return;
        }
        if (file.exists()) {
            // The object key comes from a SHA-1 of path, modification time and size with dots and
            // underscores removed, so an unchanged file gets the same key, such as
            // picture/<hash>.jpg for a jpg.
            String uuid = ShaEncryUtils.shaEncry(path + file.lastModified() + file.length(), "SHA-1").replace(".", "").replace("_", "");
            S3OSSHelper.getInstance().uploadWithTransferUtility(Iapplication.getInstance().getOssClient(), path, 1, "picture/" + uuid + "." + getFileExtension(file), false);
        } else {
            ToastShow("upload fail!try again");
        }
    }

    /**
     * In cover mode (mType 1), a type 1 result registers the uploaded key with addCover, whose
     * reply lands in ResWithData. Otherwise a type 1 result is resolved to a URL, its cached
     * ".png" file is looked up, saved as the face-compare reference if none is stored yet, and
     * sent through HttpRequestUtils as in uploadAvatar. A "default" URL or missing local file ends
     * the call.
     */
    @Override
    public void oss_success(boolean isUpload, String url, int type) {
        LogUtil.d(TAG, "oss_success key:" + url + " type:" + type);
        if (mType == 1) {
            if (type == 1) {//图片上传成功返回
                TcpRequestHelper.getInstance().addCover(1, url);
            }
        } else {
            if (type == 1) {//图片下载成功返回
                String ResURL = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), url, "bat-cover");//处理id为url
                if (ResURL.equals("default")) {//判断是否需要进行其他处理
                    return;
                }
                String thumbName = ResURL + ".png";
                File temp = S3CommonHelper.getInstance().findLocalMediaFileByUrl(thumbName, 0, TAG);
                if (temp.exists()) {
                    String localPath = temp.getPath();
                    String comparePath = SPUserUtils.getInstance().getComparePath();
                    if (TextUtils.isEmpty(comparePath)) {
                        SPUserUtils.getInstance().setComparePath(localPath);
                    }
                    File file = new File(localPath);
                    if (file.exists()) {
                        HttpRequestUtils.Companion.uploadFile(EditInfoActivity.this, file, EditInfoActivity.this);
                    }
                }

            }
        }
    }

    /**
     * Only logs; the slot filled by addData keeps its local image.
     */
    @Override
    public void oss_error(boolean isUpload, int error_code, String error_msg) {
        LogUtil.d(TAG, "oss_error upload:" + isUpload + " error_code:" + error_code + " error_msg:" + error_msg);
    }

    /**
     * 根据SIM卡获取国家代码，获取不到时使用系统区域的国家代码
     */
    public String getCountryCode(Context context) {
        // Upper-cases the SIM country to match locale style, so "us" becomes "US". Without a SIM
        // value it falls back to the first configured locale on API 24 and up, or the older locale
        // field below that; either can return an empty string.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String simCountryIso = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountryIso)) {
                LogUtil.d(TAG, "simCountryIso:" + simCountryIso);
                return simCountryIso.toUpperCase();
            }
        }
        String country = "";
        if (Build.VERSION.SDK_INT >= 24) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();//通过api获取当前国家
        } else {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        LogUtil.d(TAG, "getCountryCode country:" + country);
        return country;
    }

    /**
     * Turns one server cover into a filled CoverBean appended to _listPhotos, carrying id, status
     * and avatar flag. If the cached "<url>.png" exists, its local path is shown and, when no
     * compare path is stored yet, saved as the face-compare reference. Otherwise the remote URL is
     * shown and a download starts unless the shared download map already holds that key.
     */
    private void downloadPictureFile(UsersMid.UserCover userCover, ArrayList<CoverBean> _listPhotos) {
        LogUtil.d(TAG, "downloadPictureFile is start urlPath:" + userCover);
        String ResURL = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), userCover.getUrl(), "bat-cover");//处理id为url
        if (ResURL.equals("default")) {//判断是否需要进行其他处理
            return;
        }
        String thumbName = ResURL + ".png";
        File temp = S3CommonHelper.getInstance().findLocalMediaFileByUrl(thumbName, 0, TAG);
        if (temp.exists()) {
            String localPath = temp.getPath();
            String comparePath = SPUserUtils.getInstance().getComparePath();
            if (TextUtils.isEmpty(comparePath)) {
                SPUserUtils.getInstance().setComparePath(localPath);
            }
            LogUtil.d(TAG, "downloadPictureFile::showView::local file is exist path is: $path");
            CoverBean coverBean = new CoverBean();
            coverBean.setType(0);
            coverBean.setImagePath(localPath);
            coverBean.setStatus(userCover.getStatus());
            coverBean.setId(userCover.getId());
            coverBean.setAvatar(userCover.getIsAvatar());
            _listPhotos.add(coverBean);
        } else {
            LogUtil.d(TAG, "downloadPictureFile::showView::to download");
            CoverBean coverBean = new CoverBean();
            coverBean.setType(0);
            coverBean.setImagePath(ResURL);
            coverBean.setId(userCover.getId());
            coverBean.setStatus(userCover.getStatus());
            coverBean.setAvatar(userCover.getIsAvatar());
            _listPhotos.add(coverBean);
            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            if (!downLoadList.containsKey(thumbName)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), thumbName, downLoadList, 0, "bat-cover");
            } else {
                LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
            }
        }
    }

    /**
     * Seeds photoList with six placeholders so the strip shows six add slots before the server
     * reply; must run before setPhotoShowView copies the list.
     */
    private void initPhotoData() {
        for (int i = 0; i < 6; i++) {
            CoverBean coverBean = new CoverBean();
            coverBean.setType(1);
            photoList.add(coverBean);
        }
    }

    /**
     * Creates the adapter, wires item clicks and attaches it with a horizontal
     * LinearLayoutManager.
     */
    private void setPhotoShowView() {
        photoAdapter = new RecyclerArrayAdapter<CoverBean>(EditInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                photoHolder = new CoverChooseHolder(parent);
                return photoHolder;
            }
        };
        photoAdapter.setOnItemClickListener(position -> {
            // A placeholder opens the picker; a filled slot passes only the filled entries to
            // CoverUtils and opens CoverBrowserActivity at the clicked position. Filled entries
            // come first after loadPhoto and loadData, so that position also indexes the list
            // passed on.
            if (photoAdapter.getAllData().get(position).getType() == 1) {//添加照片
                pickPhoto();
            } else {
                ArrayList<CoverBean> list = new ArrayList<>();
                for (int i = 0; i < photoAdapter.getAllData().size(); i++) {
                    CoverBean coverBean = photoAdapter.getAllData().get(i);
                    if (coverBean.getType() == 0) {
                        list.add(coverBean);
                    }
                }
                CoverUtils.setCoverList(list);
                Intent intent = new Intent(EditInfoActivity.this, CoverBrowserActivity.class);
                intent.putExtra("selectPosition", position);
                intent.putExtra("isOnlyShow", false);
                AppManager.getAppManager().simpleStartActivity(this, intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditInfoActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_list.setLayoutManager(linearLayoutManager);
        photoAdapter.addAll(photoList);
        photo_list.setAdapter(photoAdapter);
    }

    /**
     * Story update callback; only logs the cover id and URL.
     */
    @Override
    public void updateSuccess(int id, String url) {
        LogUtil.d(TAG, "updateSuccess coverId:" + id + " storyUrl:" + url);
    }

    /**
     * The avatar file upload succeeded: the returned URL is sent with updateUserInfo together with
     * mCoverId, and the reply reaches success through ResWithData. A result that is not a String
     * fails the cast and is only printed.
     */
    @Override
    public void onSuccessResult(Object url) {
        try {
            TcpRequestHelper.getInstance().updateUserInfo(TcpRequestHelper.getInstance().AVATAR, (String)url, mCoverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the dialog; no message is shown.
     */
    @Override
    public void onErrorResult(String message) {
        DialogUtils.getInstence().dismiss();
    }

    /**
     * Each item's path is taken from the compressed file, then the cropped one, then the original.
     * An empty path stops processing of that item and any later ones. The image is recompressed
     * into the photos folder under a millisecond timestamp name, then shown in the first empty
     * slot and uploaded as a cover while the loading dialog is open.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> list) {
        // 结果回调
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LocalMedia media = list.get(i);
                String realPath = "";
                if (media.isCompressed()) {
                    realPath = media.getCompressPath();
                } else if (media.isCut()) {
                    realPath = media.getCutPath();
                } else {
                    realPath = media.getRealPath();
                }
                if (TextUtils.isEmpty(realPath)) {
                    return;
                }
                // Creates the photos folder through InitAvatarUtil when missing, so the
                // destination file can be written.
                File file = new File(InitAvatarUtil.mPotohsPath);
                if (!file.exists()) {
                    //文件夹不存在
                    InitAvatarUtil.getInstance().initNativeResourceFolder();
                }
                // The millisecond timestamp gives each compressed copy its own file name.
                File dest = new File(InitAvatarUtil.mPotohsPath + File.separator + System.currentTimeMillis() + ".jpg");
                String compressionPicture = ImgUtils.compressionPicture(EditInfoActivity.this, realPath, dest);
                File compressFile = new File(compressionPicture);
                if (compressFile.exists()) {
                    String filePath = compressFile.getAbsolutePath();
                    localImage = filePath;
                    DialogUtils.getInstence().setmDelayTime(20000);
                    DialogUtils.getInstence().showDialog(EditInfoActivity.this, null);
                    addData(filePath);
                    uploadCover(filePath);
                }
            }
        }
    }

    /**
     * Cancelling the picker leaves the slots unchanged.
     */
    @Override
    public void onCancel() {

    }
}
