/*
 * Carries one media item between screens through a Parcel. Booleans travel as single bytes, 1 for
 * true and 0 for false, and any non-zero byte reads back as true. The Parcel constructor must read
 * the ten fields in the order writeToParcel writes them.
 */
package com.code.batlite.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture (type 1) or video (type 2) of a chat, as browsed by the full-screen media viewer.
 */
public class ZlFullMeidoInfo implements Parcelable {
    private int type;
    private String fp;
    private boolean encry;
    private boolean selfSend;
    /**
     * Has no setter, so it is true only when a Parcel carried it as true. A bean made with the
     * empty constructor always has it false.
     */
    private boolean is_burn;
    private String fileextension;
    private String fileLocalPath;
    private String thumbnailLocal;
    private String thumbnailUrl;
    private String urlHash;

    /**
     * Creates an empty item, which the setters then fill one field at a time.
     */
    public ZlFullMeidoInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public boolean isEncry() {
        return encry;
    }

    public void setEncry(boolean encry) {
        this.encry = encry;
    }

    public boolean isSelfSend() {
        return selfSend;
    }

    public void setSelfSend(boolean selfSend) {
        this.selfSend = selfSend;
    }

    /**
     * The getter name repeats the is_burn field name after the usual "is" prefix.
     */
    public boolean isIs_burn() {
        return is_burn;
    }

    public String getFileextension() {
        return fileextension;
    }

    public void setFileextension(String fileextension) {
        this.fileextension = fileextension;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getThumbnailLocal() {
        return thumbnailLocal;
    }

    public void setThumbnailLocal(String thumbnailLocal) {
        this.thumbnailLocal = thumbnailLocal;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrlHash() {
        return urlHash;
    }

    public void setUrlHash(String urlHash) {
        this.urlHash = urlHash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, fp, the three booleans, fileextension, fileLocalPath,
        // thumbnailLocal, thumbnailUrl, urlHash. Changing it without changing the Parcel
        // constructor shifts every later field.
        dest.writeInt(this.type);
        dest.writeString(this.fp);
        dest.writeByte(this.encry ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selfSend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_burn ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileextension);
        dest.writeString(this.fileLocalPath);
        dest.writeString(this.thumbnailLocal);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.urlHash);
    }

    protected ZlFullMeidoInfo(Parcel in) {
        this.type = in.readInt();
        this.fp = in.readString();
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.encry = in.readByte() != 0;
        this.selfSend = in.readByte() != 0;
        this.is_burn = in.readByte() != 0;
        this.fileextension = in.readString();
        this.fileLocalPath = in.readString();
        this.thumbnailLocal = in.readString();
        this.thumbnailUrl = in.readString();
        this.urlHash = in.readString();
    }

    /**
     * Parcelable needs this static field to rebuild the item, or an array of items, on the
     * receiving side.
     */
    public static final Parcelable.Creator<ZlFullMeidoInfo> CREATOR = new Parcelable.Creator<ZlFullMeidoInfo>() {
        @Override
        public ZlFullMeidoInfo createFromParcel(Parcel source) {
            return new ZlFullMeidoInfo(source);
        }

        @Override
        public ZlFullMeidoInfo[] newArray(int size) {
            return new ZlFullMeidoInfo[size];
        }
    };
}
