/*
 * A full-width, title-less screen for editing the user's nickname. The text field is capped at 25
 * characters and copied into mName on every change. The finish button strips blanks, shows a
 * progress dialog and sends the update through TcpRequestHelper. Replies come back through the
 * MsgService listener registered in onResume and are handled on the UI thread. A success reply
 * stores the name, sets result 101 and closes the screen, while errors and the dialog timeout only
 * show toasts.
 */
package com.code.batlite.activity.setting

import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.Utils
import com.code.library.utils.AppManager
import com.code.library.utils.DialogUtils
import com.code.library.utils.FontUtils
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils
import kotlinx.android.synthetic.main.activity_modify_nick_name.*

/**
 * description: 修改个人资料完善页面
 */
class ModifyNickNameActivity : MvpActivity(), MsgService.ResDataListener, DialogUtils.IDialogTimeOut {

    // Latest field text. The finish handler overwrites it with the blank-stripped form, which
    // modiyNicknameSuccess then saves.
    private var mName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_modify_nick_name)
        // The window is stretched to match the parent, then its width is set to the display's
        // pixel width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val display = windowManager.defaultDisplay
        val lp = window.attributes
        val point = Point()
        display.getSize(point)
        lp.width = point.x
        window.attributes = lp
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume re-attaches the callbacks whenever the screen returns to the
        // foreground. onDestroy removes both registrations.
        MsgService.setDataListener(this, TAG)
        DialogUtils.getInstence().setDialogTimeOutListener(this)
    }

    private fun initView() {
        FontUtils.getInstance().setFont(this, modify_nick_name, FontUtils.getInstance().TML)
        // The filter rejects characters past 25, so the check below fires when the 25th character
        // is typed and on any later change that leaves 25 characters.
        modify_nick_name.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
        modify_nick_name.addTextChangedListener(object:TextWatcher {

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mName = s.toString()
                if (mName.length >= 25) {
                    Toast.makeText(this@ModifyNickNameActivity, resources.getString(R.string.input_too_long), Toast.LENGTH_SHORT).show()
                }
            }
        })
        close_ll.setOnClickListener { AppManager.getAppManager().simpleFinishActivity(mActivity) }
        finish_btn.setOnClickListener {
            // Blanks are stripped before the check and the send, and mName keeps the stripped
            // value so the same text is later saved locally.
            mName = Utils.getInstance().replaceBlank(mName, null)
            // Input made only of blanks becomes empty here and gets the "name not null" toast
            // instead of a request.
            if (!TextUtils.isEmpty(mName)) {
                DialogUtils.getInstence().showDialog(mActivity, "")
                // The result arrives asynchronously in ResNoData on success or Error on failure,
                // and either path dismisses the dialog.
                TcpRequestHelper.getInstance().updateUserInfo(TcpRequestHelper.getInstance().NICKNAME, mName, 0)
            } else {
                ToastShow(resources.getString(R.string.name_not_null))
            }
        }
    }

    private fun modiyNicknameSuccess() {
        LogUtil.d(TAG, "modify nick name loadData")
        SPUserUtils.getInstance().putNickName(mName)
        setResult(101)
        AppManager.getAppManager().simpleFinishActivity(this)
    }

    companion object {
        const val TAG = "ModifyNickNameActivity"
    }

    override fun ResNoData(state: String, flag: Boolean, targetImpl: Any) {
        runOnUiThread {
            // Replies whose target does not contain TAG are ignored entirely. A matching reply
            // always dismisses the dialog, but only the success state finishes the screen.
            if (targetImpl.toString().contains(TAG)) {
                DialogUtils.getInstence().dismiss()
                when (state) {
                    "a7778b17" -> modiyNicknameSuccess()
                }
            }
        }
    }

    override fun ResWithData(state: String, data: Any, targetImpl: Any) {
        runOnUiThread {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
        //取消超时监听
        DialogUtils.getInstence().removeDialogTimeOutListener()
    }

    // Unlike ResNoData, Error does not check targetImpl, so any reported error dismisses the
    // dialog and shows its message.
    override fun Error(state: Int, error: String, targetImpl: Any) {
        runOnUiThread{
            LogUtil.d(TAG, "request error and error is: $error")
            DialogUtils.getInstence().dismiss()
            ToastShow(error)
        }
    }

    // The timeout path only logs and shows the no-network toast.
    override fun dialogTimeOut() {
        LogUtil.d(TAG,"dialogTimeOut::request time out")
        ToastShow(resources.getString(R.string.no_network))
    }
}
