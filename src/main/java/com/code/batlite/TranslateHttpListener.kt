/*
 * Declares success, with nullable data, and error, with a code and message.
 */
package com.code.batlite

interface TranslateHttpListener {

    fun success(any: Any?)

    fun error(errorCode: Int, message: String)
}
