/*
 * Mutable holder for one invited user's id, avatar, nickname and invite time, with defaults and a
 * readable toString.
 */
package com.code.batlite.billing.utils

class InviteUserBean {

    /** 用户id */
    var uid: Int = 0

    /** 用户头像 */
    var avatar: String = ""

    /** 用户昵称 */
    var nickname: String = ""

    /** 邀请时间 */
    var inviteTime: Long = 0

    override fun toString(): String {
        return "InviteUserBean(uid=$uid, avatar='$avatar', nickname='$nickname', inviteTime=$inviteTime)"
    }


}
