/*
 * Lists bean-to-diamond exchange options from the server and runs an exchange once the user has
 * entered a pay password. onCreate registers the activity with MsgService under TAG, and initView
 * builds the list and asks for the rates. The rate reply arrives in ResWithData and fills the
 * adapter. Tapping a row stores the chosen amounts and opens PayPasswordActivity for request 2579.
 * onActivityResult sends the exchange with the returned password, and the success reply in
 * ResNoData updates the stored coin and bean totals.
 */
package com.code.batlite.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Game

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.bean.ExChangeBean
import com.code.batlite.holder.ExBeansHolder
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.Utils
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils

class ExchangeBeanActivity : MvpActivity(), MsgService.ResDataListener, ExBeansHolder.ExchangeListener {
    private var adapter: RecyclerArrayAdapter<ExChangeBean?>? = null
    var exBeanHolder: ExBeansHolder? = null
    private val dataLists = ArrayList<ExChangeBean?>()

    /**
     * These hold the amounts of the row the user tapped. They must survive the trip through
     * PayPasswordActivity, because onActivityResult and the success handler both read them.
     */
    private var bean = 0.0
    private var diamond = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_bean)
        MsgService.setDataListener(this, TAG)
        initView()
    }

    fun initView() {
        adapter = object : RecyclerArrayAdapter<ExChangeBean?>(this@ExchangeBeanActivity) {
            public override fun OnCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseViewHolder<ExChangeBean?> {
                // Each new holder replaces exBeanHolder, so onDestroy reaches only the most
                // recently created one.
                exBeanHolder = ExBeansHolder(parent, this@ExchangeBeanActivity)
                exBeanHolder!!.setListener(this@ExchangeBeanActivity)
                return exBeanHolder as BaseViewHolder<ExChangeBean?>
            }
        }
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.date_list).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.date_list).setAdapter(adapter)
        // After a successful exchange this text is read back and parsed as a double, so it must
        // stay numeric.
        findViewById<TextView>(R.id.bean_totle).setText(SPUserUtils.getInstance().bean)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }

        // The reply comes back through the MsgService listener registered in onCreate and is
        // handled in ResWithData.
        TcpRequestHelper.getInstance().getBeanToDiamond()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters with the same TAG used in onCreate, so replies stop reaching this
        // screen once it is destroyed.
        MsgService.closeListener(TAG)
        if (exBeanHolder != null) {
            exBeanHolder!!.closeListener()
        }
    }

    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        // Views are touched only inside runOnUiThread, whichever thread delivers the listener
        // call.
        runOnUiThread {
            // Callbacks are ignored unless their target's text contains TAG, so replies meant for
            // other screens sharing MsgService are skipped.
            if (targetImpl.toString().contains(TAG)) {
                if (state == "a7778c6c") {
                    val list = data as List<Game.beans2Diamond>
                    LogUtil.d(
                        TAG,
                        "CRC_GET_BENAS_TO_DIAMOND_RATE_ACK list size:" + list.size
                    )
                    for (beans2Diamond in list) {
                        val bean = ExChangeBean()
                        bean.beans = beans2Diamond.getBeans()
                        bean.diamond = beans2Diamond.getDiamond()
                        dataLists.add(bean)
                    }

                    adapter?.addAll(dataLists)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    "a7778c6a" -> {
                        //成功，增加钻石，减少豆币
                        val myDiamond = SPUserUtils.getInstance().coin
                        // Example: a stored coin value of 10 and a chosen diamond amount of 5
                        // saves 15.
                        SPUserUtils.getInstance().setCoin(myDiamond.toDouble() + diamond)
                        // The new bean total is the displayed total minus the spent beans, for
                        // example 120.0 - 50.0 = 70.0. It is saved, then shown with one decimal.
                        val num = findViewById<TextView>(R.id.bean_totle).getText().toString().toDouble() - bean
                        SPUserUtils.getInstance().setBean(num)
                        findViewById<TextView>(R.id.bean_totle).setText(Utils.getInstance().doubleToString(num, 1))
                    }
                }
            }
        }
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {
    }

    override fun exchangeOnclick(data: ExChangeBean?) {
        LogUtil.d(TAG, "exchangeOnclick start")
        bean = data!!.beans
        diamond = data.diamond
        val intent = Intent(this, PayPasswordActivity::class.java)
        intent.putExtra("from", PayPasswordActivity.CHANGE)
        // Request code 2579 must match the check in onActivityResult.
        AppManager.getAppManager().simpleStartActivityForResult(
            this,
            intent,
            2579
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data is null when PayPasswordActivity finishes without setting a result, for example on
        // back, and then no exchange is sent.
        if (requestCode == 2579 && data != null) {
            val password = data.getStringExtra("password")
            LogUtil.d(
                TAG,
                "onActivityResult 2579"
            )
            TcpRequestHelper.getInstance().beanToDiamond(bean, diamond, password)
        }
    }

    companion object {
        const val TAG = "ExchangeBeanActivity"
    }
}
