/*
 * Declares one no-argument callback, startMatch, for implementing classes to provide.
 */
package com.code.batlite

interface MatchGoonListener {
    
    fun startMatch()
}
