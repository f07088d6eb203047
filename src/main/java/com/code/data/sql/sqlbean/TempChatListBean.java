/*
 * Holds one chat-list entry for a pair of mUid and queryId: last message and its time, unread
 * count, draft, send state, call flags and display data. Most fields are boxed so a missing value
 * can be stored as null. The getters for unreadMsgCount, oldMessageTime, sourceType, is_call,
 * is_update_call_unread, isBestNum, plusStep, sendState, status and upTime replace null with 0, 0L
 * or false, so callers can unbox them without a check. id, oldMessage, draftStr, nickName and
 * userAvatar come back as stored, which may be null. isAdv is a primitive outside the constructor.
 */
package com.code.data.sql.sqlbean;

/**
 * 聊天列表bean
 */
public class TempChatListBean {
    private Long id;//主键ID

    //当前登录人的id
    private int mUid;

    //trim=1:好友id或群ID, trim=2时传群id
    private int queryId;

    //未读聊天消息条数
    private Integer unreadMsgCount;

    //上一条聊天消息时间（最后一条消息时间）
    private Long oldMessageTime;

    //上一条聊天消息
    private String oldMessage;

    //1是群，2是好友
    private Integer status;

    //sourceType 0 正常、 1 制定IP 、 2 好友关联的 、 3 机器人 、4 SOS 、5 被蓝、6 向消防队报警、 7其他消防队关联  8是广告
    private Integer sourceType;

    //是否含有视频聊天记录
    private Boolean is_call;

    //是否接到视频未读
    private Boolean is_update_call_unread;

    //草稿
    private String draftStr;

    //昵称
    private String nickName;

    //是否是靓号
    private Boolean isBestNum;

    //plus阶数
    private Integer plusStep;

    //发送状态，0 未发送 1 已发送 2 发送失败
    private Integer sendState;

    //好友头像
    private String userAvatar;

    //更新时间
    private Long upTime;

    /**
     * Stores each boxed argument as given, nulls included; the null-defaulting getters cover those
     * later. isAdv is not a parameter, so it stays false after this constructor.
     */
    public TempChatListBean(Long id, int mUid, int queryId, Integer unreadMsgCount,
                            Long oldMessageTime, String oldMessage, Integer status,
                            Integer sourceType, Boolean is_call, Boolean is_update_call_unread,
                            String draftStr, String nickName, Boolean isBestNum,
                            Integer plusStep, Integer sendState, String userAvatar,
                            Long upTime) {
        this.id = id;
        this.mUid = mUid;
        this.queryId = queryId;
        this.unreadMsgCount = unreadMsgCount;
        this.oldMessageTime = oldMessageTime;
        this.oldMessage = oldMessage;
        this.status = status;
        this.sourceType = sourceType;
        this.is_call = is_call;
        this.is_update_call_unread = is_update_call_unread;
        this.draftStr = draftStr;
        this.nickName = nickName;
        this.isBestNum = isBestNum;
        this.plusStep = plusStep;
        this.sendState = sendState;
        this.userAvatar = userAvatar;
        this.upTime = upTime;
    }

    public TempChatListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMUid() {
        return this.mUid;
    }

    public void setMUid(int mUid) {
        this.mUid = mUid;
    }

    public int getQueryId() {
        return this.queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    /**
     * A null count reads as 0. For example, a bean from the no-arg constructor returns 0, so
     * callers can add to it without a null check, while the setter still accepts null.
     */
    public Integer getUnreadMsgCount() {
        if (this.unreadMsgCount == null) {
            return 0;
        }
        return this.unreadMsgCount;
    }

    public void setUnreadMsgCount(Integer unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * Returns a primitive long and gives 0 when the field is null. There are two setters: the long
     * one here and the Long one below. A plain long argument picks the long overload, while a Long
     * variable or a null literal picks the Long overload.
     */
    public long getOldMessageTime() {
        if (this.oldMessageTime == null) {
            return 0;
        }
        return this.oldMessageTime;
    }

    /**
     * This overload boxes its argument, so after it the field is never null.
     */
    public void setOldMessageTime(long oldMessageTime) {
        this.oldMessageTime = oldMessageTime;
    }

    /**
     * Gives 0 when unset, so a bean with no source type reads the same as one explicitly set to 0.
     */
    public Integer getSourceType() {
        if (sourceType == null) {
            return 0;
        }
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Boolean getIs_call() {
        if (is_call == null) {
            return false;
        }
        return is_call;
    }

    public void setIs_call(Boolean is_call) {
        this.is_call = is_call;
    }

    public Boolean getIs_update_call_unread() {
        if (is_update_call_unread == null) {
            return false;
        }
        return is_update_call_unread;
    }

    public void setIs_update_call_unread(Boolean is_update_call_unread) {
        this.is_update_call_unread = is_update_call_unread;
    }

    /**
     * A primitive that defaults to false. Only setAdv changes it, since neither constructor
     * touches it.
     */
    private boolean isAdv;


    public String getDraftStr() {
        return draftStr;
    }

    public void setDraftStr(String draftStr) {
        this.draftStr = draftStr;
    }

    public boolean isAdv() {
        return isAdv;
    }

    public void setAdv(boolean adv) {
        isAdv = adv;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Named getIsBestNum and setIsBestNum, not the usual isX form. A null value reads as false.
     */
    public Boolean getIsBestNum() {
        if (isBestNum == null) {
            return false;
        }
        return isBestNum;
    }

    public void setIsBestNum(Boolean bestNum) {
        isBestNum = bestNum;
    }

    public Integer getPlusStep() {
        if (plusStep == null) {
            return 0;
        }
        return plusStep;
    }

    public void setPlusStep(Integer plusStep) {
        this.plusStep = plusStep;
    }

    /**
     * A null state reads as 0. As a result, a bean that never had setSendState called looks the
     * same as one set to 0.
     */
    public Integer getSendState() {
        if (sendState == null) {
            return 0;
        }
        return sendState;
    }

    public void setSendState(Integer sendState) {
        this.sendState = sendState;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getOldMessage() {
        return oldMessage;
    }

    public void setOldMessage(String oldMessage) {
        this.oldMessage = oldMessage;
    }

    public Integer getStatus() {
        if (status == null) {
            return 0;
        }
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns 0L for null, so sorting by upTime puts unset entries at the low end instead of
     * throwing on unboxing.
     */
    public Long getUpTime() {
        if (upTime == null) {
            return 0l;
        }
        return upTime;
    }

    public void setUpTime(Long upTime) {
        this.upTime = upTime;
    }

    /**
     * The only setter that can clear the time to null, after which getOldMessageTime reports 0.
     */
    public void setOldMessageTime(Long oldMessageTime) {
        this.oldMessageTime = oldMessageTime;
    }
}
