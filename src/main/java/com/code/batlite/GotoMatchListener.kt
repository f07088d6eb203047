/*
 * Declares one no-argument callback, gotoMatch, for implementing classes to provide.
 */
package com.code.batlite

interface GotoMatchListener {
    
    fun gotoMatch()
}
