/*
 * Declares one callback, dataChange, which takes an integer type and position.
 */
package com.code.batlite

interface CoverChangeListener {

  fun dataChange(type: Int, position: Int)
}
