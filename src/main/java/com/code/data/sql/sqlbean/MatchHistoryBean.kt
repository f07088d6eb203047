package com.code.data.sql.sqlbean

/**
 * Mutable holder for one match-history record: user identity, profile, call and media fields, all
 * with defaults. toString prints only some of them and leaves out call_status, history_type,
 * media_type, duration and Out.
 */
class MatchHistoryBean {

    var uid:Int = 0
    var avatar = ""
    var name = ""
    var age = 0
    var gender = 2
    var regin = ""
    var userType : Int = 0
    var call_status : Int = 0
    var history_type : Int = 0
    var isBestNum = false
    var plusStep = 0

    var media_type : Int = 0
    var duration : Int = 0
    var Out : Int = 0

    override fun toString(): String {
        return "MatchHistoryBean(uid=$uid, avatar='$avatar', name='$name', age=$age, gender=$gender, isBestNum=$isBestNum, regin=$regin" +
                ",plusStep=$plusStep" +
                ",userType=$userType" +
                ")"
    }

}
