/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): its global switches. Nothing is shared
 * here (no WeChat), so nothing reads them.
 */
package com.umeng.socialize;

public class Config {
    public static boolean isloadUrl = false;
    public static boolean OpenEditor = false;
}
