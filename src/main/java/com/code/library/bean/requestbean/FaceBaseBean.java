/*
 * Generic wrapper holding an int Code, a String Msg and a Data payload of the caller-chosen type
 * T, each returned exactly as set.
 */
package com.code.library.bean.requestbean;

public class FaceBaseBean<T> {
    private int Code;
    private String Msg;
    private T Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
