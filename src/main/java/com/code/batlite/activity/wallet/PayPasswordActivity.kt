/*
 * Collects a pay password and steps through creating, verifying or changing it, then hands the
 * accepted password on. The from extra and the stored isSetPayPassword flag choose the first step.
 * Each time the field holds six or more characters, afterTextChanged dispatches on type. Local
 * steps clear the field, change type and retitle the screen, while server steps send a
 * TcpRequestHelper request whose reply arrives in ResNoData or Error, filtered by TAG. Replies
 * route by from: open WithdrawActivity with the password, return it to the caller as result 2579,
 * or just finish.
 */
package com.code.batlite.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.Utils
import com.code.batlite.view.VerifyEditType2View
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils

class PayPasswordActivity : MvpActivity(), MsgService.ResDataListener {
    /**
     * This is the current step, one of the private step constants. afterTextChanged reads it, and
     * createPassword, createNewPassword and the SET branch of the verify reply advance it.
     */
    private var type = 0
    /**
     * This is the first entry of a new password. It is compared with the second entry and later
     * passed on as the created password.
     */
    private var firstPassword: String? = ""
    /**
     * Kept from the old-password check so confirmNewPassword can send it together with the new
     * one.
     */
    private var oldPassword: String? = ""
    private var from = PAY
    /**
     * This is the entry sent for verification in the CONFIRM_PAY_PASSWORD step. It is forwarded
     * once the server accepts it.
     */
    private var payPassword: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_password)
        MsgService.setDataListener(this, TAG)
        initAll()
    }

    private fun initAll() {
        // A missing extra counts as PAY.
        from = getIntent().getIntExtra("from", PAY)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }
        val isSetPayPassword = SPUserUtils.getInstance().isSetPayPassword
        LogUtil.d(TAG, "isSetPayPassword:" + isSetPayPassword + " from:" + from)
        // Example: a user with no pay password who arrives from CHANGE gets CREATE_PASSWORD. After
        // creation, the else branch in ResNoData returns the new password to ExchangeBeanActivity
        // as result 2579.
        if (isSetPayPassword && from == SET) {
            //设置过支付密码且从设置界面进入，先确认旧密码
            type = CONFIRM_OLD_PASSWORD
            findViewById<TextView>(R.id.pay_password_title).setText(getResources().getString(R.string.confirm_old_pay_password))
            findViewById<TextView>(R.id.pay_password_info).setText(getResources().getString(R.string.confirm_old_pay_password_info))
        } else if (isSetPayPassword) {
            if (from == PAY || from == CHANGE) {
                //设置过支付密码，从提现或兑换界面进入
                type = CONFIRM_PAY_PASSWORD
                findViewById<TextView>(R.id.pay_password_title).setText(getResources().getString(R.string.input_pay_password))
                findViewById<TextView>(R.id.pay_password_info).setText(getResources().getString(R.string.input_pay_password_info))
            } else {
                //设置过支付密码但来源未知，进入创建支付密码界面
                type = CREATE_PASSWORD
                findViewById<TextView>(R.id.pay_password_title).setText(getResources().getString(R.string.create_pay_password))
                findViewById<TextView>(R.id.pay_password_info).setText(getResources().getString(R.string.create_pay_password_info))
            }
        } else {
            //第一次设置支付密码
            type = CREATE_PASSWORD
            findViewById<TextView>(R.id.pay_password_title).setText(getResources().getString(R.string.create_pay_password))
            findViewById<TextView>(R.id.pay_password_info).setText(getResources().getString(R.string.create_pay_password_info))
        }
        findViewById<VerifyEditType2View>(R.id.edtTxtVerify).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Clearing the field inside a step fires this watcher again, but the empty text is
                // under six characters, so nothing is dispatched. A type with no branch does
                // nothing.
                if (text.length >= 6) {
                    when (type) {
                        CREATE_PASSWORD -> createPassword(text)
                        CONFIRM_PASSWORD -> confirmPassword(text)
                        CREATE_NEW_PASSWORD -> createNewPassword(text)
                        CONFIRM_NEW_PASSWORD -> confirmNewPassword(text)
                        CONFIRM_OLD_PASSWORD -> confirmOldPassword(text)
                        CONFIRM_PAY_PASSWORD -> confirmPayPassword(text)
                    }
                }
            }
        })
    }

    //输入支付密码后校验
    private fun confirmPayPassword(password: String) {
        payPassword = password
        // This is the same request as confirmOldPassword, so the accepting reply is told apart by
        // from, not by type.
        TcpRequestHelper.getInstance().verifyWithdrawPassword(password)
    }

    //创建密码
    private fun createPassword(password: String) {
        // Clearing before the type switch leaves the field empty for the confirmation entry.
        findViewById<VerifyEditType2View>(R.id.edtTxtVerify).setText("")
        type = CONFIRM_PASSWORD
        firstPassword = password
        findViewById<TextView>(R.id.pay_password_title).setText(getResources().getString(R.string.confirm_pay_password))
        findViewById<TextView>(R.id.pay_password_info).setText(getResources().getString(R.string.confirm_pay_password_info))
    }

    //确认密码
    private fun confirmPassword(password: String) {
        // On a mismatch, type and firstPassword stay as they are, so the next full entry is
        // compared with the same first entry.
        if (password == firstPassword) {
            TcpRequestHelper.getInstance().createWithdrawPassword(password)
        } else {
            toastShow(getResources().getString(R.string.Two_cipher_inconsistencies))
        }
    }

    //确认旧密码
    private fun confirmOldPassword(password: String) {
        oldPassword = password
        // When the server accepts it and from is SET, ResNoData moves to CREATE_NEW_PASSWORD.
        TcpRequestHelper.getInstance().verifyWithdrawPassword(password)
    }

    //第一次输入新密码
    private fun createNewPassword(password: String) {
        firstPassword = password
        findViewById<VerifyEditType2View>(R.id.edtTxtVerify).setText("")
        type = CONFIRM_NEW_PASSWORD
        findViewById<TextView>(R.id.pay_password_title).setText(getResources().getString(R.string.confirm_new_pay_password))
        findViewById<TextView>(R.id.pay_password_info).setText(getResources().getString(R.string.confirm_new_pay_password_info))
    }

    //第二次输入新密码
    private fun confirmNewPassword(password: String) {
        // Only a match sends the change request, which also carries oldPassword from the earlier
        // check.
        if (firstPassword == password) {
            //第二次输入的密码与第一次输入的一致
            TcpRequestHelper.getInstance().changeWithdrawPassword(oldPassword, password)
        } else {
            toastShow(getResources().getString(R.string.Two_cipher_inconsistencies))
        }
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        LogUtil.d(TAG, "Error state:" + state + " error:" + error)
        runOnUiThread {
            // The field is cleared so the user can retype after a rejected request. The step in
            // type is left as it was.
            if (targetImpl.toString().contains(TAG)) {
                Utils.getInstance().closeJp(this)
                findViewById<VerifyEditType2View>(R.id.edtTxtVerify).setText("")
                toastShow(error)
            }
        }
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                // A null state has no handler, so the block stops here.
                if (state == null) return@runOnUiThread
                // Every branch below finishes the screen except the SET path of the verify reply,
                // which keeps the screen open for the new password.
                when (state) {
                    "a7778c52" -> {
                        // Storing this flag makes later visits take the confirm paths in initAll.
                        SPUserUtils.getInstance().setPayPassword(true)
                        LogUtil.d(TAG, "CRC_CREATE_WITHDRAW_PSWD_ACK from:" + from)
                        when (from) {
                            // When the password was created from the withdraw screen, it is handed
                            // to a new WithdrawActivity instead of being returned as a result.
                            PAY ->                                 //从提现界面进入，返回提现界面
                            {
                                val intent = Intent(this, WithdrawActivity::class.java)
                                intent.putExtra("password", firstPassword)
                                AppManager.getAppManager().simpleStartActivity(this, intent)
                                AppManager.getAppManager().finishActivity()
                            }

                            SET -> AppManager.getAppManager().finishActivity()

                            else -> {
                                val intent = Intent()
                                intent.putExtra(
                                    "password",
                                    firstPassword
                                )
                                // Result code 2579 carries the password back. ExchangeBeanActivity
                                // checks only the request code and that data is non-null.
                                setResult(2579, intent)
                                AppManager.getAppManager().finishActivity()
                            }
                        }
                    }

                    "a7778c62" -> when (from) {
                        // The old password was accepted while changing it, so the screen stays
                        // open and asks for the new password twice.
                        SET -> {
                            findViewById<VerifyEditType2View>(R.id.edtTxtVerify).setText("")
                            type = CREATE_NEW_PASSWORD
                            findViewById<TextView>(R.id.pay_password_title).setText(getResources().getString(R.string.create_new_pay_password))
                            findViewById<TextView>(R.id.pay_password_info).setText(getResources().getString(R.string.create_new_pay_password_info))
                        }

                        PAY -> {
                            val intent = Intent(this, WithdrawActivity::class.java)
                            intent.putExtra("password", payPassword)
                            AppManager.getAppManager().simpleStartActivity(this, intent)
                            AppManager.getAppManager().finishActivity()
                        }

                        else -> {
                            val intent = Intent()
                            intent.putExtra("password", payPassword)
                            setResult(2579, intent)
                            AppManager.getAppManager().finishActivity()
                        }
                    }

                    "a7778c64" -> {
                        ToastShow(getResources().getString(R.string.changed_success))
                        AppManager.getAppManager().finishActivity()
                    }
                }
            }
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
    }

    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
    }

    companion object {
        const val TAG = "PayPasswordActivity"
        /**
         * These are the values callers put in the from extra. ExchangeBeanActivity passes CHANGE.
         */
        const val SET: Int = 1 //设置密码界面
        const val PAY: Int = 2 //提现界面
        const val CHANGE: Int = 3 //兑换界面

        /**
         * These step values are stored in type. They share numbers with the from values but are
         * never compared with from.
         */
        private const val CREATE_PASSWORD = 1 //第一次创建支付密码
        private const val CONFIRM_PASSWORD = 2 //第二创建支付密码
        private const val CREATE_NEW_PASSWORD = 3 //第一次创建新支付密码
        private const val CONFIRM_NEW_PASSWORD = 4 //第二创建新支付密码
        private const val CONFIRM_OLD_PASSWORD = 5 //确认旧密码
        private const val CONFIRM_PAY_PASSWORD = 6 //输入支付密码
    }
}
