/*
 * Declares updateSuccess, which receives an integer coverId and a storyUrl string.
 */
package com.code.batlite

interface UpdateStoryListener {

  fun updateSuccess(coverId: Int, storyUrl: String)
}
