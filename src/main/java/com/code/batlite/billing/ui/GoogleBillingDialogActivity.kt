/*
 * Runs a full-width purchase dialog that lists products from the app's server, matches each one to
 * Play Billing product details by thirdId, and takes a purchase through three steps: server order
 * creation, Google payment and server verification. Requests go out through TcpRequestHelper, and
 * their replies come back through MsgService's ResWithData and Error callbacks, told apart by
 * state. Google results arrive through the PayListener, HandleListener and per-call listener
 * callbacks. The selected product, server order id, current SKU and isNeedBug flag link these
 * asynchronous steps. Order info cached per SKU in SPCommonUtils decides whether a new server
 * order is created, and it is cleared after a verified charge.
 */
package com.code.batlite.billing.ui

import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.Display
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Charge.check_charge_order_ack
import lorbenix.Charge.create_charge_order_ack
import lorbenix.Charge.get_products_ack
import lorbenix.Charge.product
import lorbenix.Game.get_balance_ack

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.billing.utils.BillingBean
import com.code.batlite.billing.utils.BillingHolder
import com.code.batlite.billing.utils.GoodsBean
import com.code.batlite.billing.utils.GoogleBillingUtils
import com.code.batlite.billing.utils.GoogleBillingUtils.CheckListener
import com.code.batlite.billing.utils.GoogleBillingUtils.GoodsListener
import com.code.batlite.billing.utils.GoogleBillingUtils.HandleListener
import com.code.batlite.billing.utils.GoogleBillingUtils.PayListener
import com.code.batlite.service.MsgService
import com.code.batlite.service.MsgService.ResDataListener
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.library.utils.LogUtil
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import com.google.gson.Gson

class GoogleBillingDialogActivity: MvpActivity(), PayListener, HandleListener,
        ResDataListener{
    /**
     * Filled only by a successful checkBilling call. getGoogleSelected searches this list, so no
     * product can be bought until it arrives.
     */
    var googleDataList: List<ProductDetails> = ArrayList()
    /**
     * Holds server products wrapped for the adapter, and the adapter's click positions index into
     * it.
     */
    var dataListFromServer: MutableList<GoodsBean> = ArrayList()

    var adapter:RecyclerArrayAdapter<GoodsBean>? = null

    /**
     * Set true when checkPurchases finds a purchase, which makes checkOrder send 0 as the fallback
     * order id. Also decides whether handleSuccess re-enters gotoBuy. A fresh payment in success
     * resets it to false.
     */
    var isNeedBug = false
    /**
     * Set by the item click and must be non-null before getGoogleSelected runs, because that
     * method dereferences it with !!.
     */
    private var selectedData: product? = null

    /**
     * Comes from the create-order reply and is written into the cached BillingBean when payment
     * succeeds.
     */
    private var mOrderId = 0L
    private var mPurchase: Purchase? = null
    /**
     * Set in toBuyByGoogle and used as the key for the cached order info in SPCommonUtils.
     */
    private var mSku: String = ""

    companion object {
        const val TAG = "GoogleBillingDialogActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // The balance reply arrives later in ResWithData as a get_balance_ack and replaces the
        // cached coin shown by initView.
        TcpRequestHelper.getInstance().getBalance()
    }

    fun init() {
        // Registers this activity under TAG. Error and ResWithData ignore any reply whose
        // targetImpl does not contain TAG.
        MsgService.setDataListener(this,TAG)
        GoogleBillingUtils.getInstance()?.setPayListener(this)
        GoogleBillingUtils.getInstance()?.setHandleListener(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Android requires requestWindowFeature before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_dialog_google_billing)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Forces the dialog to the display width. For example, a 1080-pixel-wide display gives
        // lp.width 1080.
        val dw: Display = windowManager.defaultDisplay
        val lp = window.attributes
        val screenSize: Point = Point()
        dw.getSize(screenSize)
        lp.width = screenSize.x
        window.attributes = lp
        // initView runs before initData so the adapter already exists when the product reply tries
        // to fill it.
        initView()
        initData()
    }

    fun initData() {
        // Products are requested only after the billing client connects, and checkFailOrder runs
        // first.
        GoogleBillingUtils.getInstance()?.initBillingClient(this@GoogleBillingDialogActivity, object :
            GoogleBillingUtils.InitListener {
            override fun success() {
                LogUtil.d(TAG, "initBillingClient Success")
                GoogleBillingUtils.getInstance()?.checkFailOrder()
                getGoodsList()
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
     * Replaces the default exit transition with a slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_dialog_out)
    }

    fun initView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        // Shows the cached balance until the server balance reply refreshes it.
        findViewById<TextView>(R.id.show_diamond_tv).text = SPUserUtils.getInstance().coin
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        adapter = object :RecyclerArrayAdapter<GoodsBean>(this){
            override fun OnCreateViewHolder(pParent: ViewGroup?, pViewType: Int): BaseViewHolder<*> {
                return BillingHolder(pParent)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // A click selects every item whose thirdId equals the clicked one, so duplicate thirdIds
        // are all highlighted. The purchase starts at once, with no separate confirm step.
        adapter?.setOnItemClickListener { pPosition ->
            selectedData = dataListFromServer[pPosition].data
            val selectSku = selectedData?.thirdId
            for (dataBean in dataListFromServer) {
                val dataSku = dataBean.data?.thirdId
                dataBean.isSelected = selectSku == dataSku
            }

            adapter?.notifyDataSetChanged()

            toBuyByGoogle()
        }
        findViewById<LinearLayout>(R.id.close_ll).setOnClickListener{ finish() }
    }

    private fun getGoodsList() {
        TcpRequestHelper.getInstance().getProducts(1)
    }

    /**
     * With no cached order info for the SKU, a server order is created and its reply continues the
     * flow. With cached info, the existing purchase is looked up and re-verified. A server product
     * with no matching Google product only shows a toast.
     */
    private fun toBuyByGoogle() {
        if (selectedData == null)
            return
        val googleSelected = getGoogleSelected()
        if (googleSelected != null) {
            mSku = googleSelected.productId
            val orderInfo = SPCommonUtils.getInstance().getOrderInfo(mSku)
            if (TextUtils.isEmpty(orderInfo)) {
                TcpRequestHelper.getInstance().createChargeOrder(getGoodIdByGoogleId(mSku))
            } else {
                GoogleBillingUtils.getInstance()
                        ?.checkPurchases(
                                this,
                                googleSelected,
                                object : CheckListener {
                                    override fun success(isHave: Boolean, purchase: Purchase) {
                                        isNeedBug = true
                                        checkOrder(purchase)
                                    }

                                    override fun error(resultCode: Int) {
                                        LogUtil.d(TAG, "checkPurchases resultCode:$resultCode")
                                    }
                                })
            }
        } else {
            ToastShow(resources.getString(R.string.connect_google_pay_error))
        }
    }

    /**
     * Returns the server id of the first product whose thirdId matches, or 0 when none does.
     */
    private fun getGoodIdByGoogleId(pGoogleGoodId: String): Int {
        dataListFromServer.forEach {
            if (it.data?.thirdId == pGoogleGoodId)
                return  it.data!!.id
        }
        return 0
    }

    /**
     * Reached from handleSuccess while isNeedBug is set. It re-checks purchases when the cache is
     * empty or when the cached SKU equals the current one. With a different cached SKU it does
     * nothing.
     */
    private fun gotoBuy() {
        if (selectedData == null)
            return
        val googleSelected = getGoogleSelected()
        if (googleSelected != null) {
            val sku = googleSelected.productId
            var gson = Gson()
            val orderInfo = SPCommonUtils.getInstance().getOrderInfo(sku)
            if (TextUtils.isEmpty(orderInfo))
            {
                GoogleBillingUtils.getInstance()
                        ?.checkPurchases(
                                this,
                                googleSelected,
                                object : CheckListener {
                                    override fun success(isHave: Boolean, purchase: Purchase) {
                                        isNeedBug = true
                                        checkOrder(purchase)
                                    }

                                    override fun error(resultCode: Int) {
                                        LogUtil.d(TAG, "checkPurchases resultCode:$resultCode")
                                    }
                                })
            } else {
                val bean = gson.fromJson(orderInfo, BillingBean::class.java)
                val sku1 = bean.sku
                if (sku == sku1) {
                    GoogleBillingUtils.getInstance()
                            ?.checkPurchases(
                                    this,
                                    googleSelected,
                                    object : CheckListener {
                                        override fun success(isHave: Boolean, purchase: Purchase) {
                                            isNeedBug = true
                                            checkOrder(purchase)
                                        }

                                        override fun error(resultCode: Int) {
                                            LogUtil.d(TAG, "checkPurchases resultCode:$resultCode")
                                        }
                                    })

                }
            }
        }
    }

    /**
     * Linear search by productId. Returns null when the server product has no Play Billing match.
     */
    private fun getGoogleSelected(): ProductDetails? {
        val selectSku = selectedData!!.thirdId
        googleDataList.forEach {
            val googleSku = it.productId
            if (googleSku == selectSku)
                return it
        }
        return null
    }

    /**
     * Keeps the purchase and asks the server to verify it, but only if the selection still maps to
     * a Google product. The cached orderId overrides the fallback. For example, create-order
     * returns 57, success caches 57, and 57 is then read here and sent.
     */
    fun checkOrder(purchase: Purchase) {
        mPurchase = purchase
        val originalJson = purchase.originalJson
        val signature = purchase.signature
        getGoogleSelected()?.let {
            // When a purchase found by checkPurchases is being re-verified, 0 is sent unless the
            // cache supplies an order id.
            val orderId = if (isNeedBug) 0L else mOrderId
            var goodsId = orderId
            val orderInfo = SPCommonUtils.getInstance().getOrderInfo(mSku)
            if (!TextUtils.isEmpty(orderInfo)) {
                val gson = Gson()
                goodsId = gson.fromJson(
                        orderInfo,
                        BillingBean::class.java
                ).orderId
            }

            LogUtil.d(
                    TAG,
                    "checkOrder originalJson:" + originalJson
                            + " signature:" + signature + " title:" + title
            )
            // The server answers with a check_charge_order_ack in ResWithData, or with a state in
            // Error.
            TcpRequestHelper.getInstance().checkChargeOrder(signature, originalJson, goodsId)
        }
    }

    override fun error(error: Int) {
    }

    /**
     * Caches the order id, SKU and purchase JSON before calling checkOrder, because checkOrder
     * reads the order id back from this cache. templeGoodSku records which SKU's cache to clear
     * once the charge is verified.
     */
    override fun success(purchase: Purchase) {
        LogUtil.d(TAG, "buy success")
        val gson = Gson()
        val bean = BillingBean(mOrderId, mSku, purchase.originalJson, purchase.originalJson)
        val printGson = gson.toJson(bean)
        SPCommonUtils.getInstance().templeGoodSku = mSku
        SPCommonUtils.getInstance().setOrderInfo(printGson, mSku)
        isNeedBug = false
        checkOrder(purchase)
    }

    override fun handleSuccess() {
        LogUtil.d(TAG, "handleSuccess isNeedBug:$isNeedBug")
        // Only a purchase found by checkPurchases leads back into gotoBuy. A fresh payment has
        // already cleared the flag.
        if (isNeedBug) {
            gotoBuy()
        }
    }

    override fun handleError(error: String) {
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        LogUtil.d(TAG, "Error state:$state error:$error")
        // Runs on the UI thread because the retry path can show toasts and touch views.
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                // State 223 clears the cached order for the selected SKU. Then toBuyByGoogle sees
                // an empty cache and creates a new server order. getGoogleSelected must find a
                // match here because of the !!.
                if (state == 223) {
                    // drop the cached order for the selected product and start the purchase again
                    val googleSelected = getGoogleSelected()
                    val sku = googleSelected!!.productId
                    SPCommonUtils.getInstance().setOrderInfo("", sku)
                    toBuyByGoogle()
                }
            }
        }
    }

    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        // Every branch updates views or the adapter, so replies are handled on the UI thread.
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    "a7778c40" -> {
                        // Server product list: the thirdIds are collected so Play Billing can
                        // return details for all of them in one query.
                        val goods = (data as get_products_ack).listList
                        LogUtil.d(TAG, "CRC_GET_PRODUCTS_ACK goods:$goods")
                        val googleId: ArrayList<String> = ArrayList()
                        for (goodsInfo in goods) {
                            LogUtil.d(TAG, "CRC_GET_PRODUCTS_ACK goodsInfo:" + goodsInfo.thirdId)
                            googleId.add(goodsInfo.thirdId)
                        }
                        GoogleBillingUtils.getInstance()
                                ?.checkBilling(googleId, object : GoodsListener {
                                    override fun success(mutableList: MutableList<ProductDetails>) {
                                        googleDataList = mutableList
                                        LogUtil.d(TAG,
                                                "goods size:${goods.size} googleDataList size:${googleDataList.size}")
                                        // Every server item is added, even one with no Google
                                        // match. Clicking such an item only shows the toast from
                                        // toBuyByGoogle.
                                        for (item in goods) {
                                            val newData = GoodsBean()
                                            newData.data = item
                                            LogUtil.d(TAG, "sku:" + item.thirdId)
                                            newData.cate = item.cate
                                            dataListFromServer.add(newData)
                                        }
                                        // Items reach the adapter only after the Google details
                                        // are stored, so a click can always search googleDataList.
                                        adapter?.addAll(dataListFromServer)
                                        adapter?.notifyDataSetChanged()
                                    }
                                })
                    }

                    "a7778c3c" -> {
                        // Server order created: the id is saved for the cache, then existing
                        // purchases for the selected product are checked. The !! assumes the
                        // selection still maps to a Google product.
                        mOrderId = (data as create_charge_order_ack).orderId
                        val googleSelected = getGoogleSelected()
                        GoogleBillingUtils.getInstance()
                            ?.checkPurchases(
                                this,
                                googleSelected!!,
                                object : GoogleBillingUtils.CheckListener {
                                    override fun success(isHave: Boolean, purchase: Purchase) {
                                        isNeedBug = true
                                        checkOrder(purchase)
                                    }

                                    override fun error(resultCode: Int) {
                                        LogUtil.d(TAG, "checkPurchases resultCode:$resultCode")
                                    }
                                })
                    }

                    "a7778c3e" -> {
                        LogUtil.d(TAG, "checkChargeOrder success start")
                        val coin = (data as check_charge_order_ack).coins
                        val balance = SPUserUtils.getInstance().coin
                        LogUtil.d(
                            TAG,
                            "checkChargeOrder success coins:$coin text:$balance"
                        )
                        // Adds the granted coins to the cached balance. For example, a balance of
                        // "120" plus 30 coins stores 150.0.
                        val toBalance = balance.toDouble() + coin
                        SPUserUtils.getInstance().setCoin(toBalance)
                        val templeGoodSku = SPCommonUtils.getInstance().templeGoodSku
                        // Clears the cached order saved in success so the next click for that SKU
                        // creates a new server order.
                        if (!TextUtils.isEmpty(templeGoodSku)) {
                            SPCommonUtils.getInstance().setOrderInfo("", templeGoodSku)
                            SPCommonUtils.getInstance().templeGoodSku = ""
                        }
                        findViewById<TextView>(R.id.show_diamond_tv).text = SPUserUtils.getInstance().coin
                    }

                    "a7778c6e" -> {
                        val data1 = data as get_balance_ack
                        // The server balance overwrites the local value instead of adding to it.
                        SPUserUtils.getInstance().setCoin(data1.diamond)
                        findViewById<TextView>(R.id.show_diamond_tv).text = SPUserUtils.getInstance().coin
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the TAG listener so replies stop reaching this finished activity.
        MsgService.closeListener(TAG)
    }
}
