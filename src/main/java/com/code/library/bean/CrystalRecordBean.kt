/*
 * Gson fills each field by its own name, except the two renamed keys. Untyped values inside ext
 * come back as Gson's own types, with numbers as Double.
 */
package com.code.library.bean

import com.google.gson.annotations.SerializedName

/**
 * One crystal (reward) record of the crystal_record/list reply; ID and CreatedAt keep the
 * capitalised keys of the record's base columns, ext carries extra values such as "info".
 */
class CrystalRecordBean {
    @SerializedName("ID")
    var iD: Long = 0
    @SerializedName("CreatedAt")
    var createdAt: String? = null
    var amount: Double = 0.0
    var cate: Int = 0
    var reward: Double = 0.0
    var ext: Map<String, Any>? = null

    override fun toString(): String {
        return "CrystalRecordBean(iD=$iD, createdAt=$createdAt, amount=$amount, cate=$cate, reward=$reward, ext=$ext)"
    }
}
