/*
 * Holds a language code and name, plus a flag that marks whether it is selected.
 */
package com.code.batlite.bean

class ChooseLangBean {
    var isSelect = false
    var langCode = ""
    var langName = ""
}
