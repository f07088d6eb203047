/*
 * Holds in-process match state in one shared instance: the matched peer, that peer's user info and
 * an operatingType among WAIT, AGREE and DISAGREE, none of which is persisted here. The fid and
 * room id are instead parsed on each call from the matchInfo string kept by SPCommonUtils, in the
 * form "fid_roomId", split at the first underscore.
 */
package com.code.batlite.utils

import android.text.TextUtils
import lorbenix.StrangerFinder
import com.code.data.sql.sqlbean.UserFriendsInfoBean
import com.code.library.utils.SPCommonUtils

class MatchUtils {


    /**
     * Starts at WAIT; callers set it to one of the companion constants.
     */
    var operatingType = WAIT

    private var mMatchPeer: StrangerFinder.matched_peer? = null
    private var mUserInfo: UserFriendsInfoBean? = null

    fun getMatchUserInfo(): UserFriendsInfoBean? {
        return mUserInfo
    }

    fun setMatchUserInfo(userInfo: UserFriendsInfoBean) {
        mUserInfo = userInfo
    }


    /**
     * "12_abc" gives 12; an empty string or one without an underscore gives 0, and a non-numeric
     * prefix makes toInt throw NumberFormatException.
     */
    fun getMatchInfoFid():Int?{
        val info = SPCommonUtils.getInstance().matchInfo
        if (TextUtils.isEmpty(info)) return 0
      val  index: Int = info.indexOf("_")
        if (index != -1) {
            val fid: String = info.substring(0, index)
            return fid.toInt()
        }
        return 0
    }

    /**
     * Everything after the first underscore is returned, so "12_ab_c" gives "ab_c"; an empty
     * string or one without an underscore gives "".
     */
    fun getMatchInfoRoomId():String{
        val info = SPCommonUtils.getInstance().matchInfo
        if (TextUtils.isEmpty(info)) return ""
        val  index: Int = info.indexOf("_")
        if (index != -1) {
            //matchInfo 格式为 "fid_roomId"
            val fid: String = info.substring(index+1)
            return fid
        }
        return ""
    }

    fun setMatchSuccessInfo(matchPeer: StrangerFinder.matched_peer) {
        mMatchPeer = matchPeer
    }

    fun getMatchSuccessInfo(): StrangerFinder.matched_peer? {
        return mMatchPeer
    }

    companion object {
        private var matchUtils: MatchUtils? = null
        fun getInstance(): MatchUtils {
            if (matchUtils == null) {
                synchronized(MatchUtils::class.java) {
                    if (matchUtils == null) {
                        matchUtils = MatchUtils()
                    }
                }
            }
            return matchUtils!!
        }

        const val TAG = "MatchUtils"

        const val WAIT = 0
        const val AGREE = 1
        const val DISAGREE = 2
    }
}
