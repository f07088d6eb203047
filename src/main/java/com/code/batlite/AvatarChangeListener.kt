/*
 * Declares one no-argument callback, avatarChange, for implementing classes to provide.
 */
package com.code.batlite

interface AvatarChangeListener {

    fun avatarChange()
}
