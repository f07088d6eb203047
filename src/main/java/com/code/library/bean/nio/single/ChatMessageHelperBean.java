/*
 * Pairs a ChatMessageBean with display and delivery details: int chatType, sourceType, state and
 * call_state codes, a local path, and show-time, offline, remain-offline and received flags. Every
 * accessor stores or returns its value unchanged, and all fields start at null, 0 or false.
 */
package com.code.library.bean.nio.single;

public class ChatMessageHelperBean {

    private int chatType, sourceType;
    /**
     * The field name starts with a capital L, which is why setLocalpath can assign it without
     * this. even though the parameter is named localpath.
     */
    private String Localpath;
    private boolean isShowTime, isOffline, is_remain_offline;
    private int state;

    /**
     * The accessor name keeps the field's is_ prefix, giving isIs_remain_offline.
     */
    public boolean isIs_remain_offline() {
        return is_remain_offline;
    }

    public void setIs_remain_offline(boolean is_remain_offline) {
        this.is_remain_offline = is_remain_offline;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getLocalpath() {
        return Localpath;
    }

    public void setLocalpath(String localpath) {
        Localpath = localpath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Returns the wrapped message bean declared further down; it is null until setChatMessageBean
     * is called.
     */
    public ChatMessageBean getChatMessageBean() {
        return chatMessageBean;
    }

    public void setChatMessageBean(ChatMessageBean chatMessageBean) {
        this.chatMessageBean = chatMessageBean;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public int getCall_state() {
        return call_state;
    }

    public void setCall_state(int call_state) {
        this.call_state = call_state;
    }


    private int call_state;//音视频
    private ChatMessageBean chatMessageBean;

    // 是否收到对方的信息
    private boolean isReceived;

    public boolean isReceived() {
        return isReceived;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }

    /**
     * Prints chatMessageBean through its own toString. is_remain_offline and isReceived are not
     * included.
     */
    @Override
    public String toString() {
        return "ChatMessageHelperBean{" +
                "chatType=" + chatType +
                ", Localpath='" + Localpath + '\'' +
                ", isShowTime=" + isShowTime +
                ", state=" + state +
                ", sourceType=" + sourceType +
                ", isOffline=" + isOffline +
                ", call_state=" + call_state +
                ", chatMessageBean=" + chatMessageBean +
                '}';
    }
}
