/*
 * Pairs an invited user with a type code for their task stage.
 */
package com.code.batlite.bean

class ActiveInvitedUserBean(userBean: IntiveeUserBean, type: Int) {
    var user: IntiveeUserBean? = userBean;
    var type: Int = type; //0-去认证 1-激活底薪 2-已任务完成
}
