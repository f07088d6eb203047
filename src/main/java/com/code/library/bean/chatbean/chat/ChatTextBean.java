/*
 * A Parcelable text message passed between Android components; call records and notices reuse the
 * same shape, with their text in content.
 */
package com.code.library.bean.chatbean.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text message (also call records and notices): the base fields plus the text content.
 */
public class ChatTextBean extends ChatBaseBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // content is appended after the base fields and read back after super(in). Changing one
        // order without the other shifts every value that is read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
    }

    public ChatTextBean() {
    }

    protected ChatTextBean(Parcel in) {
        super(in);
        this.content = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ChatTextBean> CREATOR = new Parcelable.Creator<ChatTextBean>() {
        @Override
        public ChatTextBean createFromParcel(Parcel source) {
            return new ChatTextBean(source);
        }

        @Override
        public ChatTextBean[] newArray(int size) {
            return new ChatTextBean[size];
        }
    };
}
