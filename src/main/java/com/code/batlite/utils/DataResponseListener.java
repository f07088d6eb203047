/*
 * Callback contract delivering either a typed result or a failure message.
 */
package com.code.batlite.utils;

/**
 * @Description: 数据响应监听器
 */
public interface DataResponseListener<T> {
    void onNext(T t);

    void onFailed(String msg);
}
