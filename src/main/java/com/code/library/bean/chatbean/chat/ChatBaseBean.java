/*
 * Base chat message record shared by the image and video subclasses. getItemType returns the type
 * field so a multi-item adapter can choose a row layout per message. writeToParcel and the
 * protected Parcel constructor handle the same fields in the same order; subclasses call them
 * first and then append their own fields, so any change here shifts every subclass's parcel
 * layout.
 */
package com.code.library.bean.chatbean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * There is no CREATOR here, so a Parcel is turned back into an object only through a subclass that
 * declares one.
 */
public class ChatBaseBean implements MultiItemEntity, Parcelable {
    /**
     * Also the value returned by getItemType, and the first int in the parcel.
     */
    private int type; //列表条目类型
    private long time;
    private String header;
    private int uid;
    private String NickName;
    private int sendState; //发送状态
    private String fp;
    private int SendingMode; //发送方式
    private boolean isShowTime; //是否显示时间
    private boolean isShowTimeByRefresh; //是否显示时间
    private String remark;
    private int status;  //消息的发送状态
    private int call_state; //视频聊天的通话状态
    private String call_time; //视频聊天通话时长
    private int chat_type; //聊天消息类型
    /**
     * Not written to the parcel, so after a parcel round trip it is null.
     */
    private Object mErrorInfo;

    /**
     * Written as the last byte of the base block, right before subclass data.
     */
    private boolean isGiftRead;


    /**
     * The multi-item adapter reads this to choose a layout, so changing type changes which layout
     * the row uses.
     */
    @Override
    public int getItemType() {
        return type;
    }


    /**
     * Leaves every field at its default: numbers 0, booleans false, strings null.
     */
    public ChatBaseBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public int getSendingMode() {
        return SendingMode;
    }

    public void setSendingMode(int sendingMode) {
        SendingMode = sendingMode;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowTimeByRefresh() {
        return isShowTimeByRefresh;
    }

    public void setShowTimeByRefresh(boolean showTimeByRefresh) {
        isShowTimeByRefresh = showTimeByRefresh;
    }

    public int getCall_state() {
        return call_state;
    }

    public void setCall_state(int call_state) {
        this.call_state = call_state;
    }

    public String getCall_time() {
        return call_time;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public Object getmErrorInfo() {
        return mErrorInfo;
    }

    public void setmErrorInfo(Object mErrorInfo) {
        this.mErrorInfo = mErrorInfo;
    }

    public boolean isGiftRead() {
        return isGiftRead;
    }

    public void setGiftRead(boolean giftRead) {
        isGiftRead = giftRead;
    }

    /**
     * Writes 16 fields; each boolean is stored as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.time);
        dest.writeString(this.header);
        dest.writeInt(this.uid);
        dest.writeString(this.NickName);
        dest.writeInt(this.sendState);
        dest.writeString(this.fp);
        dest.writeInt(this.SendingMode);
        dest.writeByte(this.isShowTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowTimeByRefresh ? (byte) 1 : (byte) 0);
        dest.writeString(this.remark);
        dest.writeInt(this.status);
        dest.writeInt(this.call_state);
        dest.writeString(this.call_time);
        dest.writeInt(this.chat_type);
        dest.writeByte(this.isGiftRead ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly the write order, treating any non-zero byte as true; reading out of
     * order shifts every later value, e.g. swapping uid and sendState would give each the other's
     * number.
     */
    protected ChatBaseBean(Parcel in) {
        this.type = in.readInt();
        this.time = in.readLong();
        this.header = in.readString();
        this.uid = in.readInt();
        this.NickName = in.readString();
        this.sendState = in.readInt();
        this.fp = in.readString();
        this.SendingMode = in.readInt();
        this.isShowTime = in.readByte() != 0;
        this.isShowTimeByRefresh = in.readByte() != 0;
        this.remark = in.readString();
        this.status = in.readInt();
        this.call_state = in.readInt();
        this.call_time = in.readString();
        this.chat_type = in.readInt();
        this.isGiftRead = in.readByte() != 0;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
