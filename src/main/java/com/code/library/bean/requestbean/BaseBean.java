/*
 * Generic over the payload type named where the reply is parsed. data has no setter and is filled
 * only by Gson, while code and msg can also be set directly when the bean is built as an event.
 */
package com.code.library.bean.requestbean;

/**
 * Reply of the file (upload) server: code, msg and the payload data. Also posted on EventBus as a
 * plain code/msg/data event (for example code 2222 with a friend record, -2 with a uid).
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
