/*
 * createApi picks a base URL from a system property by the api code and builds a fresh Retrofit
 * with Gson conversion and RxJava2 call adapters. It returns the service proxy for the given
 * interface. schedulersTransformer is meant to be applied with compose to the Observables those
 * services return.
 */
package com.code.data.retrofit;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API of one of the two HTTP services: FILE_API (file uploads, base from the
 * system property batlite.http.url) and AWS_API (app/v1 service, base from batlite.http.aws.url).
 * Both default to the local machine.
 */
public class RetrofitHelper {
    public static final int FILE_API = 1;
    public static final int AWS_API = 2;

    private static final String FILE_URL_PROPERTY = "batlite.http.url";
    private static final String AWS_URL_PROPERTY = "batlite.http.aws.url";
    private static final String DEFAULT_FILE_URL = "http://127.0.0.1:8080/";
    private static final String DEFAULT_AWS_URL = "http://127.0.0.1:8080/app/v1/";

    public <T> T createApi(Class<T> service, Context context, int api) {
        // Any api value other than AWS_API, not only FILE_API, uses the file URL.
        String baseUrl = api == AWS_API
                ? System.getProperty(AWS_URL_PROPERTY, DEFAULT_AWS_URL)
                : System.getProperty(FILE_URL_PROPERTY, DEFAULT_FILE_URL);
        // A new Retrofit is built on every call; nothing is cached between calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        // subscribeOn runs the subscription, and so the network call, on io. observeOn moves the
        // delivery of results and errors to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
