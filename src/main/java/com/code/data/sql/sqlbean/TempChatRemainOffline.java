/*
 * Keeps offline-message loading bookkeeping for a pair of uid and fid: a reference time, the count
 * of messages still unloaded, whether the step has run, and a total unread figure. All values are
 * stored and returned as given, with no derived values or validation. Unset primitives start at 0
 * or false, and totalOfflineUnreadNum starts as null.
 */
package com.code.data.sql.sqlbean;

/**
 * 离线数据临时表
 */
public class TempChatRemainOffline {

    private Long id;//主键ID

    //当前登录人的id
    private int uid;

    //trim=1:好友id或群ID, trim=2时传群id
    private int fid;

    //记录当前时间， 拉取此时间之后的离线消息
    private long currentTime;

    //剩于的离线消息,除每三帧和最后一帧数据外，剩于未加载的数据
    private int remainOfflineNum;

    //是否已执行
    private boolean isExecute;

    /**
     * Boxed with no null default: getTotalOfflineUnreadNum returns null when unset, so unboxing it
     * needs a check.
     */
    private Integer totalOfflineUnreadNum;

    /**
     * Stores each argument unchanged, including a null id or a null total.
     */
    public TempChatRemainOffline(Long id, int uid, int fid, long currentTime,
            int remainOfflineNum, boolean isExecute,
            Integer totalOfflineUnreadNum) {
        this.id = id;
        this.uid = uid;
        this.fid = fid;
        this.currentTime = currentTime;
        this.remainOfflineNum = remainOfflineNum;
        this.isExecute = isExecute;
        this.totalOfflineUnreadNum = totalOfflineUnreadNum;
    }

    public TempChatRemainOffline() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFid() {
        return this.fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getRemainOfflineNum() {
        return this.remainOfflineNum;
    }

    public void setRemainOfflineNum(int remainOfflineNum) {
        this.remainOfflineNum = remainOfflineNum;
    }

    /**
     * Named getIsExecute for a primitive boolean, so it never returns null.
     */
    public boolean getIsExecute() {
        return this.isExecute;
    }

    public void setIsExecute(boolean isExecute) {
        this.isExecute = isExecute;
    }

    public Integer getTotalOfflineUnreadNum() {
        return totalOfflineUnreadNum;
    }

    public void setTotalOfflineUnreadNum(Integer totalOfflineUnreadNum) {
        this.totalOfflineUnreadNum = totalOfflineUnreadNum;
    }
}
