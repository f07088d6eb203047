/*
 * Lets the user withdraw beans to a pay account. onCreate registers for MsgService responses under
 * TAG and for new-account callbacks. initView then shows the stored pay account, or asks the
 * server for the account list, and requests the withdraw rate. The rate response fills in the
 * balance, the rate text and the limits that the amount watcher and the submit button rely on.
 * Submitting converts the typed amount into beans with withdrawRate and sends withdrawBeans, and
 * the withdraw ack deducts those beans locally, opens a result screen and closes this one.
 */
package com.code.batlite.activity.wallet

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
import com.code.batlite.utils.Utils
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import com.fenleren.batmessage.billing.utils.AddNewAccountListener

class WithdrawActivity : MvpActivity(), MsgService.ResDataListener, AddNewAccountListener {
    /**
     * Read from the launching intent and sent with every withdrawBeans request.
     */
    private var password = ""
    /**
     * Withdrawable amount in input units, computed as withdrawBeans divided by withdrawRate; the
     * all button fills it into the input.
     */
    private var rate = 0.0
    /**
     * Upper cap applied by the amount watcher; 0 until the rate ack arrives.
     */
    private var maxWithdraw = 0
    /**
     * Both the lower bound for enabling submit and the step that a submitted amount must be a
     * whole multiple of.
     */
    private var minWithdraw = 0
    /**
     * Beans per input unit. It is 0 until the rate ack arrives, so any amount converts to 0 beans
     * before then, and each withdraw ack replaces it with newRate.
     */
    private var withdrawRate = 0
    /**
     * Account id that the submit button sends. It comes from shared preferences, from the default
     * account in the list response, or from addAccount.
     */
    private var payAccount: Long = 0
    private var payName: String = ""
    /**
     * Beans of the latest withdraw request, kept so that the withdraw ack subtracts exactly that
     * amount from the stored bean count.
     */
    private var payBean:Double = 0.0
    private var isMustSetDefault = false;  // set when the server returned no withdraw accounts; passed on to AddPayAccountActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
        // ResWithData matches this TAG against targetImpl to skip responses meant for other
        // screens.
        MsgService.setDataListener(this, TAG)
        // Paired with closeNewAccountListener in onDestroy.
        GameUtil.getInstance()?.setNewAccountListener(this)
        initView()
    }

    private fun initView() {
        // Appending an empty string turns the nullable extra into a non-null String.
        password = intent.getStringExtra("password")+""
        LogUtil.d(TAG, "get password")
        payAccount = SPCommonUtils.getInstance().getPayAccount()
        payName = SPCommonUtils.getInstance().getPayName()
        // A stored pay name is shown at once; otherwise the row stays hidden until the account
        // list response or addAccount supplies an account.
        if (!TextUtils.isEmpty(payName)) {
            findViewById<LinearLayout>(R.id.choose_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.address_tv).text = payName
        } else {
            findViewById<LinearLayout>(R.id.choose_ll).visibility = View.GONE
            TcpRequestHelper.getInstance().getAccountList()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { AppManager.getAppManager().finishActivity() })
        findViewById<EditText>(R.id.input_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val input = editable.toString()
                // Strips one leading zero per pass; editing the Editable here re-triggers this
                // watcher, so inputs such as "007" shrink step by step until no leading zero is
                // left, except a single zero just before a decimal point.
                if (editable.toString().length > 1 && input.startsWith("0") && !input.startsWith("0.")) {
                    editable!!.replace(0, 1, "")
                }
                // Worked example with minWithdraw 10, maxWithdraw 100 and rate 50: typing 80
                // enables submit, but the text is rewritten to "50.0" because 80 exceeds the
                // smaller of rate and maxWithdraw. That rewrite re-enters this watcher, takes the
                // equal branch and copies the bean balance text into the preview.
                if (!TextUtils.isEmpty(input)) {
                    if (input.toDouble() >= minWithdraw && input.toDouble() <= 1500) {
                        changeSubmitBtn(true)
                        // Reads the rate back from its own label, so the show_rate text must hold
                        // exactly two characters before the number that ResWithData writes.
                        val balanceBeanRate = findViewById<TextView>(R.id.rate_tv).text.toString().substring(2).toDouble()
                        val balanceBean = if (balanceBeanRate > maxWithdraw) maxWithdraw.toDouble() else balanceBeanRate
                        if (input.toDouble()>balanceBean) {
                            findViewById<EditText>(R.id.input_et).setText(Utils.getInstance().doubleToString(balanceBean, 1))
                        } else if (input.toDouble() == balanceBean) {
                            findViewById<TextView>(R.id.rate_bean_tv).text = findViewById<TextView>(R.id.bean_balance_tv).text.toString()
                        } else {
                            // Within the cap the bean preview is amount times withdrawRate; for
                            // example, 30 at rate 10 shows 300.0.
                            findViewById<TextView>(R.id.rate_bean_tv).text = String.format(resources.getString(R.string.show_bean_rate), Utils.getInstance().doubleToString(input.toDouble() * withdrawRate, 1))
                        }
                    } else if (input.toDouble() > 1500){
                        // Setting the text re-runs this watcher with 1500, which then goes through
                        // the range branch above.
                        findViewById<EditText>(R.id.input_et).setText("1500")
                    }else {
                        // Below minWithdraw the button is disabled, but the bean preview still
                        // updates.
                        changeSubmitBtn(false)
                        findViewById<TextView>(R.id.rate_bean_tv).text = String.format(resources.getString(R.string.show_bean_rate),  Utils.getInstance().doubleToString(input.toDouble() * withdrawRate, 1))
                    }
                } else {
                    // An empty field disables submit and resets the preview to zero beans.
                    changeSubmitBtn(false)
                    findViewById<TextView>(R.id.rate_bean_tv).text = String.format(resources.getString(R.string.show_bean_rate),  Utils.getInstance().doubleToString(0.0, 1))
                }
            }
        })
        findViewById<TextView>(R.id.all_tv).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.submit_btn).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.choose_account_ll).setOnClickListener(onClickListener)
        // Requested after the listeners and views are set up; its ack fills in rate, the limits
        // and the labels.
        TcpRequestHelper.getInstance().getWithdrawRate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2156 is the request code used when the submit button opens AddPayAccountActivity. The
        // returned account is stored as the pay account, and the withdraw is sent right away with
        // the returned id.
        if (2156 == requestCode&& data!=null){
            val account = data.getStringExtra("account")
            val accountId = data.getLongExtra("accountId", 0)
            SPCommonUtils.getInstance().setPayName(account)
            SPCommonUtils.getInstance().setPayAccount(accountId)
            payBean = findViewById<EditText>(R.id.input_et).text.toString().toDouble() * withdrawRate
            TcpRequestHelper.getInstance().withdrawBeans(password, payBean, accountId, withdrawRate)
        }
    }


    private val onClickListener = View.OnClickListener { v ->
        if (v == findViewById<View>(R.id.all_tv)) {
            // Fills in rate to two decimals; the watcher then clamps it if it exceeds maxWithdraw.
            findViewById<EditText>(R.id.input_et).setText(Utils.getInstance().doubleToString(rate, 2))
        } else if (v == findViewById<View>(R.id.submit_btn)) {
            // Checks the stored pay name rather than the payName field; with none stored, the
            // add-account screen opens instead.
            if (!TextUtils.isEmpty(SPCommonUtils.getInstance().getPayName())) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.input_et).text.toString())) {
                    // The amount must be a whole multiple of minWithdraw: with minWithdraw 10, 30
                    // passes, while 25 leaves 5 and shows the error toast.
                    if (findViewById<EditText>(R.id.input_et).text.toString().toDouble()%minWithdraw != 0.0) {
                        ToastShow(String.format(resources.getString(R.string.withdraw_input_error), minWithdraw.toString()))
                        return@OnClickListener
                    }
                    payBean = findViewById<EditText>(R.id.input_et).text.toString().toDouble()*withdrawRate
                    // Sends the payAccount field, which may have come from preferences, the
                    // account list or addAccount.
                    TcpRequestHelper.getInstance().withdrawBeans(password, payBean, payAccount, withdrawRate)
                }
            } else {
                val intent = Intent(this, AddPayAccountActivity::class.java)
                intent.putExtra("from", 0)
                intent.putExtra("isMustSetDefault", isMustSetDefault)
                AppManager.getAppManager().simpleStartActivityForResult(this, intent, 2156)
            }
        } else if (v == findViewById<View>(R.id.choose_account_ll)){
            // Opens the account chooser and passes it the account currently shown.
            val intent = Intent(this, ChooseAccountActivity::class.java)
            intent.putExtra("choseAccount", findViewById<TextView>(R.id.address_tv).text.toString())
            AppManager.getAppManager().simpleStartActivity(this, intent)
        }
    }

    /**
     * Text colour, background and enabled state are set together, so a gray button is not
     * clickable and a blue one is.
     */
    private fun changeSubmitBtn(isOK: Boolean) {
        if (isOK) {
            findViewById<TextView>(R.id.submit_btn).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.submit_btn).setBackgroundResource(R.drawable.bg_round_corner_blue)
            findViewById<TextView>(R.id.submit_btn).isEnabled = true
        } else {
            findViewById<TextView>(R.id.submit_btn).setTextColor(ContextCompat.getColor(this, R.color.color_808080))
            findViewById<TextView>(R.id.submit_btn).setBackgroundResource(R.drawable.bg_round_corner_gray)
            findViewById<TextView>(R.id.submit_btn).isEnabled = false
        }
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {}
    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {}
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        // View updates from server responses run inside runOnUiThread, so they happen on the main
        // thread.
        runOnUiThread {
            // Only responses whose targetImpl text contains TAG are handled here.
            if ("$targetImpl".contains(TAG)) {
                when (state) {
                    "a7778c68" -> {
                        // Rate ack: for example, withdrawBeans 500.0 and withdrawRate 10 give rate
                        // 50.0, which rate_tv shows to two decimals; the exchange rule text then
                        // shows minWithdraw and maxWithdraw.
                        val ack = data as Game.get_withdraw_rate_ack
                        withdrawRate = ack.withdrawRate
                        val withdrawBeans = ack.withdrawBeans
                        LogUtil.d(TAG, "CRC_GET_WITHDRAW_RATE_ACK withdrawRate:$withdrawRate withdrawBeans:$withdrawBeans")
                        rate = withdrawBeans / withdrawRate
                        findViewById<TextView>(R.id.bean_balance_tv).text = Utils.getInstance().doubleToString(withdrawBeans, 1)
                        findViewById<TextView>(R.id.rate_tv).text = String.format(resources.getString(R.string.show_rate), Utils.getInstance().doubleToString(rate, 2))
                        minWithdraw = ack.minWithdraw
                        maxWithdraw = ack.maxWithdraw
                        findViewById<TextView>(R.id.exchange_rule_tv).text = String.format(resources.getString(R.string.exchange_rule), minWithdraw, maxWithdraw)
                    }
                    "a7778c50" -> {
                        // Withdraw ack: newRate replaces withdrawRate and payBean is subtracted
                        // from the stored bean count. AddPayAccountActivity then opens with from 1
                        // and the order id, and this screen finishes.
                        val withRes = data as Game.withdraw_beans_ack
                        val orderId = withRes.orderId
                        withdrawRate = withRes.newRate;
                        val bean = SPUserUtils.getInstance().getBean()
                        SPUserUtils.getInstance().setBean(bean.toDouble() - payBean)
                        val intent = Intent(this@WithdrawActivity, AddPayAccountActivity::class.java)
                        intent.putExtra("from", 1)
                        intent.putExtra("orderId", orderId)
                        AppManager.getAppManager().simpleStartActivity(this@WithdrawActivity, intent)
                        AppManager.getAppManager().finishActivity()
                    }
                    "a7778c5e" -> {
                        // Account list ack: every account flagged as default is shown and stored,
                        // so with several defaults the last one wins. An empty list sets
                        // isMustSetDefault for the next AddPayAccountActivity launch, while a
                        // non-empty list without a default leaves it unchanged.
                        LogUtil.d(TAG, "CRC_GET_WITHDRAW_ACCOUNT_LIST_ACK")
                        val ack = data as Game.get_withdraw_account_list_ack
                        if (ack.lstList.size > 0) {
                            for (withdrawAccount in ack.lstList) {
                                val accountId = withdrawAccount.accountId
                                val account = withdrawAccount.account
                                val accountType = withdrawAccount.accountType
                                val defaultAccount = withdrawAccount.defaltAccount
                                LogUtil.d(TAG, "CRC_GET_WITHDRAW_ACCOUNT_LIST_ACK accountId:$accountId account:$account defaultAccount:$defaultAccount")
                                if (defaultAccount){
                                    isMustSetDefault = false
                                    findViewById<LinearLayout>(R.id.choose_ll).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.address_tv).text = account
                                    payAccount = accountId
                                    SPCommonUtils.getInstance().setPayName(account)
                                    SPCommonUtils.getInstance().setPayAccount(accountId)
                                }
                            }
                        } else {
                            isMustSetDefault = true
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the new-account listener set in onCreate.
        GameUtil.getInstance()?.closeNewAccountListener()
    }

    companion object {
        const val TAG = "WithdrawActivity"
    }

    /**
     * Called through AddNewAccountListener. An empty account or an id of 0 hides the account row.
     * Only the field and the label are updated here, not the stored pay name that the submit
     * button checks.
     */
    override fun addAccount(account: String, accountId: Long) {
        if (!TextUtils.isEmpty(account) && accountId!=0L) {
            findViewById<LinearLayout>(R.id.choose_ll).visibility = View.VISIBLE
            payAccount = accountId
            findViewById<TextView>(R.id.address_tv).text = account
        } else {
            findViewById<LinearLayout>(R.id.choose_ll).visibility = View.GONE
        }
    }
}
