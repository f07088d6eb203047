/*
 * Fills every field either through the five-value constructor or from a Parcel, and exposes them
 * only through getters. The Parcel path is the only one that sets the frame, birthday, country,
 * gender and cover fields. writeToParcel and the Parcel constructor must handle the twelve fields
 * in the same order, or values land in the wrong fields.
 */
package com.code.batlite.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A host card of the card pager: the host (uid, name, avatar and frame, online status 0/1/2,
 * birthday as an age or a time stamp, country, gender, user type) and its cover, an IMAGE or a
 * VIDEO (cate) given as a direct cover or as an OSS key (coverUrl).
 */
public class BatCardViewBean implements Parcelable {
    /**
     * IMAGE and VIDEO are the values cate compares against. A bean built with the public
     * constructor has cate 0, which matches neither.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private int uid;
    private String name;
    private String avatar;
    private String avatar_frame;
    private int status;
    private long birthday;
    private String country;
    private int gender;
    private int userType;
    private int cate;
    private String cover;
    private String coverUrl;

    /**
     * Leaves avatar_frame, country, cover and coverUrl null and birthday, gender and cate 0. There
     * are no setters, so these values stay that way.
     */
    public BatCardViewBean(int uid, String name, String avatar, int status, int userType) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.status = status;
        this.userType = userType;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public int getStatus() {
        return status;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public int getGender() {
        return gender;
    }

    public int getUserType() {
        return userType;
    }

    public int getCate() {
        return cate;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is uid, name, avatar, avatar_frame, status, birthday, country, gender,
        // userType, cate, cover, coverUrl. The Parcel constructor below reads in exactly this
        // order.
        dest.writeInt(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_frame);
        dest.writeInt(this.status);
        dest.writeLong(this.birthday);
        dest.writeString(this.country);
        dest.writeInt(this.gender);
        dest.writeInt(this.userType);
        dest.writeInt(this.cate);
        dest.writeString(this.cover);
        dest.writeString(this.coverUrl);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. Any field added to one method
     * must be added at the same place in the other.
     */
    protected BatCardViewBean(Parcel in) {
        this.uid = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.avatar_frame = in.readString();
        this.status = in.readInt();
        this.birthday = in.readLong();
        this.country = in.readString();
        this.gender = in.readInt();
        this.userType = in.readInt();
        this.cate = in.readInt();
        this.cover = in.readString();
        this.coverUrl = in.readString();
    }

    /**
     * Parcelable needs this static field to rebuild the bean from an Intent or a Bundle.
     */
    public static final Parcelable.Creator<BatCardViewBean> CREATOR = new Parcelable.Creator<BatCardViewBean>() {
        @Override
        public BatCardViewBean createFromParcel(Parcel source) {
            return new BatCardViewBean(source);
        }

        @Override
        public BatCardViewBean[] newArray(int size) {
            return new BatCardViewBean[size];
        }
    };
}
