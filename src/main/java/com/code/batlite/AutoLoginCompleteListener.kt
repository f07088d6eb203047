/*
 * Declares one no-argument callback, autoLoginComplete, for implementing classes to provide.
 */
package com.code.batlite

interface AutoLoginCompleteListener {

    fun autoLoginComplete()
}
