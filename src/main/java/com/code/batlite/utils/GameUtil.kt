/*
 * Process-wide holder for one AddNewAccountListener: a caller registers it, another fetches it
 * through getInstance, and closeNewAccountListener drops the reference.
 */
package com.code.batlite.utils

import com.fenleren.batmessage.billing.utils.AddNewAccountListener

class GameUtil {
    var addNewAccountListener: AddNewAccountListener? = null

    fun setNewAccountListener(addNewAccountListener: AddNewAccountListener) {
        this.addNewAccountListener = addNewAccountListener
    }

    fun getNewAccountListener(): AddNewAccountListener? {
        // Returns null until a listener is set, and again after it is closed.
        return if (addNewAccountListener != null) {
            addNewAccountListener
        } else null
    }

    fun closeNewAccountListener() {
        if (addNewAccountListener != null) {
            addNewAccountListener=null
        }
    }

    companion object {
        private var gameUtil: GameUtil? = null
        /**
         * Creates the single instance on the first call under a class lock; every later call
         * returns that same object.
         */
        fun getInstance(): GameUtil? {
            if (gameUtil == null) {
                synchronized(GameUtil::class.java) {
                    if (gameUtil == null) {
                        gameUtil = GameUtil()
                    }
                }
            }
            return gameUtil
        }
    }
}
