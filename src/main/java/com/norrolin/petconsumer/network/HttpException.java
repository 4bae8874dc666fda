/*
 * Turns a Throwable from a request into a short message for display, choosing the message by the
 * error's class and logging every error, whichever branch matches.
 */
package com.norrolin.petconsumer.network;

import android.net.ParseException;
import android.util.Log;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;

/**
 * Maps request failures to user-facing messages.
 */
public class HttpException {

    public static String handleException(Throwable error) {

        String msg;
        // Order matters: ConnectException is a subclass of SocketException, so it must be tested
        // first, or it would get the SocketException message.
        if (error instanceof SocketTimeoutException) {
            //网络超时
            msg = "服务器过于繁忙，请稍后再试...";

        } else if (error instanceof ConnectException) {
            //均视为网络错误
            msg = "网络状态不佳...";

        } else if (error instanceof HttpRetryException) {
            //均视为网络错误
            msg = "请重试...";

        } else if (error instanceof SocketException) {
            msg = "连接断开...";

        } else if (error instanceof UnknownHostException) {
            msg = "网络异常...";

        } else if (error instanceof UnknownServiceException) {
            msg = "未知服务异常...";

        } else if (error instanceof ResultException) {
            //服务器返回的错误信息
            msg = error.getMessage();

        } else if (error instanceof JSONException
                || error instanceof ParseException) {
            //解析错误
            msg = "数据解析异常...";

        } else {
            // Any type not listed above falls through to this generic message.
            msg = "加载失败...";
        }

        // Logged under the tag "error" in every branch, before the message is returned.
        Log.wtf("error",error);
        return msg;
    }
}
