/*
 * Video chat message that adds paths, thumbnails, size, dimensions, a videotime count, hash,
 * progress and file-name fields to ChatBaseBean. The parcel layout is the base block followed by
 * twelve fields whose order differs from the declaration order, and the protected constructor
 * reads them in that same written order. CREATOR lets the platform rebuild instances, and toString
 * reports only part of the state.
 */
package com.code.library.bean.chatbean.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shares getItemType and the base parcel block with ChatImageBean, so both depend on ChatBaseBean
 * keeping its field order.
 */
public class ChatVideoBean extends ChatBaseBean {

    /**
     * The first field written after the base block.
     */
    private String localVideoThumbnail;
    private String videoLocalpath;
    private long size ;
    private float     width;
    private float     height;
    /**
     * Stored as an int and parceled with writeInt; no unit is set here.
     */
    private int videotime;
    private String videoUrlHash;
    private int    currentProgress;
    //视频缩略图地址
    private String videoThumbnail;
    /**
     * Parceled as one byte, 1 for true.
     */
    private boolean encry;

    private String fileName;
    private String extension;

    public boolean isEncry() {
        return encry;
    }

    public void setEncry(boolean encry) {
        this.encry = encry;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getVideoLocalpath() {
        return videoLocalpath;
    }

    public void setVideoLocalpath(String videoLocalpath) {
        this.videoLocalpath = videoLocalpath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getVideotime() {
        return videotime;
    }

    public void setVideotime(int videotime) {
        this.videotime = videotime;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getVideoUrlHash() {
        return videoUrlHash;
    }

    public void setVideoUrlHash(String videoUrlHash) {
        this.videoUrlHash = videoUrlHash;
    }

    /**
     * Leaves all fields at defaults: strings null, numbers 0, encry false.
     */
    public ChatVideoBean() {
    }

    public String getLocalVideoThumbnail() {
        return localVideoThumbnail;
    }

    public void setLocalVideoThumbnail(String localVideoThumbnail) {
        this.localVideoThumbnail = localVideoThumbnail;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Order: base block, then localVideoThumbnail, videoThumbnail, videoLocalpath, size, width,
     * height, videotime, videoUrlHash, currentProgress, encry, fileName, extension; this differs
     * from the declaration order, so compare against the constructor below, not the field list,
     * when editing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.localVideoThumbnail);
        dest.writeString(this.videoThumbnail);
        dest.writeString(this.videoLocalpath);
        dest.writeLong(this.size);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeInt(this.videotime);
        dest.writeString(this.videoUrlHash);
        dest.writeInt(this.currentProgress);
        dest.writeByte(this.encry ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileName);
        dest.writeString(this.extension);
    }

    /**
     * Mirrors that order after super(in) consumes the base fields; reading videoLocalpath before
     * videoThumbnail would swap the two paths without any error, since both are strings.
     */
    protected ChatVideoBean(Parcel in) {
        super(in);
        this.localVideoThumbnail = in.readString();
        this.videoThumbnail = in.readString();
        this.videoLocalpath = in.readString();
        this.size = in.readLong();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.videotime = in.readInt();
        this.videoUrlHash = in.readString();
        this.currentProgress = in.readInt();
        this.encry = in.readByte() != 0;
        this.fileName = in.readString();
        this.extension = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel; newArray only allocates, leaving each slot null.
     */
    public static final Parcelable.Creator<ChatVideoBean> CREATOR = new Parcelable.Creator<ChatVideoBean>() {
        @Override
        public ChatVideoBean createFromParcel(Parcel source) {
            return new ChatVideoBean(source);
        }

        @Override
        public ChatVideoBean[] newArray(int size) {
            return new ChatVideoBean[size];
        }
    };

    /**
     * Leaves out videoThumbnail and all base fields, so a logged value does not show the full
     * state.
     */
    @Override
    public String toString() {
        return "ChatVideoBean{" +
                "localVideoThumbnail='" + localVideoThumbnail + '\'' +
                ", videoLocalpath='" + videoLocalpath + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", videotime=" + videotime +
                ", videoUrlHash='" + videoUrlHash + '\'' +
                ", currentProgress=" + currentProgress +
                ", encry=" + encry +
                ", fileName='" + fileName + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }

    /**
     * No field holds a file descriptor, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
