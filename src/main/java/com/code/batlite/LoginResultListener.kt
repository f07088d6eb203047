/*
 * Declares loginSuccess, which receives an integer loginType and nullable loginData.
 */
package com.code.batlite

interface LoginResultListener {

    fun loginSuccess(loginType: Int, loginData: Any?)
}
