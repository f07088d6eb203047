package com.code.data.sql.sqlbean

/**
 * Mutable holder for an online user's uid, avatar, name, isBestNum and plusStep, with a toString
 * that prints all five.
 */
class OnlineUserBean{

    var uid:Int = 0
    var avatar = ""
    var name = ""
    var isBestNum = false
    var plusStep = 0

    override fun toString(): String {
        return "OnlineUserBean(uid=$uid, avatar='$avatar', name='$name', isBestNum=$isBestNum" +
                ",plusStep=$plusStep" +
                ")"
    }
}
