/*
 * Mutable holder for one billing record; every field has a default, so an instance can be created
 * empty and filled one field at a time, and toString prints every field for logging.
 */
package com.code.batlite.billing.utils

class ReceiptsAndPayments {
    /**
     * gold and time are nullable and print as null in toString when unset.
     */
    var gold: Int? = 0
    var bean: Double = 0.0
    var add: Boolean = false
    var time: Long? = null
    var createTime: String? = ""
    var status: Int = 1
    var orderId: Long = 0
    var goldCate = 1
    var longOrderId: Long = 0
    var description: String = ""
    var type: Int = 0
    var gameId: Int =0
    var gameName: String = ""
    var waterId: String = ""
    var reward: Double = 0.0

    override fun toString(): String {
        return "ReceiptsAndPayments(gold=$gold, bean=$bean, add=$add, time=$time, createTime=$createTime, status=$status, orderId=$orderId, goldCate=$goldCate, longOrderId=$longOrderId, description='$description', type=$type, gameId=$gameId, gameName='$gameName', waterId='$waterId', reward=$reward)"
    }
}
