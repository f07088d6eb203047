/*
 * Holds one account row: its address and id, plus selected and default flags.
 */
package com.code.batlite.bean

class ChooseAccountBean {
    var address = ""
    var isSelect = false
    var isDefault = false
    var accountId = 0L
}
