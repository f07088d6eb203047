/*
 * Declares one callback, change, which receives a single boolean result value.
 */
package com.code.batlite

interface FeedChangeListener {

    fun change(result: Boolean)

}
