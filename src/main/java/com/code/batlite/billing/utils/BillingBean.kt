/*
 * Mutable data holder for one purchase: order id, sku, JSON and signature.
 */
package com.code.batlite.billing.utils

data class BillingBean(
/**
 * 订单orderId
 */
var orderId:Long
,
var sku:String/** json data */,
    var originalJson:String,
    var signature:String
)
