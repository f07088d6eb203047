/*
 * Holds one user as returned by a search, mapped by Gson from the JSON keys named in
 * @SerializedName: profile fields, friend and blacklist flags, a public key string and online
 * state. A second group of fields carries no @SerializedName and is read and written under the
 * Java field names. isBestNum and plusStep are given explicit starting values. The class has
 * getters, setters and a toString that lists every field, and it does not implement Parcelable.
 */
package com.code.library.bean.responsebean;

import com.google.gson.annotations.SerializedName;

public class SearchUserInfoBean {
    @SerializedName("id")
    private int mFid;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("bat_msg_num")
    private String mBatMsgNum;
    /**
     * Stored as an int from "is_online", while the friend and blacklist flags are JSON booleans;
     * Gson fails to parse when the JSON value type does not match the field type.
     */
    @SerializedName("is_online")
    private int mIsOnline;
    @SerializedName("is_friend")
    private boolean isFriend;//是否是好友
    /**
     * Read from "friend_status" and exposed through getStatus/setStatus, not through any accessor
     * with friend in its name.
     */
    @SerializedName("friend_status")
    private int status;
    @SerializedName("remark")
    private String Remark;

    @SerializedName("is_in_blacklist")
    private boolean Isblacklist;
    @SerializedName("pubkey")
    private String pubKey;
    @SerializedName("only_me_can_add")
    private int mOnlyMeCanAdd;

    private long time;
    private int login_state;
    private int firstSayHiPeopleUid;
    private String greetingId;
    private String grts;
    @SerializedName("user_type")
    private int userType;
    /**
     * Gson creates this class through its implicit no-argument constructor, so these initial
     * values stay when the JSON lacks the key. Other fields default to 0, false or null.
     */
    private boolean isBestNum = false;
    private int plusStep = 0;
    private String plusCircle;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public int getmFid() {
        return mFid;
    }

    public void setmFid(int mFid) {
        this.mFid = mFid;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getmBatMsgNum() {
        return mBatMsgNum;
    }

    public void setmBatMsgNum(String mBatMsgNum) {
        this.mBatMsgNum = mBatMsgNum;
    }

    public int getmIsOnline() {
        return mIsOnline;
    }

    public void setmIsOnline(int mIsOnline) {
        this.mIsOnline = mIsOnline;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public boolean isIsblacklist() {
        return Isblacklist;
    }

    public void setIsblacklist(boolean isblacklist) {
        Isblacklist = isblacklist;
    }

    /**
     * Gson maps fields, not accessors, so the names isFriend and setFriend do not affect the
     * "is_friend" mapping.
     */
    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public int getmOnlyMeCanAdd() {
        return mOnlyMeCanAdd;
    }

    public void setmOnlyMeCanAdd(int mOnlyMeCanAdd) {
        this.mOnlyMeCanAdd = mOnlyMeCanAdd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLogin_state() {
        return login_state;
    }

    public void setLogin_state(int login_state) {
        this.login_state = login_state;
    }

    public String getGreetingId() {
        return greetingId;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }


    public String getGrts() {
        return grts;
    }

    public void setGrts(String grts) {
        this.grts = grts;
    }

    public int getFirstSayHiPeopleUid() {
        return firstSayHiPeopleUid;
    }

    public void setFirstSayHiPeopleUid(int firstSayHiPeopleUid) {
        this.firstSayHiPeopleUid = firstSayHiPeopleUid;
    }

    public boolean isBestNum() {
        return isBestNum;
    }

    public void setBestNum(boolean bestNum) {
        isBestNum = bestNum;
    }

    public int getPlusStep() {
        return plusStep;
    }

    public void setPlusStep(int plusStep) {
        this.plusStep = plusStep;
    }

    public String getPlusCircle() {
        return plusCircle;
    }

    public void setPlusCircle(String plusCircle) {
        this.plusCircle = plusCircle;
    }

    /**
     * Concatenates every field, and a null string field prints as the text null. For example, a
     * user with only mFid 5 set shows mFid=5, mAvatar='null'. Every string appears in single
     * quotes except plusCircle.
     */
    @Override
    public String toString() {
        return "SearchUserInfoBean{" +
                "mFid=" + mFid +
                ", mAvatar='" + mAvatar + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", mBatMsgNum='" + mBatMsgNum + '\'' +
                ", mIsOnline=" + mIsOnline +
                ", isFriend=" + isFriend +
                ", status=" + status +
                ", Remark='" + Remark + '\'' +
                ", Isblacklist=" + Isblacklist +
                ", pubKey='" + pubKey + '\'' +
                ", mOnlyMeCanAdd=" + mOnlyMeCanAdd +
                ", time=" + time +
                ", login_state=" + login_state +
                ", greetingId='" + greetingId + '\'' +
                ", grts='" + grts + '\'' +
                ", firstSayHiPeopleUid=" + firstSayHiPeopleUid +
                ", userType=" + userType +
                ", bestNum=" + isBestNum +
                ", plusStep=" + plusStep +
                ", plusCircle=" + plusCircle +
                '}';
    }
}
