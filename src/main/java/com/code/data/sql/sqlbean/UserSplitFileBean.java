/*
 * Mutable data holder for one file piece, with no logic of its own. The full constructor fills
 * every field at once, while the empty one plus the setters builds an instance step by step. Which
 * pieces belong together is decided by the code that sets mLoadHash, index and total. Getter and
 * setter names keep the field names, such as getMPerHash for mPerHash. toString prints the fields
 * for logs.
 */
package com.code.data.sql.sqlbean;

/**
 * 文件分片表: one piece of a file being sent or received, keyed by the piece hash (mPerHash) and
 * grouped by the hash of the whole file (mLoadHash); data stays null until the piece is complete.
 */
public class UserSplitFileBean {

    private String mPerHash;
    /**
     * Boxed, so it can be null, unlike the int fields requestType and total, which default to 0.
     */
    private Integer uid;
    private String mLoadHash;
    private Integer index;
    /**
     * The array is stored and returned as is, not copied, so changes made through either reference
     * show in the bean.
     */
    private byte[] data;
    private int requestType;
    private String fp;
    private Integer chatType;
    private String fileextension;
    /**
     * Plain int: an instance made with the empty constructor reports 0 until setTotal is called.
     */
    private int total;
    /**
     * False until set, for instances made with the empty constructor.
     */
    private boolean encry;

    /**
     * Arguments are stored in the order given. The compiler cannot catch swapped arguments of the
     * same type, such as the two String hashes or the Integer fields.
     */
    public UserSplitFileBean(String mPerHash, Integer uid, String mLoadHash, Integer index,
                             byte[] data, int requestType, String fp, Integer chatType,
                             String fileextension, int total, boolean encry) {
        this.mPerHash = mPerHash;
        this.uid = uid;
        this.mLoadHash = mLoadHash;
        this.index = index;
        this.data = data;
        this.requestType = requestType;
        this.fp = fp;
        this.chatType = chatType;
        this.fileextension = fileextension;
        this.total = total;
        this.encry = encry;
    }

    /**
     * Leaves the object fields null and the primitives at 0 or false until the setters run.
     */
    public UserSplitFileBean() {
    }

    public String getMPerHash() {
        return this.mPerHash;
    }

    public void setMPerHash(String mPerHash) {
        this.mPerHash = mPerHash;
    }

    public Integer getUid() {
        return this.uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getMLoadHash() {
        return this.mLoadHash;
    }

    public void setMLoadHash(String mLoadHash) {
        this.mLoadHash = mLoadHash;
    }

    public Integer getIndex() {
        return this.index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * Setting null marks the piece as not yet holding data, per the class comment.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getFp() {
        return this.fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public Integer getChatType() {
        return this.chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public String getFileextension() {
        return this.fileextension;
    }

    public void setFileextension(String fileextension) {
        this.fileextension = fileextension;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean getEncry() {
        return this.encry;
    }

    public void setEncry(boolean encry) {
        this.encry = encry;
    }

    /**
     * The piece data is given by its length only.
     */
    @Override
    public String toString() {
        // Printing only the length keeps large byte arrays out of logs: a 65536-byte piece shows
        // as data=65536 bytes, and a null array as data=null.
        return "UserSplitFileBean{" +
                "mPerHash='" + mPerHash + '\'' +
                ", uid=" + uid +
                ", mLoadHash='" + mLoadHash + '\'' +
                ", index=" + index +
                ", data=" + (data == null ? "null" : data.length + " bytes") +
                ", requestType=" + requestType +
                ", fp='" + fp + '\'' +
                ", chatType=" + chatType +
                ", fileextension='" + fileextension + '\'' +
                ", total=" + total +
                ", encry=" + encry +
                '}';
    }
}
