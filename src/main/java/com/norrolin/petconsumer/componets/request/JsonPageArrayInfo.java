/*
 * Holds a paged list response: status, message, page number and a list of T.
 */
package com.norrolin.petconsumer.componets.request;

import java.util.List;

/**
 * 向服务器发送或接收json数据中简单的封装
 * <p>数组类型，含分页信息</p>
 */
public class JsonPageArrayInfo<T> {
    private int status;
    private String message;
    private int page;
    private List<T> data;
}
