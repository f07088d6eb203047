package com.code.batlite.bean

/**
 * One entry of the report reason list: its position, code and shown name.
 */
class CountryBean(val index: Int, val number: String, var countryName: String)
