/*
 * Carries a snapshot of a call as plain mutable fields. A caller fills it through the setters and
 * another reads it back through the getters, with nothing computed or checked in between. Every
 * field starts at Java's default (0, false or null) until its setter runs, so a reader can't tell
 * an unset number from a real zero.
 */
package com.code.agora;

/**
 * The state of a call handed to the floating window, so the call screen can be brought back with
 * the same peer and room.
 */
public class AgoraBean {
    /**
     * Stored exactly as given, with no range check, so what each number means is decided by the
     * code that sets it.
     */
    private int state;
    /**
     * remote_uid, selfUid and uid are three independent ints; setting one never changes another.
     */
    private int remote_uid;
    private int selfUid;
    private String name;
    private String avatar;
    private String roomId;
    private int userType;
    private boolean bestNum;
    private int uid;
    private int agoraType;
    private String country_code;
    /**
     * age is a long, unlike the other whole-number fields, so a caller storing it in an int has to
     * narrow it.
     */
    private long age;
    private int gender;
    private String plusCircleAvatar;
    /**
     * price is a double, so a value such as 0.1 is held in binary floating point and may not come
     * back as exactly the decimal that was meant.
     */
    private double price;
    private boolean fromMatch;
    private boolean goodfriend;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRemote_uid() {
        return remote_uid;
    }

    public void setRemote_uid(int remote_uid) {
        this.remote_uid = remote_uid;
    }

    public int getSelfUid() {
        return selfUid;
    }

    public void setSelfUid(int selfUid) {
        this.selfUid = selfUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isBestNum() {
        return bestNum;
    }

    public void setBestNum(boolean bestNum) {
        this.bestNum = bestNum;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAgoraType() {
        return agoraType;
    }

    public void setAgoraType(int agoraType) {
        this.agoraType = agoraType;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPlusCircleAvatar() {
        return plusCircleAvatar;
    }

    public void setPlusCircleAvatar(String plusCircleAvatar) {
        this.plusCircleAvatar = plusCircleAvatar;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isFromMatch() {
        return fromMatch;
    }

    public void setFromMatch(boolean fromMatch) {
        this.fromMatch = fromMatch;
    }

    public boolean isGoodfriend() {
        return goodfriend;
    }
}
