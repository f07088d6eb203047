/*
 * Mutable holder pairing a Charge.product with an optional Play Billing ProductDetails, three
 * boolean flags, and a category number that defaults to 1.
 */
package com.code.batlite.billing.utils

import lorbenix.Charge
import com.android.billingclient.api.ProductDetails

class GoodsBean() {
    var data: Charge.product? = null
    var isSelected: Boolean = false
    var isRecommend: Boolean = false
    var isPlus: Boolean = false

    /**
     * 订阅选项
     */
    var sub: ProductDetails? = null
    override fun toString(): String {
        // A null data prints as "null", because Kotlin's toString on a nullable receiver never
        // throws.
        return "GoodsBean(data=" + data.toString() + ", isSelected=" + isSelected + ", isRecommend=" + isRecommend + ", isPlus=" + isPlus + ", sub=" + sub + " cate=" + cate + ")"
    }

    var cate: Int = 1
}
