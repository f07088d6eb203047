/*
 * Lists coin packs and a subscription offer, and runs Google Play purchases whose results the
 * server must confirm. On create the activity registers with MsgService and GoogleBillingUtils,
 * connects the billing client, then asks the server for balance, plus info and products. Server
 * replies come back through ResWithData and are told apart by state tag. Only replies whose
 * targetImpl string contains TAG are acted on. A tapped product is matched by thirdId to a Google
 * ProductDetails, an order is created or read from the cache, and the purchase's signature and
 * JSON go to checkChargeOrder. Pending orders are kept as BillingBean JSON in SPCommonUtils, keyed
 * by product id, and cleared once the server confirms the charge.
 */
package com.code.batlite.billing.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lorbenix.Charge
import lorbenix.User
import lorbenix.UsersMid
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.code.batlite.R
import com.code.batlite.activity.ChatActivity
import com.code.batlite.base.MvpActivity
import com.code.batlite.billing.utils.BillingBean
import com.code.batlite.billing.utils.BillingHolder
import com.code.batlite.billing.utils.GoodsBean
import com.code.batlite.billing.utils.GoogleBillingUtils
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.Utils
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.data.sql.sqlbean.UserFriendsInfoBean
import com.code.data.sql.sqlhelper.UserFriendsHelper
import com.code.library.utils.AppManager
import com.code.library.utils.DialogUtils
import com.code.library.utils.LogUtil
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import com.google.gson.Gson

class GoogleBillingActivity : MvpActivity(), GoogleBillingUtils.PayListener, GoogleBillingUtils.HandleListener ,
        MsgService.ResDataListener, DialogUtils.IDialogTimeOut {
    /**
     * Holds the last ProductDetails that checkSubBilling returned; the vip_buy click and the
     * subscription order reply both need it to be non-null.
     */
    var subscriptionGood:ProductDetails? = null
    /**
     * Read once when the billing client connects; while true, vip_buy shows an error toast instead
     * of creating a plus order.
     */
    private var checkIsSubscription = false
    /**
     * Replaced as a whole by each checkBilling result; googleSelected searches this list.
     */
    var googleDataList: MutableList<ProductDetails> = ArrayList()// 从google获取的商品信息列表
    /**
     * Set by a list tap or by the isFirst auto-pick; googleSelected dereferences it with !!, so it
     * must be set before any path that reads googleSelected.
     */
    var selectedData: Charge.product? = null// 选中的商品信息
    /**
     * Only appended to in the shown code; getGoodIdByGoogleId searches it to turn a Google product
     * id back into a server product id.
     */
    var dataListFromServer: MutableList<GoodsBean> = ArrayList() // 从服务器获取的商品列表
    internal var adapter: RecyclerArrayAdapter<GoodsBean>? = null
    /**
     * Set true when a purchase arrives through checkPurchases and false when it arrives through
     * the pay callback. checkOrder uses it to pick order id 0 or mOrderId, and handleSuccess calls
     * gotoBuy only when it is true.
     */
    var isNeedBug = false// 是否需要直接购买
    var isFirst: Boolean = false// 是否调转过来直接购买
    /**
     * Filled from create_charge_order_ack and written into the cached BillingBean by success.
     */
    private var mOrderId: Long = 0
    /**
     * Set in toBuyByGoogle and used as the cache key by checkOrder and success, so it must match
     * the product currently being bought.
     */
    private var mSku = ""// 记录Google的商品id
    private var plusOrderId = ""
    private var mPurchase: Purchase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_billing)
        // Styles the window before init, so the status bar is transparent from the first frame.
        immersive()

        init()
    }

    /**
     * MsgService is keyed by TAG, and onDestroy removes it with the same key. The listeners are
     * registered before any request is sent, so early replies have a receiver.
     */
    fun init() {

        MsgService.setDataListener(this, TAG)
        GoogleBillingUtils.getInstance()?.setPayListener(this)
        GoogleBillingUtils.getInstance()?.setHandleListener(this)

        //----判断是否是调转过来直接购买的
        isFirst = intent.getBooleanExtra("isFirst", false)

        initView()
        initData()
        TcpRequestHelper.getInstance().getPlusInfo()
    }


    /**
     * The product list is requested only from the connect success branch. On error or disconnect
     * the list stays empty and only a toast is shown.
     */
    fun initData() {
        TcpRequestHelper.getInstance().getBalance()
        // 初始化google的内购系统
        GoogleBillingUtils.getInstance()?.initBillingClient(this@GoogleBillingActivity,
                object : GoogleBillingUtils.InitListener {
                    override fun success() {
                        LogUtil.d(TAG, "initBillingClient Success")
                        checkIsSubscription = GoogleBillingUtils.getInstance()?.checkIsSubscription()!!
                        LogUtil.d(TAG, "initBillingClient Success checkIsSubscription:"+checkIsSubscription)

                        // The loop keeps only the last item. If two subscription products come
                        // back, subscriptionGood ends up as the second one.
                        GoogleBillingUtils.getInstance()?.checkSubBilling(object :GoogleBillingUtils.GoodsListener{
                            override fun success(mutableList: MutableList<ProductDetails>) {
                                for(info in mutableList){
                                    subscriptionGood = info

                                }
                            }
                        })
                        // 检查未处理的订单
                        GoogleBillingUtils.getInstance()?.checkFailOrder()
                        // 获取商品列表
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

    fun initView() {
        // 设置列表
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager

        // Every row is drawn by BillingHolder; this adapter adds only the view holder factory.
        adapter = object : RecyclerArrayAdapter<GoodsBean>(this@GoogleBillingActivity) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return BillingHolder(parent)
            }
        }

        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // 设置列表的点击事件
        adapter?.setOnItemClickListener { position ->
            //根据 position 获取点击的数据内容
            selectedData = adapter?.allData?.get(position)?.data
            toBuyByGoogle()
        }

        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }
        // Shows a blocking dialog until the support user reply, or a timeout, dismisses it. That
        // reply opens a chat in ResWithData.
        findViewById<TextView>(R.id.llRechargeServer).setOnClickListener {
            DialogUtils.getInstence().showDialog(this,"")
            TcpRequestHelper.getInstance().getSupportUser()
        }

        // There are three outcomes: no subscription product gives a connection toast, an active
        // subscription gives an error toast, and otherwise a plus order is created. Its reply
        // continues in the Create_vip_order_res branch.
        findViewById<LinearLayout>(R.id.vip_buy).setOnClickListener {
            if(subscriptionGood!=null)
            {
                if(checkIsSubscription)
                {
                    ToastShow(resources.getString(R.string.is_subscription_Good_error))
                }else
                    TcpRequestHelper.getInstance().createPlusOrder(subscriptionGood!!.productId)
            }else{
                ToastShow(resources.getString(R.string.connect_google_pay_error))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes from the stored coin value on every resume, so balance changes made elsewhere
        // show up when the user returns.
        findViewById<TextView>(R.id.money_tv).text = SPUserUtils.getInstance().coin
    }

    /**
     * 请求商品列表
     */
    private fun getGoodsList() {
        // The reply arrives in ResWithData as a Charge.get_products_ack, which starts the Google
        // product query.
        TcpRequestHelper.getInstance().getProducts(1)
    }

    /**
     * 点击调用google支付
     */
    internal fun toBuyByGoogle() {
        LogUtil.d(TAG, "toBuyByGoogle is start")
        if (selectedData != null) {
            val skuDetails = googleSelected
            if (skuDetails != null) {
                mSku = skuDetails.productId
                val orderStr = SPCommonUtils.getInstance().getOrderInfo(mSku)
                if(!TextUtils.isEmpty(orderStr))
                {
                    //查询下Google是否有对应付款
                    GoogleBillingUtils.getInstance()
                            ?.checkPurchases(this@GoogleBillingActivity, skuDetails, object : GoogleBillingUtils.CheckListener {
                                override fun success(isHave: Boolean, purchase: Purchase) {
                                    isNeedBug = true
                                    checkOrder(purchase)
                                }

                                override fun error(resultCode: Int) {
                                    LogUtil.d(TAG, "checkPurchases resultCode:$resultCode")
                                }
                            })
                }else{
                    TcpRequestHelper.getInstance().createChargeOrder(getGoodIdByGoogleId(mSku))
                }

            } else {
                ToastShow(resources.getString(R.string.connect_google_pay_error))
            }
        }
    }
     /**
      * Returns the server id of the first product whose thirdId matches, or 0 when none does. For
      * example, a server product with id 12 and thirdId "x" gives 12 for "x".
      */
     private fun getGoodIdByGoogleId(googleId:String):Int{
         for (goodsBean in dataListFromServer) {
             if (goodsBean.data?.thirdId==googleId) {
                 return goodsBean.data!!.id
             }
         }
         return 0
    }

    /**
     * Reached from handleSuccess when isNeedBug is true. With a cached order, Google is queried
     * again only if the cached sku equals the selected product id. With no cache, it is queried
     * unconditionally. A sku mismatch does nothing.
     */
    private fun gotoBuy() {
        if (selectedData != null) {
            val skuDetails = googleSelected
            if (skuDetails != null) {
                val productId = skuDetails.productId
                val gson = Gson()
                val orderStr = SPCommonUtils.getInstance().getOrderInfo(productId)
                if (!TextUtils.isEmpty(orderStr)) {
                    val billingBean = gson.fromJson(orderStr, BillingBean::class.java)

                    // 若订单没被服务器确认，则再次验证订单信息是否与google信息一致
                    if (productId == billingBean.sku) {
                        GoogleBillingUtils.getInstance()?.checkPurchases(
                                this,
                                skuDetails,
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
                } else {
                    GoogleBillingUtils.getInstance()?.checkPurchases(this,
                            skuDetails,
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
            }
        }
    }

    /**
     * A linear search of googleDataList by productId against the selected thirdId. It returns null
     * when Google did not return that product.
     */
    private val googleSelected: ProductDetails?
        get() {
            val goodsId = selectedData!!.thirdId
            for (index in googleDataList.indices) {
                val skuDetails = googleDataList.get(index)
                LogUtil.d(TAG, "skuDetail:$skuDetails goodsId:$goodsId")
                if (skuDetails.productId == goodsId) {
                    return skuDetails
                }
            }
            return null
        }

    /**
     * 校验订单
     *
     * @param purchase
     */
    fun checkOrder(purchase: Purchase) {

        mPurchase = purchase
        val jsonStr = purchase.originalJson
        val signature = purchase.signature

        val skuDetails = googleSelected
        if (skuDetails != null) {
            val returnorderId: Long

            // 检查用户标记还是使用 支付插件查询标记
            if (isNeedBug) {
                returnorderId = 0
            } else {
                returnorderId = mOrderId
            }

            // 本地缓存有订单信息时，使用缓存中的订单id
            val orderStr = SPCommonUtils.getInstance().getOrderInfo(mSku)
            // A cached BillingBean overrides both choices. For example, with mOrderId 57,
            // isNeedBug false and no cache, 57 is sent. If the cache holds order 40, 40 is sent
            // instead.
            var orderId = returnorderId
            if (!TextUtils.isEmpty(orderStr)) {
                val gson = Gson()
                val billingBean = gson.fromJson(orderStr, BillingBean::class.java)
                orderId = billingBean.orderId
            }
            LogUtil.d(TAG, "checkOrder originalJson:$jsonStr signature:$signature title:$title")
            TcpRequestHelper.getInstance()
                    .checkChargeOrder(signature,jsonStr,orderId)// 检查订单信息
        }
    }

    /**
     * 请求google支付后的回调
     *
     * @param purchase
     */
    override fun success(purchase: Purchase) {
        LogUtil.d(TAG, "buy success")
        val gson = Gson()
        val billingBean = BillingBean(mOrderId, mSku, purchase.originalJson, purchase.getOriginalJson())
        val orderStr = gson.toJson(billingBean)
        SPCommonUtils.getInstance().templeGoodSku = mSku
        SPCommonUtils.getInstance().setOrderInfo(orderStr, mSku)
        isNeedBug = false
        checkOrder(purchase)
    }
    /**
     * 验证订单完成
     */
    override fun handleSuccess() {
        LogUtil.d(TAG, "handleSuccess isNeedBug:$isNeedBug")
        if (isNeedBug) {
            gotoBuy()
        }
    }

    override fun error(error: Int) {

    }

    /**
     * 验证订单失败
     *
     * @param error
     */
    override fun handleError(error: String) {}

    /**
     * 发生错误
     *
     * @param state
     * @param error
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        LogUtil.d(TAG, "Error state:$state error:$error")
        runOnUiThread {
            DialogUtils.getInstence().dismiss()
            if (targetImpl.toString().contains(TAG) && state == 223) {
                //重新
                val skuDetails = googleSelected
                val sku = skuDetails!!.productId
                SPCommonUtils.getInstance().setOrderInfo("", sku)
                toBuyByGoogle()
            }
        }
    }

    /**
     * Makes the status bar transparent and lays content out behind it, keeping stable insets.
     */
    private fun immersive() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var option = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        option = option or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = option
    }


    /**
     * 收到返回的数据
     *
     * @param state
     * @param data
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            DialogUtils.getInstence().dismiss()
            if(targetImpl.toString().contains(TAG)){
                // 判断返回的数据类型对不对
                if (state != null) {
                    when (state) {
                        "a7778c40" -> {
                            // Collects each server product's thirdId and asks Google for their
                            // details. Rows are built in the callback from every server product,
                            // including ones Google did not return.
                            val goods = (data as Charge.get_products_ack).listList
                            LogUtil.d(TAG, "CRC_GET_PRODUCTS_ACK goods:$goods")

                            val skuList = ArrayList<String>()
                            for (i in goods) {
                                LogUtil.d(TAG, "CRC_GET_PRODUCTS_ACK goodsInfo:" + i.thirdId)
                                skuList.add(i.thirdId)
                            }
                            GoogleBillingUtils.getInstance()?.checkBilling(skuList,
                                    object : GoogleBillingUtils.GoodsListener {
                                        override fun success(mutableList: MutableList<ProductDetails>) {
                                            // Posts back to the UI thread before touching
                                            // googleDataList and the adapter.
                                            runOnUiThread {
                                                // 获取从google返回的商品列表
                                                googleDataList = mutableList
                                                LogUtil.d(
                                                    TAG,
                                                    "goods size:" + goods.size + " googleDataList size:" + googleDataList.size
                                                )
                                                // 将后台返回的商品列表与google返回的商品列表（商品详细信息）组合在一起
                                                for (i in goods) {
                                                    val goodsBean = GoodsBean()
                                                    goodsBean.data = i
                                                    LogUtil.d(TAG,"sku:${i.thirdId}")
                                                    goodsBean.cate = i.cate
                                                    dataListFromServer.add(goodsBean)
                                                }

                                                LogUtil.d(TAG,"dataListFromServer:${dataListFromServer.toString()}")
                                                adapter?.addAll(dataListFromServer)
                                                adapter?.notifyDataSetChanged()

                                                //判断是否调转过来直接购买的
                                                if (isFirst) {
                                                    for (i in dataListFromServer) {
                                                        if (i.cate == 4) {
                                                            selectedData = i.data
                                                            toBuyByGoogle()
                                                            break
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    })
                        }
                        "a7778c3c" -> {
                            // 获取到订单信息
                            val ack = data as Charge.create_charge_order_ack
                            // The reply's order id is kept for the cached BillingBean. Google is
                            // then queried for the current selection, which must still resolve,
                            // because of the !! here.
                            mOrderId = ack.orderId
                            val skuDetails = googleSelected
                            GoogleBillingUtils.getInstance()?.checkPurchases(this@GoogleBillingActivity, skuDetails!!, object : GoogleBillingUtils.CheckListener {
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
                            // 更新钻石数量
                            val coinsPlus = (data as Charge.check_charge_order_ack).coins
                            val money = findViewById<TextView>(R.id.money_tv).text.toString()
                            LogUtil.d(TAG, "checkChargeOrder success coins:$coinsPlus text:$money")
                            val coin = money.toDouble() + coinsPlus

                            SPUserUtils.getInstance().setCoin(coin)
                            findViewById<TextView>(R.id.money_tv).text = Utils.getInstance().doubleToString(coin, 2)

                            // Clears the cache under the key that success recorded, then blanks
                            // that key so the same entry is not cleared twice.
                            val templeSku = SPCommonUtils.getInstance().templeGoodSku
                            //清除本地缓存的订单信息
                            if(!TextUtils.isEmpty(templeSku)){
                                SPCommonUtils.getInstance().setOrderInfo("", templeSku)
                                SPCommonUtils.getInstance().templeGoodSku = ""
                            }

                            //删除第一个首充的button 按钮

                            for(info:GoodsBean in adapter?.allData!!){
                                if(info.cate == 4){
                                    adapter?.remove(info)
                                    break
                                }
                            }

                            LogUtil.d(TAG, "checkChargeOrder success end")
                        }
                        "a7778d05" -> {
                            // Grade 0 shows the subscription button, and any other grade hides it.
                            val grade = (data as User.Get_vip_res).grade
                            SPUserUtils.getInstance().setPlusStep(grade)
                            LogUtil.d(TAG, "CRC_RES_GET_VIP grade:" + grade)
                            if (grade == 0){
                                setBuyView(false)
                            }else{
                                setBuyView(true)
                            }
                        }
                        "a7778d07" -> {
                            // Keeps the server's plus order id, then starts the Google
                            // subscription purchase for subscriptionGood.
                            val vip = (data as User.Create_vip_order_res).orderId
                            plusOrderId = vip
                            //获取到过订单信息后进行购买
                            GoogleBillingUtils.getInstance()?.buySubscription(this,subscriptionGood!!)
                        }
                        "a7778d15" -> {
                            // Stores the grade and avatar frame from the verified subscription. As
                            // in the Get_vip_res branch, grade 0 shows the buy button and any
                            // other grade hides it.
                            val ack = data as User.Check_google_vip_order_res
                            // 用户会员等级，不为0，则为会员，若为0，则不是会员
                            val grade = ack.grade
                            SPUserUtils.getInstance().setPlusStep(grade)
                            // 背景圈
                            SPUserUtils.getInstance().setPlusCircle(ack.avatarFrame)

                            LogUtil.d("PlusActivity", "CRC_RES_CHECK_VIP_ORDER grade:$grade")
                            if (grade == 0){
                                setBuyView(false)
                            }else{
                                setBuyView(true)
                            }
                        }

                        "a8000015" -> {
                            val res = data as UsersMid.ResSupportUser
                            LogUtil.d(TAG, "---UsersMid.ResSupportUser---: $res")
                            // A uid of 0 gives a network error toast. Otherwise the support user
                            // is saved as a friend, AppManager is asked to finish ChatActivity,
                            // and a new chat is opened with that user's id, avatar and nickname.
                            if(res.uc.uid != 0)
                            {
                                //对方加入自己的好友列表
                                UserFriendsHelper.getSingleton().InsertData(UserFriendsInfoBean(res.uc, 1))
                                AppManager.getAppManager().finishActivity(ChatActivity::class.java)
                                val intent = Intent(this@GoogleBillingActivity, ChatActivity::class.java)
                                intent.putExtra("QueryId", res.uc.uid)
                                intent.putExtra("avatar", res.uc.avatar)
                                intent.putExtra("nickName", res.uc.nickName)
                                intent.putExtra("isSupport", true)
                                AppManager.getAppManager().simpleStartActivity(this@GoogleBillingActivity,intent)
                            } else {
                                toastShow(resources.getString(R.string.network_error_info))
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * 没有返回的数据
     *
     * @param state 状态
     */
    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread {
            DialogUtils.getInstence().dismiss()
            if(targetImpl.toString().contains(TAG))
            {
                if (state == "a7778c6e") {
                    findViewById<TextView>(R.id.money_tv).text = SPUserUtils.getInstance().coin
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the MsgService listener under the same TAG that init registered.
        MsgService.closeListener(TAG)
    }

    /**
     * Closes the loading dialog when it times out without a reply.
     */
    override fun dialogTimeOut() {
        DialogUtils.getInstence().dismiss()
    }
    /**
     * True means the user already has a subscription, so the buy button is hidden.
     */
    private fun setBuyView(isAutoRenew: Boolean) {
        if (isAutoRenew) {// 状态为自动续费
            findViewById<LinearLayout>(R.id.vip_buy).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.vip_buy).visibility = View.VISIBLE
        }
    }
    companion object {
        /**
         * Used both as the MsgService listener key and as the substring matched against
         * targetImpl.toString(), so changing it changes which replies this screen handles.
         */
        const val TAG = "GoogleBillingActivity"
    }
}
