/*
 * Feeds replies straight into RxObserver's onNext and onError and checks which callback each one
 * reaches. Wrapped beans parsed by Gson go to Success with their data and message, or to error
 * with their code and message. Any other object goes to FeedSuccess untouched, and failures become
 * error calls carrying the HTTP status or -1. Recorder writes every callback as a string into one
 * list, so comparing that list's text checks both which callbacks ran and in what order.
 */
package com.code.data.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.code.library.bean.requestbean.AwsBean;
import com.code.library.bean.requestbean.BaseBean;
import com.code.library.bean.requestbean.BaseCapitalBean;
import com.code.library.bean.requestbean.FaceTBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RxObserverTest {

    /**
     * Keeps the last object handed to Success or FeedSuccess in value; error leaves value alone.
     */
    private static class Recorder extends RxObserver<Object> {
        final List<String> calls = new ArrayList<>();
        Object value;

        @Override
        public void Success(Object o, String msg) {
            value = o;
            calls.add("Success " + msg);
        }

        @Override
        public void FeedSuccess(Object o) {
            value = o;
            calls.add("FeedSuccess");
        }

        @Override
        public void error(int code, String error) {
            calls.add("error " + code + " " + error);
        }
    }

    private final Gson gson = new Gson();

    @Test
    public void wrappedRepliesGoToSuccessOrErrorByTheirCode() {
        Recorder ok = new Recorder();
        ok.onNext(gson.fromJson("{\"code\":200,\"msg\":\"done\",\"data\":\"avatar/1.png\"}",
                new TypeToken<BaseBean<String>>() { }.getType()));
        assertEquals("[Success done]", ok.calls.toString());
        assertEquals("avatar/1.png", ok.value);

        Recorder capital = new Recorder();
        // The TypeToken gives Gson FaceTBean as the Data type; with only the raw class, Gson would
        // build a map there and the FaceTBean cast below would fail.
        capital.onNext(gson.fromJson("{\"Code\":200,\"Data\":{\"threshold\":75}}",
                new TypeToken<BaseCapitalBean<FaceTBean>>() { }.getType()));
        // The trailing space shows that a reply without a message reaches Success with an empty
        // string; a null would print as "null".
        assertEquals("[Success ]", capital.calls.toString());
        assertEquals(75, ((FaceTBean) capital.value).getThreshold());

        Recorder refused = new Recorder();
        refused.onNext(gson.fromJson("{\"code\":401,\"msg\":\"bad token\"}", BaseBean.class));
        assertEquals("[error 401 bad token]", refused.calls.toString());
    }

    @Test
    public void otherRepliesGoToFeedSuccessAsTheyAre() {
        Recorder recorder = new Recorder();
        AwsBean aws = new AwsBean();
        recorder.onNext(aws);
        assertEquals("[FeedSuccess]", recorder.calls.toString());
        assertSame(aws, recorder.value);
    }

    @Test
    public void failedRequestsGiveTheHttpStatusOrNetworkError() {
        Recorder recorder = new Recorder();
        // An HttpException reaches error with its status 404 and its message, while the bare
        // IOException gives -1 and its class name as the text.
        recorder.onError(new HttpException(Response.error(404, ResponseBody.create(null, ""))));
        recorder.onError(new IOException());
        assertEquals("[error 404 HTTP 404 Response.error(), error -1 java.io.IOException]",
                recorder.calls.toString());
    }
}
