/*
 * Declares one no-argument callback, callSuccess, for implementing classes to provide.
 */
package com.code.batlite

interface CallSuccessListener {
  
  fun callSuccess()
}
