/*
 * Describes one story media entry by its path, hash, file extension and id, with a type code taken
 * from the companion object.
 */
package com.code.batlite.bean

class StoryBean {
    /**
     * [1 添加; 0 删除]
     */
    var type = NORMAL
    var path: String = ""
    var hash: String = ""
    var fileExt: String = ""
    var id: Int = 0


    companion object {
        /**
         * NORMAL and DELETE both equal 0, so a new bean's default type matches DELETE.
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
    }
}
