/*
 * Turns Retrofit's callback into three outcomes for subclasses: success, failure, or an
 * unrecognised status. An HTTP 200 body that is a BaseJsonInfo, JsonInfo or JsonArrayInfo is
 * routed by its status field through dealResponse. Any other body goes straight to onSuccess.
 */
package com.norrolin.petconsumer.componets.request;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 统一处理response
 */
public abstract class Callback<T> implements retrofit.Callback<T> {
    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // Any non-200 code is reported as failure code 30000 with the HTTP message, and the body
        // is not read.
        if (response.code() == 200) {
            if (response.body() != null) {
                if(response.body() instanceof BaseJsonInfo){
                    BaseJsonInfo info = (BaseJsonInfo) response.body();
                    if(info != null){
                        dealResponse(info.getStatus(),info.getMsg(),response.body(),retrofit);
                    }
                }else if(response.body() instanceof JsonInfo){
                    JsonInfo baseInfo = (JsonInfo) response.body();
                    if (baseInfo != null) {
                        dealResponse(baseInfo.getStatus(), baseInfo.getMsg(),response.body(),retrofit);
                    }
                }else if(response.body() instanceof JsonArrayInfo){
                    JsonArrayInfo arrayInfo = (JsonArrayInfo) response.body();
                    if(arrayInfo != null){
                        dealResponse(arrayInfo.getStatus(), arrayInfo.getMsg(),response.body(),retrofit);
                    }
                }else{
                    // Bodies without a status wrapper, such as plain lists or entities, count as
                    // success.
                    onSuccess(response.body(),retrofit);
                }
            } else {
                // An empty 200 body still reports success, with a null response.
                onSuccess(null,retrofit);
            }
        } else {
            onFailed(30000, response.message());
        }

    }

    @Override
    public void onFailure(Throwable t) {
        // Transport errors reuse code 30000, so onFailed cannot tell them from non-200 replies by
        // code alone.
        onFailed(30000, t.getMessage());
    }

    /**
     * Status 0 means success, and 1 or -1 pass the server's status and message to onFailed. Any
     * other value, for example 2, goes to onOtherFlag together with the body.
     */
    private void dealResponse(int flag, String msg,T t,Retrofit retrofit){
        if (flag == 0) {
            onSuccess(t,retrofit);
        } else if (flag == 1) {
            onFailed(flag, msg);
        } else if (flag == -1) {
            onFailed(flag, msg);
        } else {
            onOtherFlag(flag,msg,t);
        }
    }

    /**
     * 请求成功后的回调
     * @param response
     * @param retrofit
     */
    public abstract void onSuccess(T response,Retrofit retrofit);

    /**
     * 请求失败后的回调
     * @param code
     * @param msg
     */
    public abstract void onFailed(int code, String msg);

    /**
     * 网络请求返回的code为除了0、-1、1之外
     * @param code
     * @param msg
     * @param response
     */
    public abstract void onOtherFlag(int code,String msg,T response);
}
