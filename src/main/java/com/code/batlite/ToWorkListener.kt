/*
 * Declares one no-argument callback, goWork, for implementing classes to provide.
 */
package com.code.batlite

interface ToWorkListener {

    fun goWork()
}
