/*
 * Declares one no-argument callback, updateTask, for implementing classes to provide.
 */
package com.code.batlite

interface UpdateTaskListener {

    fun updateTask()
}
