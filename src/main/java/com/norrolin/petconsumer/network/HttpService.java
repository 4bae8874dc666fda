/*
 * Holds the Retrofit 2 proxy of Api: Gson bodies, RxJava 1 Observables, an OkHttp 3 client, and the
 * same backend base URL as the beta stack (Request.BASE_URL).
 */
package com.norrolin.petconsumer.network;

import com.norrolin.petconsumer.componets.request.Request;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpService {
    private static HttpService sInstance;

    private final Api mApi;

    private HttpService() {
        mApi = new Retrofit.Builder()
                .baseUrl(Request.BASE_URL)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    static synchronized HttpService instance() {
        if (sInstance == null) {
            sInstance = new HttpService();
        }
        return sInstance;
    }

    Api getApi() {
        return mApi;
    }
}
