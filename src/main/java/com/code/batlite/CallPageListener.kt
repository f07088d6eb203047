/*
 * Declares one callback, jump, which takes a single isNeedMatch boolean flag.
 */
package com.code.batlite

interface CallPageListener {

    fun jump(isNeedMatch: Boolean)
}
