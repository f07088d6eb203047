/*
 * Plain mutable pair of a gift count and an image URL that GiftShowHolder binds.
 */
package com.code.batlite.holder.contact

class ModelGiftBean {
    var giftNum: Int = 0
    var giftUrl: String = ""
}
