/*
 * Pairs a shown name with its index and number, and the picker displays countryName.
 */
package com.code.batlite.bean

/**
 * One entry of the report reason list: its position, code and shown name.
 */
class CountryBean(val index: Int, val countryNumber: String, var countryName: String) {
    fun getPickerViewText(): String = countryName
}
