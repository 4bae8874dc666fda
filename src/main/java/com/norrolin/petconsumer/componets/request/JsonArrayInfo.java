/*
 * Gson fills data with elements of type T; it is null when the reply has no data.
 */
package com.norrolin.petconsumer.componets.request;

import java.util.List;

/**
 * 向服务器发送或接收json数据中简单的封装
 * <p>数组类型</p>
 */
public class JsonArrayInfo<T> extends BaseJsonInfo {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
