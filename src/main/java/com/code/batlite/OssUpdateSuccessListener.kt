/*
 * Declares one no-argument callback, ossUpdateSuccess, for implementing classes to provide.
 */
package com.code.batlite

interface OssUpdateSuccessListener {

    fun ossUpdateSuccess()

}
