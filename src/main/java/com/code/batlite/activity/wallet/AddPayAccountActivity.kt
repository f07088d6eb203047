/*
 * Shows either the result of a withdrawal order (under review, failed or succeeded) or a form for
 * adding a withdrawal account by email, chosen by the "from" extra. In form mode, a text watcher
 * enables the confirm button once the field has text. The click handler checks the email and sends
 * an add request through TcpRequestHelper, and the reply comes back through the MsgService
 * callbacks. If the default switch is checked, the add reply triggers a set-default request, and
 * that reply finishes the screen through goNext; otherwise goNext runs right after the add reply.
 */
package com.code.batlite.activity.wallet

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import lorbenix.Game
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.utils.GameUtil
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.view.SettingItemTwo
import com.code.library.utils.AppManager
import java.util.regex.Pattern

class AddPayAccountActivity : MvpActivity(), MsgService.ResDataListener {

    companion object {
        const val TAG = "AddPayAccountActivity"

        /**
         * These are the values read from the "from" extra in initView. Any other value matches no
         * branch and leaves the layout's default panels in place.
         */
        const val TYPE_NOMAL = 0
        const val TYPE_REVIEW = 1
        const val TYPE_FAIL = 2
        const val TYPE_SUCCESS = 3
    }

    /**
     * Filled from the add-account reply and returned to the caller by goNext; they stay "" and 0
     * until that reply arrives.
     */
    var account = ""
    var accountId: Long = 0
    private var from = 0
    /**
     * When true, the default switch is forced on and disabled, so every account added here is
     * followed by a set-default request.
     */
    private var isMustSetDefault = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_pay_account)
        // Replies are routed to this listener by TAG, so it is registered before any request can
        // be sent; onDestroy removes it again.
        MsgService.setDataListener(this, TAG)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // A missing extra falls back to TYPE_NOMAL, which keeps the create panel visible.
        from = intent.getIntExtra("from", TYPE_NOMAL)
        when (from) {
            TYPE_REVIEW -> {
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.withdraw_success_)
                findViewById<TextView>(R.id.water_id_tv).visibility = View.GONE

                // A missing orderId is shown as 0 in the order number text.
                val orderId = intent.getLongExtra("orderId", 0L)
                findViewById<LinearLayout>(R.id.success_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.create_ll).visibility = View.GONE
                findViewById<ImageView>(R.id.result_iv).setImageResource(R.mipmap.ic_success)
                findViewById<TextView>(R.id.order_number_tv).text =
                    String.format(resources.getString(R.string.order_id), orderId)
                findViewById<TextView>(R.id.result_tv).text =
                    resources.getString(R.string.add_congratulations)
            }

            TYPE_FAIL -> {
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.withdraw_faild)
                val failResult = intent.getStringExtra("failResult")
                val orderId = intent.getLongExtra("orderId", 0L)
                findViewById<TextView>(R.id.water_id_tv).visibility = View.GONE
                findViewById<TextView>(R.id.des_tv).text = failResult
                findViewById<LinearLayout>(R.id.success_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.create_ll).visibility = View.GONE
                findViewById<ImageView>(R.id.result_iv).setImageResource(R.mipmap.ic_failed)
                findViewById<TextView>(R.id.order_number_tv).text =
                    String.format(resources.getString(R.string.order_id), orderId)
                findViewById<TextView>(R.id.result_tv).text =
                    resources.getString(R.string.withdraw_review_fail)
            }

            TYPE_SUCCESS -> {
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.withdraw_success_)
                val orderId = intent.getLongExtra("orderId", 0L)
                val waterId = intent.getStringExtra("waterId")
                findViewById<TextView>(R.id.des_tv).text =
                    resources.getString(R.string.withdraw_review_success)

                // Only the success branch shows the serial id line; the review and failure
                // branches hide it.
                findViewById<TextView>(R.id.water_id_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.water_id_tv).text =
                    String.format(resources.getString(R.string.water_id), waterId)
                findViewById<LinearLayout>(R.id.success_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.create_ll).visibility = View.GONE
                findViewById<ImageView>(R.id.result_iv).setImageResource(R.mipmap.ic_success)
                findViewById<TextView>(R.id.order_number_tv).text =
                    String.format(resources.getString(R.string.order_id), orderId)
                findViewById<TextView>(R.id.result_tv).text =
                    resources.getString(R.string.add_congratulations)
            }

            TYPE_NOMAL -> {
                // Read only in form mode, so in the three result modes isMustSetDefault stays
                // false.
                isMustSetDefault = intent.getBooleanExtra("isMustSetDefault", false)
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }

        findViewById<EditText>(R.id.input_address_et).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Whitespace-only text counts as non-empty and enables the button; isEmail then
                // rejects it on click.
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.input_address_et).text.toString())) {
                    changeSubmitBtn(true)
                } else {
                    changeSubmitBtn(false)
                }
            }
        })

        findViewById<TextView>(R.id.create_now).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.address_confirm_btn).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.Ok_Btn).setOnClickListener(onClickListener)

        // This checked state is what ResWithData reads later to decide whether a set-default
        // request follows the add.
        if (isMustSetDefault) {
            findViewById<SettingItemTwo>(R.id.set_default_item).setChecked(true)
            findViewById<SettingItemTwo>(R.id.set_default_item).isEnabled = false
        } else {
            findViewById<SettingItemTwo>(R.id.set_default_item).setChecked(false)
        }
        findViewById<SettingItemTwo>(R.id.set_default_item)
            .setTitleColor(resources.getColor(R.color.color_1A1A1A))
    }

    /**
     * All three buttons share one listener, so the clicked view is identified by comparing it with
     * each looked-up view in turn.
     */
    private fun handleClick(view: View) {
        if (view == findViewById<TextView>(R.id.create_now)) {
            // The intro panel is swapped for the add form, and the screen is retitled.
            findViewById<LinearLayout>(R.id.create_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.add_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text =
                resources.getString(R.string.add_account_title)
        } else if (view == findViewById<TextView>(R.id.address_confirm_btn)) {
            val accountTx = findViewById<EditText>(R.id.input_address_et).text.toString()
            if (isEmail(accountTx)) {
                // Nothing here changes the UI or blocks further taps; the outcome arrives later in
                // ResWithData.
                TcpRequestHelper.getInstance().addWithdrawAccount(accountTx)
            } else {
                ToastShow(resources.getString(R.string.is_email))
            }
        } else if (view == findViewById<TextView>(R.id.Ok_Btn)) {
            // AppManager is asked to finish WithdrawActivity first, then this screen.
            AppManager.getAppManager().finishActivity(WithdrawActivity::class.java)
            AppManager.getAppManager().finishActivity()
        }
    }

    /**
     * 点击监听
     */
    private val onClickListener = View.OnClickListener { v -> handleClick(v) }

    /**
     * Setting isEnabled to false also stops clicks on the confirm button from reaching
     * handleClick, not just changing its colours.
     */
    private fun changeSubmitBtn(isOK: Boolean) {
        if (isOK) {
            findViewById<TextView>(R.id.address_confirm_btn).setTextColor(
                ContextCompat.getColor(this, R.color.white)
            )
            findViewById<TextView>(R.id.address_confirm_btn)
                .setBackgroundResource(R.drawable.bg_round_corner_blue)
            findViewById<TextView>(R.id.address_confirm_btn).isEnabled = true
        } else {
            findViewById<TextView>(R.id.address_confirm_btn).setTextColor(
                ContextCompat.getColor(this, R.color.color_808080)
            )
            findViewById<TextView>(R.id.address_confirm_btn)
                .setBackgroundResource(R.drawable.bg_round_corner_gray)
            findViewById<TextView>(R.id.address_confirm_btn).isEnabled = false
        }
    }

    /**
     * The work is posted to the UI thread because it touches views. Only replies whose target
     * string contains TAG are handled; all others are ignored.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    "a7778c58" -> {
                        // For this state the payload is cast to the add-account acknowledgement;
                        // any other payload type would throw here. The GameUtil listener is
                        // notified only when both it and the instance are non-null.
                        val addWithdrawAccountAck = data as Game.add_withdraw_account_ack
                        account = addWithdrawAccountAck.account
                        accountId = addWithdrawAccountAck.accountId
                        GameUtil.getInstance()?.addNewAccountListener?.addAccount(account, accountId)
                        // With the switch checked, closing is deferred until the set-default reply
                        // reaches ResNoData.
                        if (findViewById<SettingItemTwo>(R.id.set_default_item).isChecked()) {
                            TcpRequestHelper.getInstance().setDefaultAccount(accountId)
                        } else {
                            goNext()
                        }
                    }
                }
            }
        }
    }


    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread {
            // Only this state string ends the flow; any other empty reply leaves the screen open.
            if (targetImpl.toString().contains(TAG) && state == "a7778c5c") {
                goNext()
            }
        }
    }

    /**
     * The account and its id are handed back under result code 2156 for the calling screen, then
     * this screen is finished.
     */
    private fun goNext() {
        val intent = Intent()
        intent.putExtra("account", account)
        intent.putExtra("accountId", accountId)
        setResult(2156, intent)
        AppManager.getAppManager().finishActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
    }

    /**
     * Errors cause no UI change, so after a failed request the form stays as it was.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {

    }

    /**
     * 验证邮箱地址是否正确
     */
    private fun isEmail(email: String): Boolean {
        val check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)\$"
        val regex = Pattern.compile(check)
        val matcher = regex.matcher(email)
        return matcher.matches()
    }
}
