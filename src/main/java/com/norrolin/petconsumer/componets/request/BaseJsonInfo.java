/*
 * Gson fills status and msg from the reply keys of the same name.
 */
package com.norrolin.petconsumer.componets.request;

/**
 * 向服务器发送或接收json数据中简单的封装
 * <p>只含状态和提示</p>
 */
public class BaseJsonInfo {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
