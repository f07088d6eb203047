/*
 * Carries a gift message between Android components through a Parcel. The gift itself stays as
 * JSON text in content rather than as a GiftBean.
 */
package com.code.library.bean.chatbean.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gift message: the base fields plus content, the JSON of the gift (see GiftBean).
 */
public class ChatGiftBean extends ChatBaseBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and content last; the Parcel constructor reads in the same
        // order, so the two must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
    }

    public ChatGiftBean() {
    }

    protected ChatGiftBean(Parcel in) {
        super(in);
        this.content = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild the bean on the receiving side.
     */
    public static final Parcelable.Creator<ChatGiftBean> CREATOR = new Parcelable.Creator<ChatGiftBean>() {
        @Override
        public ChatGiftBean createFromParcel(Parcel source) {
            return new ChatGiftBean(source);
        }

        @Override
        public ChatGiftBean[] newArray(int size) {
            return new ChatGiftBean[size];
        }
    };
}
