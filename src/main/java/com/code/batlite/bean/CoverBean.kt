/*
 * Describes one cover image entry: its path, hash, file extension and id, an avatar flag, a type
 * code and an avatar-update status. The codes for type and status are kept in the companion
 * object.
 */
package com.code.batlite.bean

class CoverBean {
    /**
     * [1 添加; 0 删除]
     */
    var type = NORMAL

    var imagePath: String = ""
    var hash: String = ""
    var fileExt: String = ""

    var id: Int = 0
    var isAvatar = false

    /**
     * [0 未更新头像; 1 更新头像]
     */
    var status = 0

    override fun toString(): String {
        return "CoverBean(type=$type, imagePath='$imagePath', hash='$hash', fileExt='$fileExt', id=$id, isAvatar=$isAvatar, status=$status)"
    }


    companion object {
        /**
         * NORMAL and DELETE both equal 0, so a type of 0 cannot tell them apart.
         */
        const val NORMAL = 0

        /**
         * [1 添加]
         */
        const val ADD = 1

        /**
         * [0 删除]
         */
        const val DELETE = 0

        /**
         * [1 更新头像]
         */
        const val UPDATE_AVATAR = 1
    }
}
