/*
 * Declares one callback, payResult, which receives a single boolean isPay flag.
 */
package com.code.batlite

interface CenterBillingListener {

    fun payResult(isPay: Boolean)
}
