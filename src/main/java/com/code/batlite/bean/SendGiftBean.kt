/*
 * Holds one gift send: the gift's id, name, description and image, a user's avatar, name and uid,
 * and a count.
 */
package com.code.batlite.bean

class SendGiftBean {
    override fun toString(): String {
        return "SendGiftBean(giftId=$giftId, giftName='$giftName', giftDesc='$giftDesc', avatar='$avatar', name='$name', giftImg='$giftImg', uid=$uid, count=$count)"
    }

    var giftId = 0
    var giftName: String = ""
    var giftDesc: String = ""
    var avatar: String = ""
    var name: String = ""
    var giftImg: String = ""
    var uid = 0
    /**
     * The count starts at 1.
     */
    var count = 1
}
