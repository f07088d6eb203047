/*
 * Declares one callback, pageStatus, which receives a single integer uiMark.
 */
package com.code.batlite

interface FeedPageListener {

    fun pageStatus(uiMark: Int)
}
