/*
 * Persists app data in Android SharedPreferences, split across four files. The typed put/get pairs
 * and the key constants use the PREFERENCE_NAME file opened in MODE_MULTI_PROCESS, which LoginUtil
 * fills with the account fields. The save/get helpers below them use a private "user" file for
 * session values, plus separate "registrationId" and "addres" files. The two groups share no
 * storage, so a name or address saved through one is invisible to the other, and logout here
 * clears only the "user" file. Every write goes through commit, so it writes synchronously and
 * reports success.
 */
package com.norrolin.petconsumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * File name shared by all the typed put and get methods.
     */
    public static String PREFERENCE_NAME = "PetConsumerSp";
    // 用于判断是否已经登录的标志位
    public static String ACCOUNT_USER_ID = "userId";
    public static String ACCOUNT_USER_NAME = "userName";
    public static String ACCOUNT_USER_MOBILE = "mobile";
    public static String ACCOUNT_USER_HEAD = "userhead";
    public static String ACCOUNT_USER_PSWD = "password";
    public static String ACCOUNT_USER_ADDRESS = "address";
    public static String FIRST_LOGIN = "first_logi";
    public static String IMEI = "imei";
    public static String JPUSH_ALIAS = "jpush_alias";
    public static String DOWNLOAD_ID = "download_id";
    // 构造函数私有，这样就不能产生实例了
    private SpUtil() {
        // Throwing as well as being private means even a reflective call to the constructor
        // produces no instance.
        throw new AssertionError();
    }

    /**
     * A null context returns false without writing; otherwise the result is commit's success flag.
     */
    public static boolean putString(Context context, String key, String vaule) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences settings = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, vaule);
            return editor.commit();
        }
    }

    /**
     * An absent key yields null here, because null is passed as the default.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);

    }

    /**
     * A null context returns "" regardless of defaultValue, so getString(null, k) gives "" while
     * getString(ctx, missingKey) gives null.
     */
    public static String getString(Context context, String key,
                                   String defaultValue) {
        if (context == null) {
            return "";
        } else {
            SharedPreferences settings = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            return settings.getString(key, defaultValue);
        }
    }

    /**
     * No null check, unlike putString: a null context throws NullPointerException.
     */
    public static boolean putInt(Context context, String key, int vaule) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, vaule);
        return editor.commit();
    }

    /**
     * -1 is returned when the key is absent, so a stored -1 cannot be told apart from a missing
     * one.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValule) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        return settings.getInt(key, defaultValule);
    }

    public static boolean putLong(Context context, String key, long vaule) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, vaule);
        return editor.commit();

    }

    /**
     * Same -1 sentinel as getInt, widened to long.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValule) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        return settings.getLong(key, defaultValule);
    }

    public static boolean putFloat(Context context, String key, float vaule) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, vaule);
        return editor.commit();

    }

    /**
     * Missing keys give -1f, but a null context gives 0f in the overload below.
     */
    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1f);
    }

    public static float getFloat(Context context, String key,
                                 float defaultValule) {
        // The caller's default is ignored here, so getFloat(null, k, 5f) returns 0f.
        if (context == null) {
            return 0f;
        } else {
            SharedPreferences settings = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            return settings.getFloat(key, defaultValule);
        }
    }

    /**
     * A null context returns false without writing.
     */
    public static boolean putBoolean(Context context, String key,
                                     boolean vaule) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences settings = context.getSharedPreferences(
                    PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, vaule);
            return editor.commit();
        }
    }

    /**
     * A missing key reads as false, the same as a stored false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValule) {
        // No null check: a null context throws NullPointerException.
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        return settings.getBoolean(key, defaultValule);
    }
    /**
     * Writes all session fields to the private "user" file in one commit, so they land together.
     * tel is skipped when null or empty, which keeps any earlier stored tel: saving "123" then
     * calling again with "" leaves "123".
     */
    public static void saveToken(Context context,String token,String uid,String address,String tel,String name,String img,String petName){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();

        editor.putString("token",token);
        editor.putString("pet",petName);
        editor.putString("name",name);
        editor.putString("img",img);
        editor.putString("uid",uid);
        editor.putString("address",address);
        if(tel!=null&&!"".equals(tel))
            editor.putString("tel",tel);
        editor.commit();

    }
    /**
     * Each single-field saver below overwrites one key in the "user" file and leaves the rest as
     * they are.
     */
    public static void saveName(Context context,String name){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("name",name);

        editor.commit();

    }

    public static void savePetName(Context context,String name){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("pet",name);

        editor.commit();

    }


    /**
     * Stored as a boolean under "paypass"; getIspaypass reads it back with false as the default.
     */
    public static void saveIspaypass(Context context,boolean hasPayPass){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putBoolean("paypass",hasPayPass);

        editor.commit();

    }
    public static void saveAddress(Context context,String address){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("address",address);

        editor.commit();

    }

    public static void saveImg(Context context,String img){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("img",img);

        editor.commit();

    }
    /**
     * This flag lives in the "user" file and is separate from LoginUtil's in-memory flag; setting
     * one does not change the other.
     */
    public static void saveIsLogin(Context context,boolean islogin){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putBoolean("islogin",islogin);

        editor.commit();

    }

    /**
     * The getters below read the "user" file with "" or false as the default for missing keys and
     * assume a non-null context.
     */
    public static boolean getIsLoign(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getBoolean("islogin",false);
    }
    public static String getToken(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("token","");
    }
    public static String getUid(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("uid","");
    }
    public static String getAddresss(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("address","");
    }
    public static String getTel(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("tel","");
    }
    public static String getImg(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("img","");
    }
    public static String getName(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("name","");
    }
    public static boolean getIspaypass(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getBoolean("paypass",false);
    }

    public static String getPetName(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("pet","");
    }
    /**
     * Clears every key in the "user" file, including shuttlephone, islogin and paypass. The
     * PREFERENCE_NAME, "registrationId" and "addres" files are left as they were.
     */
    public static void logout(Context context) {
        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        sp.edit().clear().commit();

    }
    /**
     * Kept in its own file, so logout does not erase it.
     */
    public static void saveregistrationId(Context context,String registrationId){

        SharedPreferences sp=context.getSharedPreferences("registrationId",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("registrationId",registrationId);
        editor.commit();


    }
    public static String getregistrationId(Context context) {
        // An empty string means no id has been saved yet.
        return context.getSharedPreferences("registrationId",Context.MODE_PRIVATE).getString("registrationId","");
    }

    public static void  saveShuttlePhone(Context context,String phone){

        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        // Stored in the "user" file, so logout clears it.
        editor.putString("shuttlephone",phone);

        editor.commit();

    }
    public static String getShuttlePhone(Context context) {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("shuttlephone","");
    }
    //省
    public static void  saveProvince(Context context,String province){

        // Province is kept in the "addres" file, apart from the "address" key in "user", and
        // logout leaves it in place.
        SharedPreferences sp=context.getSharedPreferences("addres",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("province",province);

        editor.commit();

    }
    public static String getprovince(Context context) {
        // Returns "" until saveProvince has stored a value.
        return context.getSharedPreferences("addres",Context.MODE_PRIVATE).getString("province","");
    }

}
