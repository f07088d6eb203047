/*
 * Carries uid, token, avatar, nickname and bat_msg_num as Strings, plus a sortLetters String, and
 * implements Parcelable so it can pass through Android Parcels. The @SerializedName annotations
 * map the first five fields to their JSON keys; sortLetters has none, so Gson uses its field name.
 * writeToParcel and the Parcel constructor must handle the six strings in the same order.
 */
package com.code.library.bean.requestbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OriginalBean implements Parcelable {

    @SerializedName("uid")
    private String mUid;
    @SerializedName("token")
    private String mToken;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("bat_msg_num")
    private String mBatMsgNum;


    private String sortLetters;

    public OriginalBean() {

    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Creator<OriginalBean> CREATOR = new Creator<OriginalBean>() {
        @Override
        public OriginalBean createFromParcel(Parcel in) {
            return new OriginalBean(in);
        }

        @Override
        public OriginalBean[] newArray(int size) {
            return new OriginalBean[size];
        }
    };


    /**
     * Reads in exactly the order writeToParcel writes. A Parcel holds no field names, so swapping
     * two lines here would put each value into the wrong field.
     */
    protected OriginalBean(Parcel in) {
        mUid = in.readString();
        mToken = in.readString();
        mAvatar = in.readString();
        mNickname = in.readString();
        mBatMsgNum = in.readString();
        sortLetters = in.readString();
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getmNickname() {
        return mNickname;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getmBatMsgNum() {
        return mBatMsgNum;
    }

    public void setmBatMsgNum(String mBatMsgNum) {
        this.mBatMsgNum = mBatMsgNum;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, none of them file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUid);
        dest.writeString(mToken);
        dest.writeString(mAvatar);
        dest.writeString(mNickname);
        dest.writeString(mBatMsgNum);
        dest.writeString(sortLetters);
    }


}
