/*
 * Lets the user pick a photo, shows it as a rounded preview, uploads it to object storage and
 * registers the stored key as the user's cover over the TCP channel. Control runs from the add
 * button through the camera permission check, the picker and local compression, then to
 * uploadCover, the oss_success callback and addCover. The server's replies come back through
 * ResWithData, which records the cover id and offers the live dialog. On start, and again after a
 * failed upload, the activity asks for the current cover, and downloadPictureFile turns the first
 * one into a local cached path or a remote URL for addData. The activity registers with MsgService
 * and S3OSSHelper before replies can arrive, and onDestroy removes both registrations.
 */
package com.code.batlite.activity.setting

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import lorbenix.UsersMid
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.code.batlite.R
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.utils.InitAvatarUtil
import com.code.batlite.utils.MediaUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.msgutils.FaceCompareUtils
import com.code.batlite.view.dialog.GoLiveDialog
import com.code.data.api.HttpApiService
import com.code.data.retrofit.RetrofitHelper
import com.code.data.retrofit.RxObserver
import com.code.library.encryption.ShaEncryUtils
import com.code.library.utils.AppManager
import com.code.library.utils.DialogUtils
import com.code.library.utils.ImgUtils
import com.code.library.utils.LogUtil
import com.code.library.utils.S3CommonHelper
import com.code.library.utils.S3OSSHelper
import com.code.library.utils.SPUserUtils
import com.code.library.utils.ThreadPoolUtil
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Implements both listener interfaces, so TCP replies (ResWithData, ResNoData, Error) and storage
 * transfer results (oss_success, oss_error) all arrive on this instance; handlers that touch views
 * or dialogs post that work with runOnUiThread.
 */
class LivePhotoActivity : MvpActivity(), MsgService.ResDataListener,
    S3OSSHelper.IOSSFileRquest {
    /**
     * Last local file handed to Glide by addData; it is only set for paths that are not URLs.
     */
    private var filePath: File? = null
    /**
     * Cover id from the latest add-cover reply; it stays 0 until such a reply arrives, and
     * uploadFile sends it with the avatar update.
     */
    private var mCoverId = 0
    /**
     * Storage key of the last successful type-1 upload, set in oss_success.
     */
    private var uploadAvatar = ""
    /**
     * Path of the most recently chosen image; the 7693 result branch in onActivityResult reuses it
     * with a non-null assertion.
     */
    private var localImage: String? = ""
    /**
     * Only the camera permission is checked before the picker opens, and the same array is passed
     * when asking the user for it.
     */
    private val permissionList = arrayOf(
        Manifest.permission.CAMERA
    )
    /**
     * Path most recently handed to uploadCover.
     */
    private var avatarLocal = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_photo)
        // Registers under the same literal key that onDestroy passes to closeListener; the two
        // strings must stay equal so that the same registration is closed.
        MsgService.setDataListener(this, "LivePhotoActivity")
        //获取封面
        TcpRequestHelper.getInstance().getCover(SPUserUtils.getInstance().uid)
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.add_face).setOnClickListener {
            pickPhoto()
        }
    }

    //检查临时权限
    private fun checkPermissionAllGranted(permissions: Array<String>): Boolean {
        // Returns false at the first permission that is not granted; an empty array returns true.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with other request codes are left to the superclass call above.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // With an empty grantResults array the loop never runs and the flag stays true, but
            // pickPhoto checks the permissions again before opening the picker.
            var isAllGranted = true
            // 判断是否所有的权限都已经授予了
            for (grant in grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false
                    break
                }
            }
            if (isAllGranted) {
                // 如果所有的权限都授予了, 则选择图片
                pickPhoto()
            } else {
                //显示提醒
                val builder = AlertDialog.Builder(this)
                builder.setMessage(this.resources.getString(R.string.Permission_title_camera))
                builder.setPositiveButton(
                    this.resources.getString(R.string.Set)
                ) { _: DialogInterface?, _: Int ->
                    ActivityCompat.requestPermissions(
                        this,
                        permissionList,
                        MY_PERMISSION_REQUEST_CODE
                    )
                }
                builder.setNegativeButton(
                    this.resources.getString(R.string.Cancel)
                ) { _, _ -> }
                builder.show()
            }
        }
    }


    /**
     * Sends the file as a multipart part named "avatar" labeled image/png, with the stored token
     * and uid as extra arguments. On success the returned string is sent as the avatar value
     * together with mCoverId, so 0 is sent if no add-cover reply has arrived yet. On error the
     * message is shown and the progress dialog is closed.
     */
    private fun uploadFile(file: File) {
        val token = SPUserUtils.getInstance().token
        val str_uid = SPUserUtils.getInstance().uid.toString() + ""
        val requestBody =
            file.asRequestBody("image/png".toMediaTypeOrNull())
        val body =
            MultipartBody.Part.createFormData("avatar", file.name, requestBody)
        RetrofitHelper()
            .createApi(HttpApiService::class.java, this, RetrofitHelper.FILE_API)
            .requestuploadUserAvatar(body, token, str_uid)
            .compose(RetrofitHelper.schedulersTransformer())
            .subscribe(object : RxObserver<String>() {
                override fun Success(bean: String, msg: String) {
                    try {
                        TcpRequestHelper.getInstance()
                            .updateUserInfo(
                                TcpRequestHelper.getInstance().AVATAR,
                                bean,
                                mCoverId
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun FeedSuccess(o: Any?) {
                }

                override fun error(code: Int, error: String) {
                    toastShow(error)
                    DialogUtils.getInstence().dismiss()
                }
            })
    }

    /**
     * Treats any path that neither URL check accepts as a local file and uploads it if it exists.
     * For a URL it appends ".png" and looks for a cached copy. A cached copy is uploaded;
     * otherwise a download is started, unless that URL is already in the shared download list, and
     * nothing is uploaded on that pass.
     */
    private fun uploadAvatar(filepath: String) {
        LogUtil.d(TAG, "upload filepath:$filepath")
        if (!Patterns.WEB_URL.matcher(filepath)
                .matches() && !URLUtil.isValidUrl(filepath)
        ) {
            val file = File(filepath)
            if (file.exists()) {
                uploadFile(file)
            }
        } else {
            val fileUrl = "$filepath.png"

            val localFile = S3CommonHelper.getInstance()
                .findLocalMediaFileByUrl(fileUrl, 0, TAG)

            if (localFile.exists()) {
                val path: String = localFile.getPath()
                val file: File = File(path)
                if (file.exists()) {
                    uploadFile(file)
                }
            } else {
                LogUtil.d(TAG, "downloadPictureFile::showView::to download")
                val ossClient: ConcurrentHashMap<String, Long> =
                    Iapplication.getInstance().getDownLoadList()
                // The shared map is keyed by file URL, so a URL already present does not start a
                // second transfer.
                if (!ossClient.containsKey(fileUrl)) {
                    S3OSSHelper.getInstance().downloadWithTransferUtility(
                        Iapplication.getInstance().getOssClient(), fileUrl, ossClient, 0, "bat-cover"
                    )
                } else {
                    LogUtil.d(
                        TAG,
                        "downloadPictureFile::showView::load image download cancel by task is exist"
                    )
                }
            }
        }
    }

    private fun pickPhoto() {
        // Without the camera permission this method only requests it; the picker opens later from
        // onRequestPermissionsResult once every result is granted.
        if (checkPermissionAllGranted(permissionList)) {
            MediaUtils.getPhoto(this, 1, object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(mediaVideo: ArrayList<LocalMedia>) {
                    if (mediaVideo.size > 0) {
                        for (src in mediaVideo) {
                            // Prefers the compressed file, then the cropped one, then the original
                            // path.
                            val picPath: String? = if (src.isCompressed()) {
                                src.getCompressPath()
                            } else {
                                if (src.isCut()) {
                                    src.getCutPath()
                                } else {
                                    src.getRealPath()
                                }
                            }
                            if (TextUtils.isEmpty(picPath)) {
                                // An empty path stops the loop, so any later items are skipped as
                                // well.
                                break
                            }
                            // Recreates the photo folder when it is missing, so the compressed
                            // copy below has a place to be written.
                            val albumFileDir = File(InitAvatarUtil.mPotohsPath)
                            if (!albumFileDir.exists()) {
                                InitAvatarUtil.getInstance().initNativeResourceFolder()
                            }
                            // The timestamped name makes each pick write a new file, e.g.
                            // 1700000000000.jpg.
                            val albumFile = File(
                                InitAvatarUtil.mPotohsPath + File.separator + System.currentTimeMillis() + ".jpg"
                            )
                            // The returned path, not albumFile, is the one checked and uploaded;
                            // if it does not exist, nothing further happens and no dialog is
                            // shown.
                            val localPath: String = ImgUtils.compressionPicture(
                                this@LivePhotoActivity,
                                picPath,
                                albumFile
                            )
                            val targetFile = File(localPath)
                            if (targetFile.exists()) {
                                val imagePath: String = targetFile.getAbsolutePath()
                                localImage = imagePath
                                // The progress dialog goes up before the upload; ResWithData
                                // dismisses it on the next reply, and oss_error dismisses it on a
                                // failed upload.
                                DialogUtils.getInstence().setmDelayTime(200000)
                                DialogUtils.getInstence().showDialog(this@LivePhotoActivity, null)
                                // The preview is drawn from the local file before the upload
                                // finishes.
                                addData(imagePath)
                                uploadCover(imagePath)
                            }
                        }
                    }
                }

                override fun onCancel() {}
            })
        } else {
            ActivityCompat.requestPermissions(this, permissionList, MY_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "the resultCode is: $requestCode")
        // The path comes from the "ImgPath" extra; the data intent is asserted non-null, and an
        // empty path does nothing.
        if (requestCode == 117 && resultCode == 117) {
            val path = data!!.getStringExtra("ImgPath")
            LogUtil.d(TAG, "onActivityResult COVER:$path")
            if (!TextUtils.isEmpty(path)) {
                localImage = path
                DialogUtils.getInstence().setmDelayTime(200000)
                DialogUtils.getInstence().showDialog(this, null)
                addData(path!!)
                uploadCover(path)
            }
        } else if (requestCode == 7693) {
            when (resultCode) {
                1 -> {
                    addData(localImage!!)
                    uploadCover(localImage!!)
                }
                3 -> toastShow("gender error")
                else -> toastShow("check face fail")
            }
        }
    }

    /**
     * 人脸对比
     */
    private fun compareFace(path: String) {
        // Compares the saved comparison image with the new one on a pool thread, then returns to
        // the UI thread with the result. A match shows the dialog, previews the image and uploads
        // it; a mismatch shows a toast and closes the dialog. When no comparison path is stored
        // (downloadPictureFile sets it), nothing happens at all.
        FaceCompareUtils.initCompare()
        val comparePath = SPUserUtils.getInstance().comparePath
        if (!TextUtils.isEmpty(comparePath)) {
            ThreadPoolUtil.execute(Runnable {
                val isSuccess = FaceCompareUtils.compareTwoFaces(comparePath, path)
                runOnUiThread {
                    if (isSuccess) {
                        DialogUtils.getInstence().setmDelayTime(200000)
                        DialogUtils.getInstence().showDialog(this, null)
                        addData(path)
                        uploadCover(path)
                    } else {
                        toastShow("check face fail")
                        DialogUtils.getInstence().dismiss()
                    }
                }
            })
        }
    }


    /**
     * 上传 cover
     *
     * @param urlPath
     */
    private fun uploadCover(urlPath: String) {
        // Uploads the file under a key derived from its contents and leaves the outcome to
        // oss_success or oss_error.
        LogUtil.d(TAG, "uploadCover is start urlPath:$urlPath")
        avatarLocal = urlPath
        // The listener must be set before the upload starts so that oss_success and oss_error
        // reach this instance.
        S3OSSHelper.getInstance().setFileRquestLisener(this)
        //获取上传文件目录
        val file = File(urlPath)
        // The limit is compared with File.length() in bytes. A missing file reports 0, so it
        // passes this check and falls through to the "upload fail" toast below.
        if (file.length() > 30720000) {
            ToastShow(resources.getString(R.string.file_tobig))
            return
        }
        if (file.exists()) {
            //文件名+日期+文件大小的SHA-1编码作为oss的文件名
            var serverPath =
                ShaEncryUtils.shaEncry(
                    (urlPath + file.lastModified()
                            + file.length()), "SHA-1"
                )
            // The hash covers path + lastModified + length, so re-picking the same unchanged file
            // gives the same key, while any change gives a new one; dots and underscores are
            // stripped before the extension is added.
            serverPath = serverPath.replace(".", "").replace("_", "")
            //上传到oss
            S3OSSHelper.getInstance().uploadWithTransferUtility(
                Iapplication.getInstance().getOssClient(),
                urlPath,
                1,
                "picture/$serverPath.${getFileExtension(file)}",
                false
            )
        } else {
            //重新选择，重新上传
            ToastShow("upload fail!try again")
        }
    }

    /**
     * Only type-1 results, which are the cover uploads started in uploadCover, are acted on. The
     * key is kept and registered with addCover, whose reply arrives as an AddCoverRes in
     * ResWithData.
     */
    override fun oss_success(doubleImage: Boolean, key: String, type: Int) {
        LogUtil.d(TAG, "oss_success key:$key type:$type")
        if (type == 1) {
            uploadAvatar = key
            TcpRequestHelper.getInstance().addCover(1, key)
        }
    }

    override fun oss_error(upload: Boolean, error_code: Int, error_msg: String) {
        LogUtil.d(TAG,"oss_error upload:$upload error_code:$error_code error_msg:$error_msg")
        // Download failures are ignored here. An upload failure detaches the listener, closes the
        // dialog, restores the add button and asks the server for the cover again, which shows any
        // existing cover.
        if (upload) {
            S3OSSHelper.getInstance().removeLisener()
            runOnUiThread {
                DialogUtils.getInstence().dismiss()
                ToastShow("upload fail!try again")
                if (!this.isFinishing) {
                    findViewById<ImageView>(R.id.face_iv).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.add_face).visibility = View.VISIBLE
                    TcpRequestHelper.getInstance().getCover(SPUserUtils.getInstance().uid)
                }
            }
        }
    }

    /**
     * Each state string selects the payload type that its cast expects; replies whose target does
     * not contain TAG are ignored apart from the dialog dismissal.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            // The progress dialog is dismissed for every response, even ones for other targets, so
            // any reply ends the wait started in pickPhoto or onActivityResult.
            DialogUtils.getInstence().dismiss()
            if (targetImpl.toString().contains(TAG)) {
                if (state != null) {
                    when (state) {
                        "a7778b17" -> {
                            val uid = data as String
                            // A non-empty string is saved as the avatar.
                            if (!TextUtils.isEmpty(uid)) {
                                SPUserUtils.getInstance().putAvatar(uid)
                            }
                        }
                        "a8000025" -> {
                            val addCoverRes = data as UsersMid.AddCoverRes
                            // The id is kept for uploadFile, and the live dialog is offered once
                            // the cover is stored.
                            mCoverId = addCoverRes.id
                            showLiveTips()
                            SPUserUtils.getInstance().setHasCover(true)
                        }
                        "a8000023" -> {
                            LogUtil.d(TAG, "CRC_GET_COVER_ACK")
                            val getCoverRes = data as UsersMid.GetCoverRes
                            val coverList = getCoverRes.picturesList
                            // Only the first picture in the list is shown; an empty list leaves
                            // the add button visible.
                            if (coverList.size > 0) {
                                SPUserUtils.getInstance().setHasCover(true)
                                val userCover = coverList[0]
                                addData(downloadPictureFile(userCover))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the cover to the string that addData shows. When getOssUrl returns "default", an
     * empty string comes back. Otherwise the URL plus ".png" is looked up in the local cache. A
     * hit returns the local path and, if no comparison path is saved yet, stores it for
     * compareFace. A miss starts a download, unless one is already listed, and returns the remote
     * URL, which addData then loads through Glide directly.
     */
    private fun downloadPictureFile(userCover: UsersMid.UserCover): String {
        LogUtil.d(TAG, "downloadPictureFile is start urlPath:$userCover")
        var path = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), userCover.getUrl(), "bat-cover")
        if (path == "default") return ""
        val fileUrl = "$path.png"
        val file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(fileUrl, 0, TAG)
        if (file.exists()) {
            path = file.path
            if (TextUtils.isEmpty(SPUserUtils.getInstance().comparePath)) {
                SPUserUtils.getInstance().setComparePath(path)
            }
            LogUtil.d(TAG, "downloadPictureFile::showView::local file is exist path is:$path")
        } else {
            LogUtil.d(TAG, "downloadPictureFile::showView::to download")
            val ossClient = Iapplication.getInstance().getDownLoadList()
            if (!ossClient.containsKey(fileUrl)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(
                    Iapplication.getInstance().getOssClient(),
                    fileUrl, ossClient, 0, "bat-cover"
                )
            } else {
                LogUtil.d(
                    TAG,
                    "downloadPictureFile::showView::load image download cancel by task is exist"
                )
            }
        }
        return path
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {

    }

    /**
     * Shows the error text only and does not close the progress dialog.
     */
    override fun Error(state: Int, error: String, targetImpl: Any?) {
        runOnUiThread{
            LogUtil.d(TAG, "request error: $error")
            ToastShow(error)
        }
    }

    private fun showLiveTips() {
        LogUtil.d(TAG, "showLiveTips is start")
        // Confirming closes the dialog and calls AppManager's finishActivity; cancelling only
        // closes the dialog.
        val dialog = GoLiveDialog(this,false)
        dialog.show()
        dialog.setOnGeneralDialogListener(object : GoLiveDialog.OnGeneralDialogListener {
            override fun onEnsure() {
                dialog.dismiss()
                AppManager.getAppManager().finishActivity()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
    }

    override fun onDestroy() {
        // Undoes the MsgService registration from onCreate and the storage listener from
        // uploadCover, and closes any progress dialog still showing.
        super.onDestroy()
        MsgService.closeListener("LivePhotoActivity")
        S3OSSHelper.getInstance().removeLisener()
        DialogUtils.getInstence().dismiss()
        DialogUtils.getInstence().removeDialogTimeOutListener()
    }

    private fun getFileExtension(file: File): String {
        // Returns the text after the last dot: "1700.jpg" gives "jpg", while "photo" and ".hidden"
        // both give "", because a dot at index 0 is not treated as a separator.
        var str = file.name
        str = if (str.lastIndexOf(".") == -1 || str.lastIndexOf(".") == 0) "" else str.substring(
            str.lastIndexOf(".") + 1
        )
        return str
    }

    /**
     * 显示封面图片
     */
    fun addData(imagePath: String) {
        // The isFinishing guard keeps view changes and Glide loads from starting while the
        // activity is closing.
        if (!this.isFinishing) {
            findViewById<RelativeLayout>(R.id.add_face).visibility = View.GONE
            findViewById<ImageView>(R.id.face_iv).visibility = View.VISIBLE

            LogUtil.d(TAG, "addData imagePath:" + imagePath);
            // A URL is loaded as a string and anything else as a File; both get the same
            // placeholder, center crop and 40-pixel rounded corners. An empty path from
            // downloadPictureFile takes the File branch.
            if (Patterns.WEB_URL.matcher(imagePath)
                    .matches() || URLUtil.isValidUrl(imagePath)
            ) {
                Glide.with(this)
                    .load(imagePath) // 图片地址
                    .error(R.mipmap.cover_default_bg)
                    .placeholder(R.mipmap.cover_default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(CenterCrop(), RoundedCorners(40))
                    .into(findViewById<ImageView>(R.id.face_iv))
            } else {
                filePath = File(imagePath)
                Glide.with(this) // 传入要绑定的context
                    .load(filePath) // 图片地址
                    .error(R.mipmap.cover_default_bg)
                    .placeholder(R.mipmap.cover_default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(CenterCrop(), RoundedCorners(40))
                    .into(findViewById<ImageView>(R.id.face_iv))
            }
        }
    }

    companion object {
        /**
         * TAG also filters ResWithData replies and is passed to the cache lookups; its value
         * equals the key used with MsgService.
         */
        const val TAG = "LivePhotoActivity"
        /**
         * The first request in pickPhoto and the retry from the denial dialog share this request
         * code.
         */
        const val MY_PERMISSION_REQUEST_CODE = 10000
        const val REQUEST_PHOTO = 100
    }
}
