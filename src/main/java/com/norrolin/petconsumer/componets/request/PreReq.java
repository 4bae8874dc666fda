/*
 * Returns a new empty HashMap on each call, so callers filling request parameters never share one.
 */
package com.norrolin.petconsumer.componets.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 当向服务器请求数据时，可能部分参数都是一个，可以将其先存入集合，再拿出放入请求中
 */
public class PreReq {
    public static Map<String, Object> getDefaultMap(){
        return new HashMap<>();
    }
}
