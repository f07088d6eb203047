/*
 * Holds one chat message: the owner (mUid), the conversation (fid), the message type (status), the
 * send state, the transfer progress, the send time and call metadata. Null handling is mixed:
 * getIs_offline, getUnread_offline_msg_num and getVoice_download_status replace null with false or
 * 0. getCall_state, getDownload_status, getPlusStep and getIsMsgRead return null as stored, so
 * unboxing those throws when they are unset. The no-arg constructor presets state to 1, while the
 * full constructor takes state from the caller.
 */
package com.code.data.sql.sqlbean;

/**
 * 聊天消息表
 */

public class TempChatMessageBean {

    private String fp; // 本地生成的一个唯一标识 msgid
    private int mUid;//当前登录用户id
    private int fid;//好友id或群id

    //sourceType 0 正常、 1 制定IP 、 2 好友关联的 、 3 机器人 、4 SOS 、5 被蓝、6 向消防队报警、 7其他消防队关联 8是广告
    private int sourceType;
    private String content;
    private String localPath;//录音消息的路径
    private int status; //消息类型 1文本 2视频 4视频 5语音发猜拳游戏 6 touch 7touch 10图片 11录音 13通话记录 16表情 17语音发猜拳游戏  30分享好友名片 80阅后即焚
    /**
     * state is a different field from status (the message type). The two are set independently and
     * mean different things.
     */
    private int state;// 发送状态 0 正在发送中 1 发送成功 2 发送失败 3已撤回4已删除
    /**
     * A double with no clamping: the setter stores any value, including values outside 0 to 100.
     */
    private double progress; // 文件上传或下载的进度 0 - 100
    private boolean isShowTime; // 是否显示时间 例：2020年06月30日 14:20
    /**
     * The field is spelled ActualTime with a capital letter. getActualTime and setActualTime are
     * its accessors.
     */
    private long ActualTime; // 此条消息发送的时间
    /**
     * May be null. Code such as int s = getCall_state() throws a NullPointerException when no call
     * state was set.
     */
    private Integer call_state; // 通话状态 1 发起 2. 接通 3. 拒绝 4 错失
    /**
     * Kept as a String exactly as supplied. Nothing here parses it.
     */
    private String call_time; // 视频通话时长
    private Boolean is_offline; //是否为离线消息
    private Integer unread_offline_msg_num; //未读的离线消息数
    private Integer download_status; //是否已下载
    private String nickName; //用户昵称
    private String avatar; //用户头像
    /**
     * Unlike TempChatListBean.getPlusStep, getPlusStep here has no null default.
     */
    private Integer plusStep;
    private Boolean isMsgRead; //消息是否已读

    private Integer voice_download_status; // 音频是否已经被下载 0未下载 1已下载

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public int getMUid() {
        return mUid;
    }

    public void setMUid(int mUid) {
        this.mUid = mUid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * The accessors are named getIsShowTime and setIsShowTime for a primitive boolean, not
     * isShowTime.
     */
    public boolean getIsShowTime() {
        return this.isShowTime;
    }

    public void setIsShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public long getActualTime() {
        return ActualTime;
    }

    public void setActualTime(long actualTime) {
        ActualTime = actualTime;
    }

    public Integer getCall_state() {
        return call_state;
    }

    public void setCall_state(Integer call_state) {
        this.call_state = call_state;
    }

    public String getCall_time() {
        return call_time;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    /**
     * Only state gets a non-default value (1). Every other field starts at Java's defaults, with
     * null for the boxed ones.
     */
    public TempChatMessageBean() {
        this.state = 1;
    }

    /**
     * The parameter order differs from the field order: isMsgRead comes before plusStep and
     * voice_download_status. Positional calls must follow this list, because swapping the two
     * Integer arguments still compiles.
     */
    public TempChatMessageBean(String fp, int mUid, int fid, int sourceType, String content,
                               String localPath, int status, int state, double progress,
                               boolean isShowTime, long actualTime, Integer call_state,
                               String call_time, Boolean is_offline, Integer unread_offline_msg_num,
                               Integer download_status, String nickName, String avatar,
                               Boolean isMsgRead,Integer plusStep,Integer voice_download_status) {
        this.fp = fp;
        this.mUid = mUid;
        this.fid = fid;
        this.sourceType = sourceType;
        this.content = content;
        this.localPath = localPath;
        this.status = status;
        this.state = state;
        this.progress = progress;
        this.isShowTime = isShowTime;
        ActualTime = actualTime;
        this.call_state = call_state;
        this.call_time = call_time;
        this.is_offline = is_offline;
        this.unread_offline_msg_num = unread_offline_msg_num;
        this.download_status = download_status;
        this.nickName = nickName;
        this.avatar = avatar;
        this.isMsgRead=isMsgRead;
        this.plusStep = plusStep;
        this.voice_download_status = voice_download_status;
    }

    /**
     * A null flag reads as false, so unset messages are treated as not offline.
     */
    public Boolean getIs_offline() {
        if (is_offline == null) {
            return false;
        }
        return is_offline;
    }

    public void setIs_offline(Boolean is_offline) {
        this.is_offline = is_offline;
    }

    /**
     * A null count reads as 0, so it can be added to other counts directly.
     */
    public Integer getUnread_offline_msg_num() {
        if (unread_offline_msg_num == null) {
            return 0;
        }
        return unread_offline_msg_num;
    }

    public void setUnread_offline_msg_num(Integer unread_offline_msg_num) {
        this.unread_offline_msg_num = unread_offline_msg_num;
    }

    /**
     * A null status reads as 0, so a bean built with the no-arg constructor reports 0.
     */
    public Integer getVoice_download_status() {
        if (voice_download_status == null) {
            return 0;
        }
        return voice_download_status;
    }

    public void setVoice_download_status(Integer voice_download_status) {
        this.voice_download_status = voice_download_status;
    }

    /**
     * Omits download_status, plusStep and isMsgRead. nickName and avatar print without the quotes
     * that the other strings get.
     */
    @Override
    public String toString() {
        return "TempChatMessageBean{" +
                "fp='" + fp + '\'' +
                ", mUid=" + mUid +
                ", fid=" + fid +
                ", sourceType=" + sourceType +
                ", content='" + content + '\'' +
                ", localPath='" + localPath + '\'' +
                ", status=" + status +
                ", state=" + state +
                ", progress=" + progress +
                ", isShowTime=" + isShowTime +
                ", ActualTime=" + ActualTime +
                ", call_state=" + call_state +
                ", call_time='" + call_time + '\'' +
                ", is_offline=" + is_offline +
                ", unread_offline_msg_num=" + unread_offline_msg_num +
                ", voice_download_status=" + voice_download_status +
                ", nickName=" + nickName +
                ", avatar=" + avatar +
                '}';
    }

    /**
     * No null default: this returns null when the field was never set.
     */
    public Integer getDownload_status() {
        return download_status;
    }

    public void setDownload_status(Integer download_status) {
        this.download_status = download_status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getPlusStep() {
        return plusStep;
    }

    public void setPlusStep(Integer plusStep) {
        this.plusStep = plusStep;
    }

    /**
     * Boolean that may be null. if (getIsMsgRead()) unboxes it and throws when the field is unset.
     */
    public Boolean getIsMsgRead() {
        return isMsgRead;
    }

    public void setIsMsgRead(Boolean msgRead) {
        isMsgRead = msgRead;
    }
}
