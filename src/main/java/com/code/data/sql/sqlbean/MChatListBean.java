/*
 * A mutable row model for a chat list. It wraps an optional TempChatListBean and adds display
 * fields (avatar, name, last message, sender and @ names) and UI state (checked, selected,
 * show-clear, position). Every field is independent: no setter derives or syncs another value, and
 * nothing is validated. Callers must keep these copies consistent with the wrapped bean
 * themselves. Unset primitives start at Java's defaults except friendState, which starts at -1,
 * and references start as null.
 */
package com.code.data.sql.sqlbean;

/**
 * 聊天列表bean
 */
public class MChatListBean {

    /**
     * May be null until setTempChatListBean is called. TempChatListBean does not override
     * toString, so toString prints it in Object's default class-and-hash form.
     */
    private TempChatListBean tempChatListBean;

    private boolean isAdv = false;//是否是广告推广 ture是 false不是
    private boolean isTempIn = false;//是否是membersIn 添加的
    /**
     * Starts at 0 and is separate from TempChatListBean's unreadMsgCount. Changing one never
     * updates the other.
     */
    private int tempUnreadNum = 0;

    private String avater;
    private String name;
    private boolean isBestNum;//是否是靓号
    /**
     * A primitive int, so it can be filled straight from TempChatListBean.getPlusStep(). That
     * getter returns 0 instead of null, so unboxing it cannot throw.
     */
    private int plusStep;
    private int status;//是单聊还是组聊（0单聊，1组聊）
    private String oldMessage;
    private boolean isShowClear;
    private boolean isChecked;
    private String group_sender_name;//群聊中发送信息的人的昵称
    private String at_name;//群聊中谁@我的昵称
    /**
     * The int at and the String at_name are set separately, and no code here keeps them in step.
     */
    private int at;
    private boolean hava_reply_msg;//是否有人回复我
    private boolean isDelete;//好友是否被删除
    private int read_state;//0-未看到/已发出、1-已发出, 未读状态； 2-已读未接听3-接听4-未接听5-已拒绝
    private boolean isReadBurn;//是否阅后即焚
    /**
     * The -1 default differs from Java's 0. A bean whose setter was never called reads -1, not 0.
     */
    private int friendState = -1;//朋友状态

    public int getFriendState() {
        return friendState;
    }

    public void setFriendState(int friendState) {
        this.friendState = friendState;
    }

    /**
     * Boolean accessors follow the JavaBean form that drops "is": the field isDelete is read by
     * isDelete() and written by setDelete(). The same holds for isShowClear, isChecked,
     * isReadBurn, isSelected, isBestNum, isAdv and isTempIn.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isShowClear() {
        return isShowClear;
    }

    public void setShowClear(boolean showClear) {
        isShowClear = showClear;
    }

    public TempChatListBean getTempChatListBean() {
        return tempChatListBean;
    }

    public void setTempChatListBean(TempChatListBean tempChatListBean) {
        this.tempChatListBean = tempChatListBean;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOldMessage() {
        return oldMessage;
    }

    public void setOldMessage(String oldMessage) {
        this.oldMessage = oldMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroup_sender_name() {
        return group_sender_name;
    }

    public void setGroup_sender_name(String group_sender_name) {
        this.group_sender_name = group_sender_name;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public String getAt_name() {
        return at_name;
    }

    public void setAt_name(String at_name) {
        this.at_name = at_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHava_reply_msg() {
        return hava_reply_msg;
    }

    public void setHava_reply_msg(boolean hava_reply_msg) {
        this.hava_reply_msg = hava_reply_msg;
    }

    public int getRead_state() {
        return read_state;
    }

    public void setRead_state(int read_state) {
        this.read_state = read_state;
    }

    public boolean isReadBurn() {
        return isReadBurn;
    }

    public void setReadBurn(boolean readBurn) {
        isReadBurn = readBurn;
    }

    /**
     * Declared after the methods but still a normal field. It starts at 0 and toString prints it.
     */
    private int deleteTime;

    public int getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(int deleteTime) {
        this.deleteTime = deleteTime;
    }

    /**
     * Independent of isChecked: setting one flag never changes the other. Code that drives both
     * must update each one.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Held only as given. Nothing here adjusts it when the list it refers to changes.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isBestNum() {
        return isBestNum;
    }

    public void setBestNum(boolean bestNum) {
        isBestNum = bestNum;
    }

    public boolean isAdv() {
        return isAdv;
    }

    public void setAdv(boolean adv) {
        isAdv = adv;
    }

    public int getPlusStep() {
        return plusStep;
    }

    public void setPlusStep(int plusStep) {
        this.plusStep = plusStep;
    }

    public boolean isTempIn() {
        return isTempIn;
    }

    public void setTempIn(boolean tempIn) {
        isTempIn = tempIn;
    }

    public int getTempUnreadNum() {
        return tempUnreadNum;
    }

    public void setTempUnreadNum(int tempUnreadNum) {
        this.tempUnreadNum = tempUnreadNum;
    }

    /**
     * Prints every field. Note that the wrapped tempChatListBean is labelled "userChatListBean",
     * so search logs under that label.
     */
    @Override
    public String toString() {
        return "MChatListBean{" +
                "userChatListBean=" + tempChatListBean +
                ", isAdv=" + isAdv +
                ", isTempIn=" + isTempIn +
                ", tempUnreadNum=" + tempUnreadNum +
                ", avater='" + avater + '\'' +
                ", name='" + name + '\'' +
                ", isBestNum=" + isBestNum +
                ", plusStep=" + plusStep +
                ", status=" + status +
                ", oldMessage='" + oldMessage + '\'' +
                ", isShowClear=" + isShowClear +
                ", isChecked=" + isChecked +
                ", group_sender_name='" + group_sender_name + '\'' +
                ", at_name='" + at_name + '\'' +
                ", at=" + at +
                ", hava_reply_msg=" + hava_reply_msg +
                ", isDelete=" + isDelete +
                ", read_state=" + read_state +
                ", isReadBurn=" + isReadBurn +
                ", friendState=" + friendState +
                ", deleteTime=" + deleteTime +
                ", isSelected=" + isSelected +
                ", position=" + position +
                '}';
    }
}
