/*
 * Declares updateRed and changeRed, both taking an integer thisLevel first.
 */
package com.code.batlite

interface UpdateRedListener {
    
    fun updateRed(thisLevel: Int, red: Int)
    
    fun changeRed(thisLevel: Int, isShow: Boolean)
}
