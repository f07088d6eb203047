/*
 * Sells the VIP subscription through Google Play billing, with the purchase confirmed by the app's
 * own server. onCreate registers this screen with MsgService and GoogleBillingUtils, connects
 * billing and asks the server for the current VIP grade. A buy tap creates a server order, and
 * that order's reply launches the Google purchase. Google's success callback sends the purchase to
 * the server, and the purchase is acknowledged with Google only when the server grants a grade.
 * plusOrderId and mPurchase carry the order and the purchase between these asynchronous steps.
 */
package com.code.batlite.activity

import android.os.Bundle
import lorbenix.User
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.billing.utils.GoogleBillingUtils
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.view.AdvPageView
import com.code.library.utils.AppManager
import com.code.library.utils.DialogUtils
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils

/**
 * VIP ("Plus") screen, opened on server error 508: shows the VIP benefits and buys the Google
 * subscription. The server order (a7778d07) starts the Google purchase, the purchase is verified
 * by the server (a7778d15) and only then acknowledged with Google.
 */
class PlusActivity : MvpActivity(), GoogleBillingUtils.PayListener, GoogleBillingUtils.HandleListener,
        MsgService.ResDataListener {
    /**
     * The subscription product from Google; buying is refused until it is filled in.
     */
    private var subscriptionGood: ProductDetails? = null
    private var checkIsSubscription = false
    /**
     * Order id from the a7778d07 reply, reused when the purchase is checked and acknowledged.
     */
    private var plusOrderId = ""
    /**
     * Held from Google's success callback until the server's verdict, and cleared once
     * acknowledgement starts.
     */
    private var mPurchase: Purchase? = null
    private lateinit var advPageView: AdvPageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plus)

        // Registered once here and removed only in onDestroy, so server replies still reach this
        // screen while Google's purchase sheet covers it.
        MsgService.setDataListener(this, TAG)
        GoogleBillingUtils.getInstance()?.setPayListener(this)
        GoogleBillingUtils.getInstance()?.setHandleListener(this)

        initView()
        initBilling()
        TcpRequestHelper.getInstance().getPlusInfo()
    }

    private fun initView() {
        advPageView = findViewById(R.id.adv_page_view)
        advPageView.setPrice()
        // Starts from the locally stored Plus step; the a7778d05 reply then updates it from the
        // server.
        advPageView.changeVipState(SPUserUtils.getInstance().getPlusStep() > 0)
        advPageView.setApvOnClickListener { type ->
            if (type == AdvPageView.BUY) {
                buyPlus()
            } else if (type == AdvPageView.CLOSE) {
                AppManager.getAppManager().finishActivity(this)
            }
        }
    }

    private fun initBilling() {
        GoogleBillingUtils.getInstance()?.initBillingClient(this@PlusActivity,
                object : GoogleBillingUtils.InitListener {
                    override fun success() {
                        LogUtil.d(TAG, "initBillingClient Success")
                        // Whether a subscription is already running is checked once, when billing
                        // connects, and buyPlus refuses while it is true.
                        checkIsSubscription = GoogleBillingUtils.getInstance()?.checkIsSubscription() ?: false
                        GoogleBillingUtils.getInstance()?.checkSubBilling(object : GoogleBillingUtils.GoodsListener {
                            override fun success(mutableList: MutableList<ProductDetails>) {
                                for (info in mutableList) {
                                    // When Google returns several products, the last one is kept.
                                    subscriptionGood = info
                                }
                            }
                        })
                    }

                    override fun error(error: String) {
                        ToastShow(error)
                    }

                    override fun disconnect() {
                        ToastShow(resources.getString(R.string.connect_google_pay_error))
                    }
                })
    }

    /**
     * Needs the subscription details from Google and no running subscription; the server order is
     * created first and its reply starts the purchase.
     */
    private fun buyPlus() {
        val good = subscriptionGood
        if (good == null) {
            ToastShow(resources.getString(R.string.connect_google_pay_error))
        } else if (checkIsSubscription) {
            ToastShow(resources.getString(R.string.is_subscription_Good_error))
        } else {
            // The loading dialog stays up until a server reply or error dismisses it.
            DialogUtils.getInstence().showDialog(this, "")
            TcpRequestHelper.getInstance().createPlusOrder(good.productId)
        }
    }

    /**
     * Google reports the purchase: the server checks it against the order it created.
     */
    override fun success(purchase: Purchase) {
        LogUtil.d(TAG, "buy success orderId:$plusOrderId")
        mPurchase = purchase
        // Google's signature and receipt JSON go with the server's order id so the server can
        // match them.
        TcpRequestHelper.getInstance().checkPlusOrder(purchase.signature, purchase.originalJson, plusOrderId)
    }

    override fun error(error: Int) {
        LogUtil.d(TAG, "buy error:$error")
    }

    override fun handleSuccess() {
        LogUtil.d(TAG, "acknowledge success")
    }

    override fun handleError(error: String) {
        LogUtil.d(TAG, "acknowledge error:$error")
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        LogUtil.d(TAG, "Error state:$state error:$error")
        runOnUiThread { DialogUtils.getInstence().dismiss() }
    }

    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            // The dialog is dismissed for every reply, before the label is checked.
            DialogUtils.getInstence().dismiss()
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    "a7778d05" -> {
                        val grade = (data as User.Get_vip_res).grade
                        LogUtil.d(TAG, "CRC_RES_GET_VIP grade:$grade")
                        advPageView.changeVipState(grade != 0)
                    }
                    "a7778d07" -> {
                        plusOrderId = (data as User.Create_vip_order_res).orderId
                        val good = subscriptionGood
                        if (good != null) {
                            // The Google purchase starts only if the product details are still
                            // present; otherwise the new order goes unused.
                            GoogleBillingUtils.getInstance()?.buySubscription(this, good)
                        }
                    }
                    "a7778d15" -> {
                        val grade = (data as User.Check_google_vip_order_res).grade
                        LogUtil.d(TAG, "CRC_RES_CHECK_VIP_ORDER grade:$grade")
                        advPageView.changeVipState(grade != 0)
                        val purchase = mPurchase
                        // Acknowledgement happens only after the server grants a grade, and
                        // clearing mPurchase first keeps a repeated reply from acknowledging
                        // twice.
                        if (grade != 0 && purchase != null) {
                            mPurchase = null
                            GoogleBillingUtils.getInstance()?.handleSubPurchase(purchase, plusOrderId, purchase.isAcknowledged)
                        }
                    }
                }
            }
        }
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread { DialogUtils.getInstence().dismiss() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are released so GoogleBillingUtils and MsgService stop calling back into a
        // destroyed screen.
        MsgService.closeListener(TAG)
        GoogleBillingUtils.getInstance()?.closePayListener()
        GoogleBillingUtils.getInstance()?.closeHandleListener()
    }

    companion object {
        const val TAG = "PlusActivity"
    }
}
