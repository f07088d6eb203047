/*
 * Holds the values describing one file-transfer request: hash and fingerprint strings, an index, a
 * total and a per-length, a byte payload, a request code and type, and download-complete, path and
 * voice flags. Every setter except setFileTotal simply stores its argument. setFileTotal also
 * takes a file path, which it uses only in its error report when the total is 0.
 */
package com.code.library.bean.requestbean;

import com.code.library.utils.LogUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Serializable, and no field is marked transient, so every field, data included, is written when
 * an instance is serialized.
 */
public class RequestFileBean implements Serializable {

    private String msgFp,loadHash;
    private int fileIndex,fileTotal,perLength;
    private String perHash;
    /**
     * Stored and returned by reference. toString prints every byte, so a large payload produces a
     * long string.
     */
    private byte[] data;
    private int requestCode;

    private int requestType;
    private String tempLoadHash;//临时hash名称

    private boolean downLoadComplete;
    private String filepath;

    private boolean isVoiceFile;



    public String getMsgFp() {
        return msgFp;
    }

    public void setMsgFp(String msgFp) {
        this.msgFp = msgFp;
    }

    public String getLoadHash() {
        return loadHash;
    }

    public void setLoadHash(String loadHash) {
        this.loadHash = loadHash;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }


    public int getFileTotal() {
        return fileTotal;
    }

    /**
     * The filePath argument is never stored; it only labels the report. For example,
     * setFileTotal("/x", 0) logs an error, records a non-fatal exception and still sets fileTotal
     * to 0. A negative total passes without any report because only 0 is checked.
     */
    public void setFileTotal(String filePath,int fileTotal) {
        if (fileTotal == 0){
            LogUtil.e("FILE_ENTITY","file total is error for: " + filePath);
            // A fresh Exception is created, so Crashlytics gets a stack trace pointing at this
            // setter rather than at any thrown error.
            FirebaseCrashlytics.getInstance().recordException(new Exception("FILE_ENTITY::file total is error for: " + filePath));
        }
        // Runs whether or not the check above fired, so the value is never rejected.
        this.fileTotal = fileTotal;
    }

    public String getPerHash() {
        return perHash;
    }

    public void setPerHash(String perHash) {
        this.perHash = perHash;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getTempLoadHash() {
        return tempLoadHash;
    }

    public void setTempLoadHash(String tempLoadHash) {
        this.tempLoadHash = tempLoadHash;
    }

    public int getPerLength() {
        return perLength;
    }

    public void setPerLength(int perLength) {
        this.perLength = perLength;
    }

    public boolean isDownLoadComplete() {
        return downLoadComplete;
    }

    public void setDownLoadComplete(boolean downLoadComplete) {
        this.downLoadComplete = downLoadComplete;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public boolean isVoiceFile() {
        return isVoiceFile;
    }

    public void setVoiceFile(boolean voiceFile) {
        isVoiceFile = voiceFile;
    }

    @Override
    public String toString() {
        return "RequestFileBean{" +
                "msgFp='" + msgFp + '\'' +
                ", loadHash='" + loadHash + '\'' +
                ", fileIndex=" + fileIndex +
                ", fileTotal=" + fileTotal +
                ", perLength=" + perLength +
                ", perHash='" + perHash + '\'' +
                ", data=" + Arrays.toString(data) +
                ", requestCode=" + requestCode +
                ", requestType=" + requestType +
                ", tempLoadHash='" + tempLoadHash + '\'' +
                ", downLoadComplete=" + downLoadComplete +
                ", filepath='" + filepath + '\'' +
                ", isVoiceFile=" + isVoiceFile +
                '}';
    }
}
