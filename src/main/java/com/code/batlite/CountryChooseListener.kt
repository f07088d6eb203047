/*
 * Declares one callback, chooseResult, which receives a country string argument.
 */
package com.code.batlite

interface CountryChooseListener {

    fun chooseResult(country: String)
}
