/*
 * Declares two callbacks: one receives an Int, the other a price String.
 */
package com.code.batlite.widget

interface SearchGenderChangeListener {

    fun onEnsure(data: Int)

    fun onBuy(price: String)

}
