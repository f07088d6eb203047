/*
 * Holds one last-chat timestamp for a combination of mGid, mChatType and mUid, plus a nullable row
 * id. It has no logic: the constructor and setters store values as given, and the getters return
 * them unchanged. Gson uses the annotation on id when mapping to and from JSON.
 */
package com.code.data.sql.sqlbean;

import com.google.gson.annotations.SerializedName;

public class LastChatTime {
    
    /**
     * Gson reads and writes this field under the JSON key "android_id", not "id". The boxed Long
     * can be null, and getId returns that null as is.
     */
    @SerializedName("android_id")
    private Long id;//主键ID

    private long mLastTime;
    private int mGid;
    private int mChatType;
    private int mUid;
    
    /**
     * Stores every argument without checks, so a null id is kept.
     */
    public LastChatTime(Long id, long mLastTime, int mGid, int mChatType,
            int mUid) {
        this.id = id;
        this.mLastTime = mLastTime;
        this.mGid = mGid;
        this.mChatType = mChatType;
        this.mUid = mUid;
    }

    public LastChatTime() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getMLastTime() {
        return this.mLastTime;
    }
    public void setMLastTime(long mLastTime) {
        this.mLastTime = mLastTime;
    }
    public int getMGid() {
        return this.mGid;
    }
    public void setMGid(int mGid) {
        this.mGid = mGid;
    }
    public int getMChatType() {
        return this.mChatType;
    }
    public void setMChatType(int mChatType) {
        this.mChatType = mChatType;
    }
    public int getMUid() {
        return this.mUid;
    }
    public void setMUid(int mUid) {
        this.mUid = mUid;
    }
}
