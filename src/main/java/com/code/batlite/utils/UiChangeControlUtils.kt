/*
 * Holds one process-wide reference per listener type in companion-object fields. A screen
 * registers itself through a setter, and code elsewhere fetches it through the matching getter and
 * calls it. Each setter overwrites its slot, so only the last registrant is reached. A registered
 * object stays referenced until it is replaced, set to null, or cleared by a close method. The
 * fields are plain vars, and the class adds no thread handling of its own.
 */
package com.code.batlite.utils

import com.code.batlite.AutoLoginCompleteListener
import com.code.batlite.AvatarChangeListener
import com.code.batlite.CallPageListener
import com.code.batlite.CallSuccessListener
import com.code.batlite.CardItemClickListener
import com.code.batlite.CoverChangeListener
import com.code.batlite.FeedChangeListener
import com.code.batlite.GotoMatchListener
import com.code.batlite.ToWorkListener
import com.code.batlite.UpdateRedListener
import com.code.batlite.UpdateStoryListener
import com.code.batlite.widget.SearchGenderChangeListener

/**
 * One slot per UI listener, so one screen can reach another: the screen that shows a change
 * registers itself, the one that causes it reads the slot. Setting a slot replaces its holder.
 */
class UiChangeControlUtils {
    companion object {
        /**
         * Every slot starts as null, and getters return null until something is set. Callers
         * therefore have to null-check before invoking.
         */
        private var callPageListener: CallPageListener? = null
        private var avatarChangeListener: AvatarChangeListener? = null
        private var updateRedListener: UpdateRedListener? = null
        private var toWorkListener: ToWorkListener? = null
        private var autoLoginCompleteListener: AutoLoginCompleteListener? = null
        private var callSuccessListener: CallSuccessListener? = null
        private var coverChangeListener: CoverChangeListener? = null
        private var updateStoryListener: UpdateStoryListener? = null
        private var searchGenderChangeListener: SearchGenderChangeListener? = null
        private var gotoMatchListener: GotoMatchListener? = null
        private var feedListener: FeedChangeListener? = null
        private var cardItemClickListener: CardItemClickListener? = null

        /**
         * Passing null empties the slot, with the same effect as the close methods on other slots.
         */
        fun setCallPageListener(listener: CallPageListener?) {
            callPageListener = listener
        }

        fun setAvatarChangeListener(listener: AvatarChangeListener?) {
            avatarChangeListener = listener
        }

        fun setUpdateRedListener(listener: UpdateRedListener?) {
            updateRedListener = listener
        }

        /**
         * Returns whatever was registered last. If a screen registered and was then replaced, only
         * the newer one receives calls.
         */
        fun getUpdateRedListener(): UpdateRedListener? = updateRedListener

        fun setToWorkListener(listener: ToWorkListener?) {
            toWorkListener = listener
        }

        fun getToWorkListener(): ToWorkListener? = toWorkListener

        fun setAutoLoginCompleteListener(listener: AutoLoginCompleteListener?) {
            autoLoginCompleteListener = listener
        }

        fun getAutoLoginCompleteListener(): AutoLoginCompleteListener? = autoLoginCompleteListener

        /**
         * Returns null whenever closeCallSuccessListener has run since the last registration.
         */
        fun getCallSuccessListener(): CallSuccessListener? = callSuccessListener

        /**
         * Dropping the reference stops calls to the registrant and lets it be collected once
         * nothing else holds it.
         */
        fun closeCallSuccessListener() {
            callSuccessListener = null
        }

        fun setCoverChangeListener(listener: CoverChangeListener?) {
            coverChangeListener = listener
        }

        fun getCoverChangeListener(): CoverChangeListener? = coverChangeListener

        /**
         * Same effect as setCoverChangeListener(null), which leaves getCoverChangeListener
         * returning null.
         */
        fun closeCoverChangeListener() {
            coverChangeListener = null
        }

        fun setUpdateStoryListener(listener: UpdateStoryListener?) {
            updateStoryListener = listener
        }

        /**
         * Empties the story slot, so a later update finds no one to notify until a new listener is
         * set.
         */
        fun closeUpdateStoryListener() {
            updateStoryListener = null
        }

        fun setSearchGenderChangeListener(listener: SearchGenderChangeListener?) {
            searchGenderChangeListener = listener
        }

        fun getSearchGenderChangeListener(): SearchGenderChangeListener? = searchGenderChangeListener

        /**
         * Replaces any earlier holder. The old one is neither told nor kept.
         */
        fun setGotoMatchListener(listener: GotoMatchListener?) {
            gotoMatchListener = listener
        }

        fun getGotoMatchListener(): GotoMatchListener? = gotoMatchListener

        fun setFeedListener(listener: FeedChangeListener?) {
            feedListener = listener
        }

        /**
         * Like the other setters, a second screen registering here silently takes the slot from
         * the first.
         */
        fun setCardItemClickListener(listener: CardItemClickListener?) {
            cardItemClickListener = listener
        }

        fun getCardItemClickListener(): CardItemClickListener? = cardItemClickListener
    }
}
