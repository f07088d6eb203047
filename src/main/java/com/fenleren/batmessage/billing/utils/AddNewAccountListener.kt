/*
 * Declares a single-method callback that hands an account string and its Long id to an
 * implementer.
 */
package com.fenleren.batmessage.billing.utils

interface AddNewAccountListener {
    fun addAccount(account: String, accountId: Long)
}
