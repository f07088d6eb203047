/*
 * Turns Observer events into three callbacks. onNext checks the reply's wrapper type, reads code,
 * msg and data, then calls Success or error; replies of any other type go to FeedSuccess. onError
 * maps the exception to a code and message. onSubscribe and onComplete do nothing, so the
 * Disposable is not kept.
 */
package com.code.data.retrofit;

import com.code.library.bean.requestbean.BaseBean;
import com.code.library.bean.requestbean.BaseCapitalBean;
import com.code.library.bean.requestbean.FaceBaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one HTTP reply. A code/msg/data reply (BaseBean, BaseCapitalBean, FaceBaseBean) with
 * code SUCCESS gives Success(data, msg), with another code error(code, msg); a reply of any other
 * type is passed as is to FeedSuccess. A failed request gives error with the HTTP status, or
 * NETWORK_ERROR when no reply came. Messages are never null.
 */
public abstract class RxObserver<T> implements Observer<Object> {
    /**
     * Only this exact code counts as success; any other code, including other 2xx values, goes to
     * error.
     */
    public static final int SUCCESS = 200;
    /**
     * Code passed to error for any failure that is not an HttpException, such as an IOException.
     */
    public static final int NETWORK_ERROR = -1;

    public abstract void Success(T t, String msg);

    public abstract void FeedSuccess(Object o);

    public abstract void error(int code, String error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object o) {
        int code;
        String msg;
        Object data;
        // The three wrapper types are tested in turn, and the same three values are read from
        // whichever one matches.
        if (o instanceof BaseBean) {
            BaseBean<?> bean = (BaseBean<?>) o;
            code = bean.getCode();
            msg = bean.getMsg();
            data = bean.getData();
        } else if (o instanceof BaseCapitalBean) {
            BaseCapitalBean<?> bean = (BaseCapitalBean<?>) o;
            code = bean.getCode();
            msg = bean.getMsg();
            data = bean.getData();
        } else if (o instanceof FaceBaseBean) {
            FaceBaseBean<?> bean = (FaceBaseBean<?>) o;
            code = bean.getCode();
            msg = bean.getMsg();
            data = bean.getData();
        } else {
            FeedSuccess(o);
            return;
        }
        if (msg == null) {
            msg = "";
        }
        if (code == SUCCESS) {
            // data is cast to T unchecked, so a wrong T fails only where the subscriber uses it.
            Success((T) data, msg);
        } else {
            error(code, msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An HttpException for a 404 reply gives error(404, its message).
        int code = e instanceof HttpException ? ((HttpException) e).code() : NETWORK_ERROR;
        String msg = e.getMessage();
        // toString is the fallback when the exception has no message, so error never receives
        // null.
        error(code, msg == null ? e.toString() : msg);
    }

    @Override
    public void onComplete() {
    }
}
