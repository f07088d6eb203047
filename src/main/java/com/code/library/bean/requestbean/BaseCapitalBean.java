/*
 * The fields keep capital first letters because Gson uses field names as keys; they have getters
 * only, so parsing is the only thing that fills them.
 */
package com.code.library.bean.requestbean;

/**
 * Reply wrapper of the app/v1 service, whose keys are capitalised: Code, Msg and the payload Data.
 */
public class BaseCapitalBean<T> {
    private int Code;
    private String Msg;
    private T Data;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
