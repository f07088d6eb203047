/*
 * Declares translateSuccess, which receives two strings named translate and fp.
 */
package com.code.batlite

interface TranslateResultListener {

    fun translateSuccess(translate: String, fp: String)
}
