/*
 * Wraps the Play Billing client as one shared instance for querying products, buying, and
 * finishing purchases. initBillingClient must run first: it builds the client and connects.
 * Methods that use billingClient!! throw before that, and the others do nothing. A purchase starts
 * in buy and comes back through onPurchasesUpdated. There each purchase is consumed by
 * handleOncePurchase and passed to payListener. The result of the consume or acknowledge step goes
 * to handleListener. checkFailOrder replays purchases that are still open. It also resends a
 * locally stored order to the server. Both listener fields are shared by every call and are
 * replaced or cleared by the callers.
 */
package com.code.batlite.billing.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.code.batlite.utils.AppsFlyerUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.library.utils.LogUtil
import com.code.library.utils.SPCommonUtils
import com.google.gson.Gson

/**
 * It sets itself as the PurchasesUpdatedListener of every client it builds, so each launched
 * billing flow reports back to onPurchasesUpdated in this object.
 */
class GoogleBillingUtils :
    PurchasesUpdatedListener {

    /**
     * Stays null until initBillingClient runs. Each later call to initBillingClient replaces it
     * with a new client.
     */
    private var billingClient: BillingClient? = null

    /**
     * Receives the outcome of every consume and acknowledge path. There is one slot, so
     * setHandleListener replaces any earlier listener rather than adding a second one.
     */
    private var handleListener: HandleListener? = null

    /**
     * Only onPurchasesUpdated calls it. After closePayListener, purchases are still consumed, but
     * no one is told about them.
     */
    private var payListener: PayListener? = null

    private var selectSkuDetails: ProductDetails? = null

    interface HandleListener {
        fun handleSuccess()
        fun handleError(error: String)
    }

    interface PayListener {
        fun success(purchase: Purchase)
        fun error(error: Int)
    }

    /**
     * isHave is always true when success is called, and success is called once per existing
     * purchase. error gets the numeric response code of a failed query.
     */
    interface CheckListener {
        fun success(isHave: Boolean, purchase: Purchase)
        fun error(resultCode: Int)
    }

    /**
     * Called only when the query returns OK. On any other code no callback fires at all.
     */
    interface GoodsListener {
        fun success(mutableList: MutableList<ProductDetails>)
    }

    /**
     * disconnect can arrive after an earlier success. Nothing in this class reconnects the client
     * afterwards.
     */
    interface InitListener {
        fun success()
        fun error(error: String)
        fun disconnect()
    }

    /**
     * Runs two separate recoveries. First, an async query of owned SUBS purchases sends each one
     * to handleOncePurchase. Second, the order saved under templeGoodSku is resent to the server.
     * The second step does not wait for the first, so the server call usually starts before the
     * query result arrives.
     */
    fun checkFailOrder() {
        LogUtil.d(TAG, "checkFailOrder start")
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.d(TAG, "checkFailOrder responseCode:${billingResult.responseCode}")
                // An empty list only skips the loop. A non-OK code only produces the log line
                // below.
                if (purchases.size > 0) {
                    for (purchase in purchases) {
                        handleOncePurchase(purchase)
                    }
                }
            } else {
                LogUtil.d(TAG, "checkFailOrder error:${billingResult.responseCode}")
            }
        }

        // Both the stored SKU and the order JSON saved under it must be non-empty. If either is
        // empty, nothing is sent.
        val templeGoodSku = SPCommonUtils.getInstance().templeGoodSku
        if (!TextUtils.isEmpty(templeGoodSku)) {
            val orderInfo = SPCommonUtils.getInstance().getOrderInfo(templeGoodSku)
            if (!TextUtils.isEmpty(orderInfo)) {
                val beanInstance =
                    Gson().fromJson(orderInfo, com.code.batlite.billing.utils.BillingBean::class.java)
                // Destructures BillingBean by position. The first, third and fourth components are
                // kept, and the second is discarded.
                val (checkOrderId, _, originalJson, signature) = beanInstance
                LogUtil.d(
                    TAG,
                    "checkOrder originalJson:$originalJson" +
                            "signature:$signature" +
                            "checkOrderId:$checkOrderId"
                )
                // 向服务器验证
                TcpRequestHelper.getInstance().checkChargeOrder(signature, originalJson, checkOrderId)
            }
        }
    }

    /**
     * Each call builds a fresh client and registers this object for purchase updates. With
     * enablePendingPurchases, PENDING purchases are also delivered, and both handle methods only
     * log them.
     */
    fun initBillingClient(context: Context, initListener: InitListener) {
        LogUtil.d(TAG, "initBillingClient is start")
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
        billingClient?.let {
            it.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        LogUtil.d(
                            TAG,
                            "onBillingSetupFinished responseCode:${billingResult.responseCode}"
                        )
                        // Queries and purchases are only reliable after this point, because the
                        // connection is not usable until setup finishes OK.
                        initListener.success()
                    } else {
                        LogUtil.d(
                            TAG,
                            "onBillingSetupFinished responseCode:${billingResult.responseCode}" +
                                    " error:${billingResult.debugMessage}"
                        )
                        // Only the debug text is passed on. The numeric response code appears only
                        // in the log.
                        initListener.error(billingResult.debugMessage.toString())
                    }
                }

                override fun onBillingServiceDisconnected() {
                    LogUtil.d(
                        TAG,
                        "onBillingServiceDisconnected"
                    )
                    initListener.disconnect()
                }
            })
        }
    }

    /**
     * Looks up details for a single fixed subscription id. The list passed to success can be empty
     * if the store returns no match.
     */
    fun checkSubBilling(goodsListener: GoodsListener) {
        LogUtil.d(TAG, "checkSubBilling is start")
        val skuList: MutableList<QueryProductDetailsParams.Product> = arrayListOf()
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.popchat.vip")
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        skuList.add(product)

        val params: QueryProductDetailsParams.Builder =
            QueryProductDetailsParams.newBuilder().setProductList(
                skuList
            )
        // If billingClient is null, the query is skipped and goodsListener is never called.
        billingClient?.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.d(
                    TAG,
                    "checkSubBilling querySkuDetailsAsync responseCode" + billingResult.responseCode
                            + "\nproductDetailsList size " + productDetailsList.size
                )
                goodsListener.success(productDetailsList)
            }

        }
    }

    /**
     * Works like checkSubBilling but for one-time INAPP products. It adds one Product entry per id
     * in skuList, in the same order.
     */
    fun checkBilling(skuList: ArrayList<String>, goodsListener: GoodsListener) {
        LogUtil.d(TAG, "checkBilling is start")
        val skuIdList: MutableList<QueryProductDetailsParams.Product> = arrayListOf()
        for (sku in skuList) {
            val product = QueryProductDetailsParams.Product.newBuilder().setProductId(
                sku
            ).setProductType(BillingClient.ProductType.INAPP).build()
            skuIdList.add(product)
        }
        val params: QueryProductDetailsParams.Builder = QueryProductDetailsParams.newBuilder().setProductList(skuIdList)
        billingClient?.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.d(
                    TAG,
                    "querySkuDetailsAsync responseCode" + billingResult.responseCode
                            + "\nproductDetailsList size " + productDetailsList.size
                )
                goodsListener.success(productDetailsList)
            }
        }
    }

    /**
     * Acknowledges a PURCHASED subscription and reports the result to handleListener. orderId
     * appears only in the log. PENDING and other states are only logged, and handleListener gets
     * no callback for them.
     */
    fun handleSubPurchase(
        purchase: Purchase,
        orderId: String,
        isNeedAcknowledged: Boolean
    ) {
        //从google order中获取
        val originalJson = purchase.originalJson
        //从google order中获取
        val signature = purchase.signature
        LogUtil.d(
            TAG,
            "handlePurchase originalJson:" + originalJson +
                    " signature:" + signature +
                    " state:" + purchase.purchaseState + " orderId:" + orderId
        )
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            LogUtil.d(TAG, "isAcknowledged:" + purchase.isAcknowledged)
            if (!isNeedAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) { billingResult ->
                    LogUtil.d(
                        TAG,
                        "acknowledgePurchaseParams billingResult:" + billingResult.debugMessage
                    )
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Reports with argument 0 before notifying the listener. The consume path
                        // in handleOncePurchase uses 1 instead.
                        AppsFlyerUtils.buySuccessEven(0)
                        if (handleListener != null) {
                            handleListener?.handleSuccess()
                        }
                    } else {
                        if (handleListener != null) {
                            handleListener?.handleError(billingResult.debugMessage.toString())
                        }
                    }
                }
            } else {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) { billingResult ->
                    LogUtil.d(
                        TAG,
                        "acknowledgePurchaseParams billingResult:" + billingResult.debugMessage
                    )
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        AppsFlyerUtils.buySuccessEven(0)
                        if (handleListener != null) {
                            handleListener?.handleSuccess()
                        }
                    } else {
                        if (handleListener != null) {
                            handleListener?.handleError(billingResult.debugMessage.toString())
                        }
                    }
                }
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            LogUtil.d(
                TAG,
                "purchase.purchaseState:" + purchase.purchaseState
            )
        }
    }

    /**
     * Consumes a PURCHASED purchase so the product can be bought again, then reports it through
     * AppsFlyerUtils and handleListener. A failed consume is only logged, so handleListener hears
     * nothing. PENDING purchases are left untouched.
     */
    private fun handleOncePurchase(purchase: Purchase) {
        //从google order中获取
        val originalJson = purchase.originalJson
        //从google order中获取
        val signature = purchase.signature
        LogUtil.d(
            TAG,
            "handlePurchase originalJson:" + originalJson +
                    " signature:" + signature +
                    " state:" + purchase.purchaseState +
                    " isAcknowledged:" + purchase.isAcknowledged
        )
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken).build()
            billingClient?.consumeAsync(consumeParams) { billingResult, outToken ->
                LogUtil.d(
                    TAG,
                    "consumeAsync resultCode:${billingResult.responseCode}")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    AppsFlyerUtils.buySuccessEven(1)
                    if (handleListener != null) {
                        handleListener?.handleSuccess()
                    }
                    LogUtil.d(
                        TAG,
                        "consumeAsync outToken:$outToken"
                    )
                }
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            LogUtil.d(
                TAG,
                "purchase.purchaseState:" + purchase.purchaseState
            )
        }
    }

    /**
     * 进行购买
     */
    fun buySubscription(activity: Activity, skuDetails: ProductDetails) {
        // Logs a click event with 0 here, and buy logs another with 1. A subscription purchase
        // therefore records both events.
        AppsFlyerUtils.clickBuyEven(0, skuDetails)
        buy(activity, skuDetails)
    }

    /**
     * Opens the Play purchase screen for one product. The result is not returned here. It arrives
     * later in onPurchasesUpdated, which is why payListener must be set before this runs.
     */
    private fun buy(activity: Activity, productDetails: ProductDetails) {
        LogUtil.d(
            TAG,
            "buy productDetails:" + productDetails
        )
        AppsFlyerUtils.clickBuyEven(1, productDetails)
        selectSkuDetails = productDetails
        val productDetailsParamList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken("")
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamList).build()
        // Launch the billing flow
        val launchBillingResult = billingClient?.launchBillingFlow(activity, billingFlowParams)
        // The launch result is only logged. Its code reads null when billingClient is not set.
        LogUtil.d(
            TAG,
            "buy resultCode:${launchBillingResult?.responseCode}" +
                    " message:${launchBillingResult?.debugMessage}"
        )
    }

    /**
     * Queries existing purchases of the product's own type. If any exist, they are consumed and
     * reported, and no purchase is started. Otherwise buy starts the flow for skuDetails. The loop
     * does not compare product ids, so owning any purchase of that type skips buy. For example,
     * two owned items produce two consume calls and two success(true, …) callbacks.
     */
    fun checkPurchases(activity: Activity, skuDetails: ProductDetails, listener: CheckListener) {
        val type = skuDetails.productType
        LogUtil.d(TAG, "checkPurchases type:$type")
        val result: (BillingResult, MutableList<Purchase>) -> Unit =
            { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (purchases.size > 0) {
                        for (purchase in purchases) {
                            handleOncePurchase(purchase)
                            // success fires as soon as the consume has been requested, before its
                            // result arrives.
                            listener.success(true, purchase)
                        }
                    } else {
                        buy(activity, skuDetails)
                    }
                } else {
                    listener.error(billingResult.responseCode)
                    LogUtil.d(TAG, "checkPurchases error:${billingResult.responseCode}")
                }
            }
        // Throws if initBillingClient has not run yet.
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(type)
                .build(), result
        )
    }

    /**
     * Must be called before a purchase completes; otherwise the success or error of consume and
     * acknowledge goes unreported.
     */
    fun setHandleListener(handleListener: HandleListener) {
        this.handleListener = handleListener
    }

    fun closeHandleListener() {
        if (handleListener != null) {
            handleListener = null
        }
    }

    // onPurchasesUpdated 回调
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // An OK code with a null list falls through to the last branch. payListener then receives
        // the OK code through error.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            // Every purchase takes the consume path whatever its product type. payListener.success
            // runs before the consume result comes back.
            for (purchase in purchases) {
                handleOncePurchase(purchase)
                if (payListener != null) {
                    payListener?.success(purchase)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (payListener != null) {
                payListener?.error(billingResult.responseCode)
            }
        } else {
            if (payListener != null) {
                payListener?.error(billingResult.responseCode)
            }
        }
    }

    fun setPayListener(payListener: PayListener) {
        this.payListener = payListener
    }

    fun closePayListener() {
        if (payListener != null) {
            payListener = null
        }
    }

    fun checkIsSubscription(): Boolean {
        var subscribe = false
        billingClient!!
            .queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { _, purchases ->
                subscribe = if (purchases.size > 0) purchases[0].isAutoRenewing else false
            }
        return subscribe
    }

    companion object {
        const val TAG = "GoogleBillingUtils"

        private var googleBillingUtils: GoogleBillingUtils? = null

        /**
         * Checks once without the class lock and once inside it, so concurrent first calls still
         * create only one instance.
         */
        fun getInstance(): GoogleBillingUtils? {
            if (googleBillingUtils == null) {
                synchronized(GoogleBillingUtils::class.java) {
                    if (googleBillingUtils == null) {
                        googleBillingUtils = GoogleBillingUtils()
                    }
                }
            }
            return googleBillingUtils
        }
    }
}
