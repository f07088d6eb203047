/*
 * Image chat message that adds path, dimension, size, thumbnail, progress, hash and file-name
 * fields to ChatBaseBean. Its parcel layout is the base block followed by eleven fields in
 * declaration order, read back in that order by the protected constructor, and CREATOR lets the
 * platform rebuild instances from a Parcel.
 */
package com.code.library.bean.chatbean.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Inherits getItemType, so the type set on the base decides this item's row layout.
 */
public class ChatImageBean extends ChatBaseBean{

  //   图片的本地路径
    private String  localPath;
    //图片的宽高
    private  float  width;
    /**
     * Width and height are floats and stay 0 until set.
     */
    private  float   height;
    //图片的大小
    private  long   size;
    //图片缩略图
    private  String  thumbnail;
    //进度
    private int  currentProgress;

    //图片内容的hash值
    private String imageUrlHash;

    /**
     * Parceled as one byte, 1 for true.
     */
    private boolean encry;
    private String fileName;
    private String extension;
    private  String localThumbnail;

    public boolean isEncry() {
        return encry;
    }

    public void setEncry(boolean encry) {
        this.encry = encry;
    }

    public String getImageUrlHash() {
        return imageUrlHash;
    }

    public void setImageUrlHash(String imageUrlHash) {
        this.imageUrlHash = imageUrlHash;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public String getLocalThumbnail() {
        return localThumbnail;
    }

    public void setLocalThumbnail(String localThumbnail) {
        this.localThumbnail = localThumbnail;
    }
    /**
     * Calls super first so the base fields come before these; ChatImageBean(Parcel) depends on
     * that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.localPath);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeLong(this.size);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.currentProgress);
        dest.writeString(this.imageUrlHash);
        dest.writeByte(this.encry ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileName);
        dest.writeString(this.extension);
        dest.writeString(this.localThumbnail);
    }

    public ChatImageBean() {
    }

    /**
     * super(in) must run first to consume the base block; only then do these reads line up with
     * the fields written above.
     */
    protected ChatImageBean(Parcel in) {
        super(in);
        this.localPath = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.size = in.readLong();
        this.thumbnail = in.readString();
        this.currentProgress = in.readInt();
        this.imageUrlHash = in.readString();
        this.encry = in.readByte() != 0;
        this.fileName = in.readString();
        this.extension = in.readString();
        this.localThumbnail = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel; newArray only allocates, leaving each slot null.
     */
    public static final Parcelable.Creator<ChatImageBean> CREATOR = new Parcelable.Creator<ChatImageBean>() {
        @Override
        public ChatImageBean createFromParcel(Parcel source) {
            return new ChatImageBean(source);
        }

        @Override
        public ChatImageBean[] newArray(int size) {
            return new ChatImageBean[size];
        }
    };

    /**
     * Prints only this class's fields; base fields such as uid and type do not appear.
     */
    @Override
    public String toString() {
        return "ChatImageBean{" +
                "localPath='" + localPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", thumbnail='" + thumbnail + '\'' +
                ", currentProgress=" + currentProgress +
                ", imageUrlHash='" + imageUrlHash + '\'' +
                ", encry=" + encry +
                ", fileName='" + fileName + '\'' +
                ", extension='" + extension + '\'' +
                ", localThumbnail='" + localThumbnail + '\'' +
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
