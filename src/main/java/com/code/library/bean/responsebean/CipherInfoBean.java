/*
 * Holds one entry pairing a numeric uid with a content string, filled by Gson from the JSON keys
 * "uid" and "content" and passed between Android components as a Parcelable. LoginBean rebuilds
 * its cipher_users list from a parcel through this class's CREATOR.
 */
package com.code.library.bean.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CipherInfoBean implements Parcelable {
    @SerializedName("uid")
    private int CipherUid;

    @SerializedName("content")
    private String CipherContent;

    public int getCipherUid() {
        return CipherUid;
    }

    public void setCipherUid(int uid) {
        this.CipherUid = uid;
    }

    public String getCipherContent() {
        return CipherContent;
    }

    public void setCipherContent(String Content) {
        this.CipherContent = Content;
    }


    public static final Parcelable.Creator<CipherInfoBean> CREATOR = new Parcelable.Creator<CipherInfoBean>() {

        @Override
        public CipherInfoBean createFromParcel(Parcel source) {
            return new CipherInfoBean(source);
        }

        @Override
        public CipherInfoBean[] newArray(int size) {
            return new CipherInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the string, and the Parcel constructor reads them back in this
        // same order, so changing one side alone shifts the values read.
        dest.writeInt(this.CipherUid);
        dest.writeString(this.CipherContent);
    }

    public CipherInfoBean() {

    }

    protected CipherInfoBean(Parcel in) {
        this.CipherUid = in.readInt();
        this.CipherContent = in.readString();
    }
}
