/*
 * Builds the Retrofit (2.0.0-beta2) services of the models. Every service talks to the one backend
 * at BASE_URL with Gson bodies over a shared OkHttp 2 client; callbacks arrive on the main thread.
 * Services are not validated eagerly, because some of them declare @POST("").
 */
package com.norrolin.petconsumer.componets.request;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class Request {
    /** Base URL of the backend, shared with network.HttpService. */
    public static final String BASE_URL = "http://203.0.113.10:8082/pet/";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> T creatApi(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * A plain-text multipart value; null goes as an empty string.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
