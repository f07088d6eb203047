/*
 * Runs a first-login profile screen that collects a nickname, birth date, gender and an optional
 * cover photo, sends them to the server, then opens the main screen. Values already held by
 * SPUserUtils hide their inputs and count as filled. Each input change calls checkInfo, which arms
 * the next button only once nickname, age and gender are all present. A picked photo is compressed
 * to a local jpg and shown as a circle, and it is uploaded through S3OSSHelper when
 * ossUpdateSuccess fires. A type 1 success then passes the returned key to addCover. Pressing next
 * calls tumeStart, and the matching server callbacks save age and gender, mark the user registered
 * and leave for HaloMainActivity.
 */
package com.code.batlite.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.code.batlite.OssUpdateSuccessListener
import com.code.batlite.R
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.utils.ContentPick
import com.code.batlite.utils.DataResponseListener
import com.code.batlite.utils.DateTime
import com.code.batlite.utils.InitAvatarUtil
import com.code.batlite.utils.MediaUtils
import com.code.batlite.utils.OssUpdateSuccessUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.ToastUtil
import com.code.batlite.utils.Utils
import com.code.batlite.view.dialog.HaloGenderTipsDialog
import com.code.batlite.view.dialog.PhotoTipsActivity
import com.code.library.encryption.ShaEncryUtils
import com.code.library.utils.AppManager
import com.code.library.utils.DialogUtils
import com.code.library.utils.ImgUtils
import com.code.library.utils.LogUtil
import com.code.library.utils.S3OSSHelper
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * @desc 第一次登陆添加封面
 */
class FirstAddCoverActivity: MvpActivity(), MsgService.ResDataListener,
    S3OSSHelper.IOSSFileRquest, DialogUtils.IDialogTimeOut, OssUpdateSuccessListener {

    /**
     * Set on the first gender tap, so the gender tips dialog is shown at most once per screen
     * instance.
     */
    private var isChooseGender = false
    /**
     * Holds MALE (1) or FEMALE (2) once chosen, or a nonzero value loaded from SPUserUtils; 0
     * means none yet.
     */
    private var mGender = 0
    /**
     * The nickname, age and gender flags are read together by checkInfo to decide whether next is
     * enabled.
     */
    private var isHaveNickName = false
    private var isHaveAge = false
    private var isHaveGender = false
    private var isHaveCover = false
    private var nickName = ""
    /**
     * Birth time in milliseconds; it is divided by 1000 before being sent or saved, so tumeStart
     * and SPUserUtils receive seconds. 0 means not yet set.
     */
    private var birthday = 0L
    /**
     * False until the first avatar tap, which shows PhotoTipsActivity before the picker; later
     * taps open the picker directly.
     */
    private var isClickAvatar = false
    /**
     * Absolute path of the most recently compressed cover, read by ossUpdateSuccess when the
     * upload starts.
     */
    private var addCoverPath = ""
    /**
     * Guards the next button against repeat requests while tumeStart is pending; Error,
     * oss_success and oss_error set it back to false.
     */
    private var isClick = false


    /**
     * initListener runs before mInitView, so the response and upload listeners are in place before
     * any input can trigger a request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_add_cover)
        immersive()
        initListener()
        mInitView()
    }

    private fun initListener(){
        // MsgService delivers responses under TAG; ResWithData, ResNoData and Error also check
        // that targetImpl contains TAG before acting.
        MsgService.setDataListener(this,TAG)
        S3OSSHelper.getInstance().setFileRquestLisener(this)
        DialogUtils.getInstence().setDialogTimeOutListener(this)
    }

    private fun mInitView(){
        findViewById<ImageView>(R.id.cover_iv).setOnClickListener {
            if(!isClickAvatar){
                isClickAvatar = true
                // Request code 2987 is matched in onActivityResult, which opens the picker
                // whatever result code comes back.
                startActivityForResult(Intent(this, PhotoTipsActivity::class.java), 2987)
            }else{
                pickPhoto()
            }
        }
        findViewById<LinearLayout>(R.id.male_ll).setOnClickListener {
            selectGender(MALE);
        }
        findViewById<LinearLayout>(R.id.female_ll).setOnClickListener {
            selectGender(FEMALE)
        }
        findViewById<EditText>(R.id.nick_name_et).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke updates nickName. An empty field clears isHaveNickName, and
                // checkInfo then disables next.
                nickName = s.toString()
                isHaveNickName = !TextUtils.isEmpty(nickName)
                checkInfo()
            }

        })
        findViewById<LinearLayout>(R.id.age_ll).setOnClickListener {
            showChooseItem()
        }
        // Each value SPUserUtils already holds hides its input and is marked filled, so later
        // checkInfo calls count it without user input.
        if(!TextUtils.isEmpty(SPUserUtils.getInstance().getNickName())){
            findViewById<EditText>(R.id.nick_name_et).setVisibility(View.GONE)
            nickName = SPUserUtils.getInstance().getNickName() ?: ""
            isHaveNickName = true
        }
        if(SPUserUtils.getInstance().getAge()>0){
            findViewById<LinearLayout>(R.id.age_ll).setVisibility(View.GONE)
            // The stored age is treated as seconds and scaled to milliseconds to match birthday,
            // for example 100 becomes 100000.
            birthday = SPUserUtils.getInstance().getAge().toLong() * 1000
            isHaveAge = true
        }
        if(SPUserUtils.getInstance().getGender()!=0){
            findViewById<LinearLayout>(R.id.gender_ll).setVisibility(View.GONE)
            mGender = SPUserUtils.getInstance().getGender().toInt()
            isHaveGender = true
        }
    }

    /**
     * 跳转主界面
     */
    private fun gotoMain(){
        // Closes the loading dialog opened by the next button, starts HaloMainActivity with from=0
        // and check_pass_code=true, and asks AppManager to finish this screen.
        DialogUtils.getInstence().dismiss()
        val i = Intent(this, HaloMainActivity::class.java)
        i.putExtra("from", 0)
        i.putExtra("check_pass_code", true)
        AppManager.getAppManager().simpleStartActivity(this, i)
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * 沉浸式状态栏
     */
    private fun immersive() {
        val window = this.getWindow()
        // Clears the translucent-status flag and paints a transparent status bar. The fullscreen
        // layout flags let the content draw beneath that bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT)
        val option = window.getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.getDecorView().setSystemUiVisibility(option)
    }

    /**
     * 选择头像
     */
    private fun pickPhoto(){
        // Asks MediaUtils for one image. For each result the compressed path is preferred, then
        // the cut path, then the real path.
        MediaUtils.getPhoto(this,1,object :OnResultCallbackListener<LocalMedia>{
            override fun onResult(mediaVideo: ArrayList<LocalMedia>?) {
                if(mediaVideo!!.size>0){
                    for (i in mediaVideo.indices) {
                        val item = mediaVideo[i]
                        val path: String = if (item.isCompressed) {
                            item.compressPath
                        } else if (item.isCut) {
                            item.cutPath
                        } else {
                            item.realPath
                        }
                        if (path == "") {
                            // An empty path ends the callback without changing the cover, the
                            // flags or the upload listener.
                            return
                        }
                        // The photos folder is created on demand before the compressed copy is
                        // written into it.
                        val file = File(InitAvatarUtil.mPotohsPath)
                        if (!file.exists()) {
                            InitAvatarUtil.getInstance().initNativeResourceFolder()
                        }

                        val fileCover = File(InitAvatarUtil.mPotohsPath + File.separator + System.currentTimeMillis() + ".jpg")
                        val coverPath = ImgUtils.compressionPicture(this@FirstAddCoverActivity,path, fileCover)

                        val file1 = File(coverPath)
                        // The path, preview and cover flag are updated only when compression
                        // produced a file; otherwise the pick leaves no trace.
                        if (file1.exists()) {
                            addCoverPath = file1.absolutePath
                            setCover(file1.absolutePath)
                            isHaveCover = true
                            // The picked avatar is uploaded once the storage client is ready.
                            OssUpdateSuccessUtils.setOssListener(FirstAddCoverActivity::class.java, this@FirstAddCoverActivity)
                        }
                    }
                }
            }

            override fun onCancel() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2987) {
            pickPhoto()
        }
    }

    /**
     * 设置封面
     */
    private fun setCover(path:String){
        // Loads the local file cropped to a circle, with a half-size thumbnail first; if loading
        // fails, the default female head is shown.
        Glide.with(this)
            .load(path)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .thumbnail(0.5f)
            .error(R.mipmap.me_user_head_default_female)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ImageView>(R.id.cover_iv))
    }

    /**
     * 上传封面图片
     */
    private fun uploadCover(urlPath:String){
        LogUtil.d(TAG,"uploadVideo is start urlPath:"+urlPath)
        // Registers this screen as S3OSSHelper's listener again right before uploading, so
        // oss_success and oss_error are delivered here.
        S3OSSHelper.getInstance().setFileRquestLisener(this)
        val file = File(urlPath)
        val filesize = file.length()
        // The limit is 30*1024*1000 = 30,720,000 bytes. A larger file only shows the file_tobig
        // toast, and nothing is uploaded.
        if(filesize>30*1024*1000){
            ToastShow(resources.getString(R.string.file_tobig))
        }else{
            if(file.exists()){
                // The key hashes the path, modification time and length with SHA-1, then strips
                // dots and underscores. An unchanged file therefore maps to the same key,
                // "picture/<sign>.<ext>", and a file without an extension gets a key ending in a
                // bare dot.
                var sign = ShaEncryUtils.shaEncry(urlPath+file.lastModified()+file.length(),"SHA-1")
                sign = sign.replace(".","").replace("_","")
                S3OSSHelper.getInstance().uploadWithTransferUtility(Iapplication.getInstance().getOssClient()
                    , urlPath, 1,
                    "picture/" + sign + "." + getFileExtension(file), false)
            }else{
                ToastShow("upload fail!try again")
            }

        }

    }

    /**
     * Returns the text after the last dot: photo.jpg gives jpg, while .hidden (dot at index 0) and
     * noext both give an empty string.
     */
    private fun getFileExtension(file: File):String{
        val fileName: String = file.name
        return if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) fileName.substring(
            fileName.lastIndexOf(".") + 1
        ) else ""
    }

    companion object {
        const val FEMALE = 2
        const val MALE = 1
        const val TAG = "FirstAddCoverActivity"
        private const val REQUEST_PHOTO = 100
    }


    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        // Handling is posted to the UI thread because it touches the dialog and starts an
        // activity. Only state a0000004 is acted on.
        this.runOnUiThread {
            if(targetImpl.toString().contains(TAG)) {
                when(state) {
                    "a0000004" -> {
                        DialogUtils.getInstence().dismiss()
                        // Age is saved in seconds and gender as chosen, the go-out flag is cleared
                        // and the user is marked registered before leaving.
                        SPUserUtils.getInstance().setAge(birthday/1000)
                        SPUserUtils.getInstance().setGender(mGender)
                        SPCommonUtils.getInstance().putWhetherToGoOut(false)
                        SPCommonUtils.getInstance().putIsRegisted(true)
                        gotoMain()
                    }
                }
            }
        }
    }

    /**
     * Does the same saving and navigation as ResWithData, but for state a800002d; gotoMain closes
     * the loading dialog there.
     */
    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        this.runOnUiThread {
            if(targetImpl.toString().contains(TAG)) {
                when(state) {
                    "a800002d" -> {
                        SPUserUtils.getInstance().setAge(birthday/1000)
                        SPUserUtils.getInstance().setGender(mGender)
                        SPCommonUtils.getInstance().putWhetherToGoOut(false)
                        SPCommonUtils.getInstance().putIsRegisted(true)
                        gotoMain()
                    }
                }
            }
        }
    }

    /**
     * Any error aimed at this screen, whatever its state, closes the loading dialog and clears
     * isClick so next can be pressed again.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        this.runOnUiThread {
            if(targetImpl.toString().contains(TAG)) {
                DialogUtils.getInstence().dismiss()
                isClick = false
            }
        }
    }

    /**
     * A finished upload (type 1) registers the returned key as the cover with the server; the
     * shared helper also reports other screens' downloads (type 2) here while this one listens.
     */
    override fun oss_success(doubleImage: Boolean, key: String?, type: Int) {
        LogUtil.d(TAG,"oss_success"+type+" url:"+key)
        if (type == 1) {
            TcpRequestHelper.getInstance().addCover(1,key)
        }
        // isClick is cleared for every type, not only for uploads.
        isClick = false
    }

    override fun oss_error(upload: Boolean, error_code: Int, error_msg: String?) {
        LogUtil.d(TAG,"oss_error upload:"+upload+" error_code:"+error_code+" error_msg:"+error_msg)
        isClick = false
    }

    /**
     * Removes every listener set in initListener and pickPhoto, so the shared helpers stop calling
     * into this destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        DialogUtils.getInstence().removeDialogTimeOutListener()
        OssUpdateSuccessUtils.closeOssListener(FirstAddCoverActivity::class.java)
        MsgService.closeListener(TAG)
        S3OSSHelper.getInstance().removeLisener()
    }

    /**
     * 选择性别
     */
    private fun selectGender(gender: Int) {
        Utils.getInstance().closeJp(this)
        // The tips dialog appears only on the first gender tap; that tap still applies the chosen
        // gender below.
        if (!isChooseGender) {
            isChooseGender = true
            val dialog = HaloGenderTipsDialog(this@FirstAddCoverActivity)
            dialog.show()
            dialog.setChoosesListener {
                dialog.dismiss()
            }
        }
        // Any value other than MALE is treated as FEMALE. The icons and text colours swap so only
        // the chosen side is highlighted.
        if (gender == MALE) {
            mGender = MALE
            findViewById<ImageView>(R.id.male_icon).setImageResource(R.mipmap.male_select)
            findViewById<TextView>(R.id.male_text).setTextColor( ContextCompat.getColor(this@FirstAddCoverActivity, R.color.black))
            findViewById<ImageView>(R.id.female_icon).setImageResource(R.mipmap.female_gray)
            findViewById<TextView>(R.id.female_text).setTextColor(ContextCompat.getColor(this@FirstAddCoverActivity, R.color.color_B3B3B3))
            isHaveGender = true

        } else {
            mGender = FEMALE
            findViewById<ImageView>(R.id.male_icon).setImageResource(R.mipmap.male_gray)
            findViewById<TextView>(R.id.male_text).setTextColor( ContextCompat.getColor(this@FirstAddCoverActivity, R.color.color_B3B3B3))
            findViewById<ImageView>(R.id.female_icon).setImageResource(R.mipmap.female_select)
            findViewById<TextView>(R.id.female_text).setTextColor(ContextCompat.getColor(this@FirstAddCoverActivity, R.color.black))
            isHaveGender = true
        }
        checkInfo()
    }

    /**
     * 出生年月
     */
    private fun showChooseItem() {
        Utils.getInstance().closeJp(this@FirstAddCoverActivity)
        ContentPick.CustomTimePicker(this, object : DataResponseListener<Date> {
            override fun onNext(t: Date) {
                // A date later than now shows birthday_error and leaves birthday unchanged; a date
                // equal to now is accepted.
                if (t.time > Calendar.getInstance().timeInMillis) {
                    ToastUtil.showShort(resources.getString(R.string.birthday_error))
                } else {
                    birthday = t.time
                    showBirthday()
                    LogUtil.d(TAG, "showChooseItem success:$birthday")
                }
            }
            override fun onFailed(error: String?) {}
        })
    }

    private fun showBirthday() {
        // While birthday is still 0 the label is left untouched and isHaveAge keeps its value;
        // checkInfo runs either way.
        if (birthday != 0L) {
            val timerStr = DateTime.getInstens().formaTimeYMD(birthday)
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE
            findViewById<TextView>(R.id.age_text).setTextColor(ContextCompat.getColor(this@FirstAddCoverActivity, R.color.color_000000))
            findViewById<TextView>(R.id.age_text).text = timerStr
            isHaveAge = true

        }
        checkInfo()
    }

    /**
     * Each call replaces the next button's click listener instead of adding another one. When any
     * of the three values is missing, the button turns gray and loses its listener.
     */
    private fun checkInfo() {
        if (isHaveAge && isHaveGender && isHaveNickName) {
            findViewById<TextView>(R.id.bt_next).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.bt_next).setBackgroundResource(R.drawable.tume_bg_corner_60_yellow)
            findViewById<TextView>(R.id.bt_next).setOnClickListener {
                // isClick blocks a second tumeStart until Error or an upload callback clears it.
                // birthday/1000 sends seconds, and gender is 1, 2 or a stored value.
                if(!isClick){
                    DialogUtils.getInstence().setmDelayTime(200000);
                    DialogUtils.getInstence().showDialog(this@FirstAddCoverActivity, "");
                    isClick = true
                    TcpRequestHelper.getInstance().tumeStart(nickName,birthday/1000,mGender,0)
                }
            }

        } else {
            findViewById<TextView>(R.id.bt_next).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.bt_next).setBackgroundResource(R.drawable.bg_full_corner_25_gray)
            findViewById<TextView>(R.id.bt_next).setOnClickListener(null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and does nothing, so the back key cannot leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dialogTimeOut() {
    }

    /**
     * Called through OssUpdateSuccessUtils after pickPhoto registers this screen. It uploads
     * whatever addCoverPath holds at that moment, which is the latest compressed pick.
     */
    override fun ossUpdateSuccess() {
        LogUtil.d(TAG,"ossUpdateSuccess is start")
        uploadCover(addCoverPath)
    }

}
