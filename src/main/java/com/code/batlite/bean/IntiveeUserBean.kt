/*
 * Data class holding an invited user's nickname, avatar and uid, with generated equality and copy.
 */
package com.code.batlite.bean

data class IntiveeUserBean(var nickName: String, var avatar: String, var uid: Int) {
}
