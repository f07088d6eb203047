/*
 * Mutable holder for a large set of optional values: byte arrays, string and numeric identifiers,
 * lists, two doubles and a free Object slot, each reached through its own getter and setter. No
 * method validates, copies or derives anything. A setter stores exactly the value or reference
 * passed in, and the matching getter hands it back, so arrays and lists stay shared with whoever
 * set them. Several accessors are named differently from their fields, and toString flattens
 * nearly every field into one string for logging.
 */
package com.code.library.bean.nio;

import lorbenix.Web;

import java.util.Arrays;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every reference null,
 * every number 0 or 0.0 and every boolean false until setters run. Callers must fill in whatever
 * subset their use needs.
 */
public class SrpBean {

    /**
     * Reached only through getV and setV, and printed under the label "v" by toString.
     */
    private byte[] verifier;
    /**
     * Reached only through getS and setS, and labelled "s" in toString.
     */
    private byte[] salt;
    /**
     * tmepV and tmepA keep their own getTmepV and getTmepA accessors and are printed under their
     * own names.
     */
    private byte[] tmepV;
    private byte[] tmepA;
    private String userName;
    private String password;
    private String uuid;
    private String fp;
    private String imei;
    /**
     * agora_type shares this declaration with batId but, unlike batId, does not appear in
     * toString.
     */
    private int batId, agora_type;
    /**
     * clientPublic, serverPublic and clientProof are exposed as getA/setA, getB/setB and
     * getM1/setM1, so code elsewhere sees only those short names.
     */
    private byte[] clientPublic;
    private byte[] serverPublic;
    private byte[] clientProof;
    /**
     * Unlike the three byte arrays above, this is a String, so getM2 and setM2 work with String
     * while getM1 works with byte[].
     */
    private String serverProof;
    /**
     * The explicit false matches the Java default; the field is read through isNeedSV() and
     * written through setNeedSV.
     */
    private boolean isNeedSV = false;

    private int uid;
    private String greet;
    /**
     * All three default to 0, and nothing here checks that seq and endSeq relate to each other in
     * any order.
     */
    private int peerBatId, endSeq, seq;
    private int fid;
    /**
     * Read through isAgree() and written through setAgree, which drops the field's is prefix.
     */
    private boolean isAgree;
    /**
     * Stored by reference and null until setFids is called.
     */
    private List<Integer> fids;

    private int with_type;
    private int with_id;
    /**
     * A long, while the neighbouring with_type and with_id are ints.
     */
    private long offset_id;
    private int remain_unread_count;
    private int roomType;

    /**
     * Not included in toString, so its value never shows in logged output.
     */
    private boolean other;

    private long msgid;


    // 通話
    private byte[] sdp;
    /**
     * Raw bytes like sdp above. toString prints each byte in decimal through Arrays.toString, so a
     * large payload gives a very long string.
     */
    private byte[] ice;
    private boolean active;

    private String groupName, avater;

    /**
     * getObject returns this as Object, so readers must cast to whatever type was stored. A
     * mismatched cast throws ClassCastException in the caller, not here.
     */
    private Object object;//跟据情况可以保存其它的一些类型的内容。
    private int gid;
    private String remark;
    /**
     * Six independent String fields share one declaration, each with its own accessor pair, and
     * all start as null.
     */
    private String pubkey, priKey, reqId, code, phone, email;
    private String languageType;
    private List<String> stringList;
    /**
     * doubleData appears in toString but doubleData2 does not.
     */
    private double doubleData,doubleData2;
    /**
     * Elements are of the lorbenix Web.sorted_dialog_id type, and the list itself is stored and
     * returned by reference.
     */
    private List<Web.sorted_dialog_id> sorted_dialog_ids;

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public int getAgora_type() {
        return agora_type;
    }

    public void setAgora_type(int agora_type) {
        this.agora_type = agora_type;
    }

    public double getDoubleData2() {
        return doubleData2;
    }

    public void setDoubleData2(double doubleData2) {
        this.doubleData2 = doubleData2;
    }

    public double getDoubleData() {
        return doubleData;
    }

    public void setDoubleData(double doubleData) {
        this.doubleData = doubleData;
    }

    public List<String> getStringList() {
        return stringList;
    }

    /**
     * Keeps the caller's list itself, so later changes made through either reference are seen by
     * both.
     */
    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public List<Web.sorted_dialog_id> getSorted_dialog_ids() {
        return sorted_dialog_ids;
    }

    public void setSorted_dialog_ids(List<Web.sorted_dialog_id> sorted_dialog_ids) {
        this.sorted_dialog_ids = sorted_dialog_ids;
    }

    public int getEndSeq() {
        return endSeq;
    }

    public void setEndSeq(int endSeq) {
        this.endSeq = endSeq;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public byte[] getSdp() {
        return sdp;
    }

    public void setSdp(byte[] sdp) {
        this.sdp = sdp;
    }

    public byte[] getIce() {
        return ice;
    }

    public void setIce(byte[] ice) {
        this.ice = ice;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public String getPriKey() {
        return priKey;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public List<Integer> getFids() {
        return fids;
    }

    public void setFids(List<Integer> fids) {
        this.fids = fids;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public long getOffset_id() {
        return offset_id;
    }

    public void setOffset_id(long offset_id) {
        this.offset_id = offset_id;
    }

    public int getWith_id() {
        return with_id;
    }

    public void setWith_id(int with_id) {
        this.with_id = with_id;
    }

    public int getWith_type() {
        return with_type;
    }

    public void setWith_type(int with_type) {
        this.with_type = with_type;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getPeerBatId() {
        return peerBatId;
    }

    public void setPeerBatId(int peerBatId) {
        this.peerBatId = peerBatId;
    }

    public String getGreet() {
        return greet;
    }

    public void setGreet(String greet) {
        this.greet = greet;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isNeedSV() {
        return isNeedSV;
    }

    public void setNeedSV(boolean needSV) {
        isNeedSV = needSV;
    }

    /**
     * Returns the clientPublic array itself, not a copy, so writing into it changes this bean's
     * state.
     */
    public byte[] getA() {
        return clientPublic;
    }

    public void setA(byte[] clientPublic) {
        this.clientPublic = clientPublic;
    }

    /**
     * Shares serverPublic with the caller in the same way getA shares clientPublic.
     */
    public byte[] getB() {
        return serverPublic;
    }

    public void setB(byte[] serverPublic) {
        this.serverPublic = serverPublic;
    }

    /**
     * Returns clientProof exactly as stored.
     */
    public byte[] getM1() {
        return clientProof;
    }

    public void setM1(byte[] clientProof) {
        this.clientProof = clientProof;
    }

    /**
     * Returns serverProof, the String counterpart to the byte[] returned by getM1.
     */
    public String getM2() {
        return serverProof;
    }

    public void setM2(String serverProof) {
        this.serverProof = serverProof;
    }

    public int getBatId() {
        return batId;
    }

    public void setBatId(int batId) {
        this.batId = batId;
    }

    /**
     * Returns verifier, which toString shows as "v".
     */
    public byte[] getV() {
        return verifier;
    }

    public void setV(byte[] verifier) {
        this.verifier = verifier;
    }

    /**
     * Returns salt, which toString shows as "s".
     */
    public byte[] getS() {
        return salt;
    }

    public void setS(byte[] salt) {
        this.salt = salt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public byte[] getTmepV() {
        return tmepV;
    }

    public void setTmepV(byte[] tmepV) {
        this.tmepV = tmepV;
    }

    public byte[] getTmepA() {
        return tmepA;
    }

    public void setTmepA(byte[] tmepA) {
        this.tmepA = tmepA;
    }

    public int getRemain_unread_count() {
        return remain_unread_count;
    }

    public void setRemain_unread_count(int remain_unread_count) {
        this.remain_unread_count = remain_unread_count;
    }
    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    /**
     * Builds one line of name=value pairs. Byte arrays go through Arrays.toString, so a two-byte
     * array {1, 2} becomes "[1, 2]" and null becomes "null". Strings are wrapped in single quotes,
     * and lists and object use their own toString. agora_type, other and doubleData2 are left out.
     */
    @Override
    public String toString() {
        return "SrpBean{" +
                "v=" + Arrays.toString(verifier) +
                ", s=" + Arrays.toString(salt) +
                ", tmepV=" + Arrays.toString(tmepV) +
                ", tmepA=" + Arrays.toString(tmepA) +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", uuid='" + uuid + '\'' +
                ", imei='" + imei + '\'' +
                ", batId=" + batId +
                ", A=" + Arrays.toString(clientPublic) +
                ", B=" + Arrays.toString(serverPublic) +
                ", M1=" + Arrays.toString(clientProof) +
                ", M2='" + serverProof + '\'' +
                ", isNeedSV=" + isNeedSV +
                ", uid=" + uid +
                ", greet='" + greet + '\'' +
                ", peerBatId=" + peerBatId +
                ", fid=" + fid +
                ", isAgree=" + isAgree +
                ", with_type=" + with_type +
                ", with_id=" + with_id +
                ", offset_id=" + offset_id +
                ", remain_unread_count=" + remain_unread_count +
                ", roomType=" + roomType +
                ", fp='" + fp + '\'' +
                ", msgid=" + msgid +
                ", groupName='" + groupName + '\'' +
                ", avater='" + avater + '\'' +
                ", fids=" + fids +
                ", object=" + object +
                ", gid=" + gid +
                ", remark='" + remark + '\'' +
                ", pubkey='" + pubkey + '\'' +
                ", priKey='" + priKey + '\'' +
                ", reqId='" + reqId + '\'' +
                ", code='" + code + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", endSeq=" + endSeq +
                ", seq=" + seq +
                ", sdp=" + Arrays.toString(sdp) +
                ", ice=" + Arrays.toString(ice) +
                ", active=" + active +
                ", languageType='" + languageType + '\'' +
                ", stringList=" + stringList +
                ", doubleData=" + doubleData +
                ", sorted_dialog_ids=" + sorted_dialog_ids +
                '}';
    }
}
