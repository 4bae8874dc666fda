/*
 * Checks how the app's Callback sorts replies into its three outcomes. recorder builds a Callback
 * whose methods append the outcome they reached to the shared buffer seen. route feeds that
 * callback a successful Retrofit reply whose body Gson parsed, then returns what was written.
 * recorder empties seen on every call, so each record starts fresh, and a test reads seen only
 * after the callback method it triggered.
 */
package com.norrolin.petconsumer.componets.request;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class CallbackTest
{
    /**
     * Shared by every Callback that recorder returns; each recorder call empties it, so it only
     * ever holds the latest outcome.
     */
    private final StringBuilder seen = new StringBuilder();

    /** The app's Callback, writing down which outcome it reached. */
    private <T> Callback<T> recorder()
    {
        seen.setLength(0);
        return new Callback<T>()
        {
            @Override
            public void onSuccess(T body, Retrofit retrofit)
            {
                // Records the body's simple class name so a test can tell which wrapper type
                // reached onSuccess; a null body appends "null".
                seen.append("success ").append(body == null ? null : body.getClass().getSimpleName());
            }

            @Override
            public void onFailed(int code, String msg)
            {
                seen.append("failed ").append(code).append(' ').append(msg);
            }

            @Override
            public void onOtherFlag(int code, String msg, T body)
            {
                seen.append("other ").append(code).append(' ').append(msg);
            }
        };
    }

    /** A 200 reply whose body Gson parsed from json, as the converter hands it on. */
    private <T> String route(String json, Class<T> type)
    {
        // The explicit type witness makes the callback's T match the parsed body. The Retrofit
        // argument is null because the recorder's methods never read it.
        this.<T>recorder().onResponse(Response.success(new Gson().fromJson(json, type)), null);
        return seen.toString();
    }

    @Test
    public void statusRoutesWrappedBodiesAndOtherBodiesAreSuccess()
    {
        // Status 0 is expected to route to success, status 1 and -1 to failed with the message,
        // and status 2 to the other outcome.
        assertEquals("success BaseJsonInfo", route("{\"status\":0,\"msg\":\"ok\"}", BaseJsonInfo.class));
        assertEquals("failed 1 验证码错误", route("{\"status\":1,\"msg\":\"验证码错误\"}", JsonInfo.class));
        assertEquals("failed -1 未登录", route("{\"status\":-1,\"msg\":\"未登录\",\"data\":[]}", JsonArrayInfo.class));
        assertEquals("other 2 已领取", route("{\"status\":2,\"msg\":\"已领取\"}", JsonInfo.class));
        assertEquals("success JsonArrayInfo", route("{\"status\":0,\"data\":[{\"id\":1}]}", JsonArrayInfo.class));
        // no status wrapper: a list, even one whose entry says status 1, is a success
        assertEquals("success ArrayList", route("[{\"status\":1}]", List.class));
    }

    @Test
    public void httpErrorsAndTransportFailuresAreFailure30000()
    {
        // A 404 raw reply lets Response.error build an unsuccessful response, whose HTTP message
        // the failure should carry.
        com.squareup.okhttp.Response raw = new com.squareup.okhttp.Response.Builder().code(404).message("Not Found")
                .protocol(Protocol.HTTP_1_1)
                .request(new com.squareup.okhttp.Request.Builder().url("http://203.0.113.10:8082/pet/x.json").build())
                .build();
        this.<BaseJsonInfo>recorder().onResponse(Response.error(ResponseBody.create(MediaType.parse("text/plain"), ""), raw), null);
        // An HTTP error here, and a transport error below, are both expected to reach onFailed
        // with code 30000 and the HTTP or exception message.
        assertEquals("failed 30000 Not Found", seen.toString());
        // recorder clears seen again here, so the 404 record does not prefix this one.
        recorder().onFailure(new IOException("Connection refused"));
        assertEquals("failed 30000 Connection refused", seen.toString());
    }
}
