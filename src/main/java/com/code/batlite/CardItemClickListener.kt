/*
 * Declares one callback, click, which receives a single BatCardViewBean argument.
 */
package com.code.batlite

import com.code.batlite.bean.BatCardViewBean

interface CardItemClickListener {

    fun click(bean: BatCardViewBean)

}
