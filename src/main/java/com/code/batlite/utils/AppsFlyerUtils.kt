/*
 * Sends app analytics events to the AppsFlyer SDK, each through the application context obtained
 * from Iapplication. Each event method pairs a fixed event name with one of three reusable
 * parameter maps held in this object.
 */
package com.code.batlite.utils

import com.android.billingclient.api.ProductDetails
import com.appsflyer.AppsFlyerLib
import com.code.batlite.applicatioin.Iapplication

object AppsFlyerUtils {
    const val TAG = "AppsFlyerUtils"

    /**
     * Nothing in this object writes to this map, so launch, registration and login events go out
     * with no parameters.
     */
    private val defaultEventValues = HashMap<String, Any>()
    /**
     * This map is shared across calls: each call overwrites "type" and "id", so it only ever holds
     * the latest purchase click.
     */
    private val clickBuyEventValues = HashMap<String, Any>()
    private val buySuccessEventValues = HashMap<String, Any>()

    fun openAppEven() {
        AppsFlyerLib.getInstance().logEvent(Iapplication.getInstance().applicationContext,
            "launch_app", defaultEventValues)
    }

    fun registerSuccessEven() {
        AppsFlyerLib.getInstance().logEvent(Iapplication.getInstance().applicationContext,
            "registration", defaultEventValues)
    }

    fun loginEven() {
        AppsFlyerLib.getInstance().logEvent(Iapplication.getInstance().applicationContext,
            "login", defaultEventValues)
    }

    fun clickBuyEven(type: Int, skuDetails: ProductDetails) {
        clickBuyEventValues["type"] = type
        clickBuyEventValues["id"] = skuDetails.productId
        AppsFlyerLib.getInstance().logEvent(Iapplication.getInstance().applicationContext,
            "In_app_cart", clickBuyEventValues)
    }

    fun buySuccessEven(type: Int) {
        buySuccessEventValues["type"] = type
        AppsFlyerLib.getInstance().logEvent(Iapplication.getInstance().applicationContext,
            "purchase", buySuccessEventValues)
    }
}
