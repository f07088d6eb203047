/*
 * Shows the current week's income breakdown and balance for the user. onCreate wires the header
 * and row buttons to other screens through AppManager, applies level colors to four labels, then
 * asks TranslateUtils for the current week's income. A successful reply reaches setViewData, which
 * fills the income rows, saves the bill amount into SPUserUtils and reads it back to show both the
 * balance and its converted dollar figure. The level label combines the week level and rate that
 * SPUserUtils already holds, which LevelActivity stores when its level reply arrives.
 */
package com.code.batlite.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.billing.ui.CrystalListActivity
import com.code.batlite.billing.ui.WeekIncomeHistoryActivity
import com.code.batlite.utils.UserNameUtils
import com.code.batlite.utils.msgutils.TranslateUtils
import com.code.batlite.view.NewTextView
import com.code.library.bean.WeekIncomeBean
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils

import java.math.RoundingMode
import java.text.DecimalFormat

@SuppressLint("SetTextI18n")
class IncomeReportActivity : MvpActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income_report)
        findViewById<LinearLayout>(R.id.balance_ll).setOnClickListener(View.OnClickListener {
            AppManager.getAppManager()
                .simpleStartActivity(this, Intent(this, WeekIncomeHistoryActivity::class.java))
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            AppManager.getAppManager().finishActivity()
        })
        findViewById<ImageView>(R.id.income_tips).setOnClickListener(View.OnClickListener {
            AppManager.getAppManager().simpleStartActivity(this,
                Intent(this, IncomeTipsActivity::class.java))
        })
        findViewById<ImageView>(R.id.details_iv).setOnClickListener(View.OnClickListener {
            val mIntent = Intent(this, CrystalListActivity::class.java)
            AppManager.getAppManager().simpleStartActivity(this, mIntent)
        })
        UserNameUtils.getInstance().setLevelColor(findViewById(R.id.current_level))
        UserNameUtils.getInstance().setLevelColor(findViewById(R.id.withdraw_match_add))
        UserNameUtils.getInstance().setLevelColor(findViewById(R.id.withdraw_gift_add))
        UserNameUtils.getInstance().setLevelColor(findViewById(R.id.withdraw_call_add))
        // Only onResult fills the screen; a result that is not a WeekIncomeBean throws
        // ClassCastException at the cast.
        TranslateUtils.getCurrentWeekIncome(this, object : TranslateUtils.RequestResultListener{
            override fun onResult(result: Any?) {
                setViewData(result as WeekIncomeBean)
            }

            override fun onError(errorCode: Int, errorInfo: String?) {
                ToastShow("request fail the errorCode:$errorCode errorInfo:$errorInfo")
            }

            override fun timeOut() {
                // This callback posts its toast onto the main thread, while onError calls
                // ToastShow directly.
                runOnUiThread(Runnable {
                    ToastShow(resources.getString(R.string.request_failed_by_network))
                })
            }

        })
    }

    private fun setViewData(data: WeekIncomeBean) {
        LogUtil.d(TAG, "setViewData WeekIncomeBean:${data}")
        val avIncome = data.avIncome
        val foulDeduct = data.foulDeduct
        val rewardIncome = data.rewardIncome
        val giftIncome = data.giftIncome
        // toInt() truncates toward zero, so an income of 12.9 shows as "12".
        findViewById<TextView>(R.id.withdraw_match_tv).text = rewardIncome.toInt().toString()
        findViewById<NewTextView>(R.id.withdraw_match_add).text =
            "+" + data.rewardLvReward.toInt().toString()

        findViewById<TextView>(R.id.withdraw_gift_tv).text = giftIncome.toInt().toString()
        findViewById<NewTextView>(R.id.withdraw_gift_add).text =
            "+" + data.giftLvReward.toInt().toString()

        findViewById<TextView>(R.id.withdraw_call_tv).text = avIncome.toInt().toString()
        findViewById<TextView>(R.id.withdraw_pun_tv).text = foulDeduct.toInt().toString()

        findViewById<NewTextView>(R.id.withdraw_call_add).text =
            "+" + data.avLvReward.toInt().toString()

        // The amount is saved first, so the balance text and the dollar conversion below both read
        // the same stored value.
        SPUserUtils.getInstance().setBillAmount(data.billAmount)
        findViewById<TextView>(R.id.balance_tv).text = SPUserUtils.getInstance().billAmount

        val df = DecimalFormat("0.00")
        df.roundingMode = RoundingMode.FLOOR//设置四舍五入模式向下取整
        val billAmount: String = SPUserUtils.getInstance().getBillAmount()
        val billDollar = df.format(billAmount.toDouble() / 126)
        // The stored rate is in hundredths, e.g. 150 becomes "1.50".
        val weekRate = df.format(SPUserUtils.getInstance().getWeekRate().toDouble() / 100)
        findViewById<TextView>(R.id.dollars_tv).text =
            "=$$billDollar"
        // Produces text such as "Lv2 (x1.50)".
        findViewById<NewTextView>(R.id.current_level).text =
            "Lv" + SPUserUtils.getInstance().getWeekLevel() + " (x" + weekRate + ")"
    }


    companion object {
        const val TAG = "IncomeReportActivity"
    }
}
