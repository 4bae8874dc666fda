/*
 * Tracks whether a user is signed in, keeping the answer in a static flag backed by the account
 * fields stored through SpUtil. The first isLogin call in a process reads the saved user id to
 * seed the flag. After that, setLoginSuccess and logout keep the flag and the stored fields in
 * step. logout also clears the push alias and can close the calling activity and open the login
 * screen.
 */
package com.norrolin.petconsumer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norrolin.petconsumer.activity.LoginActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.entity.UserInfoEntity;

public class LoginUtil {

    /**
     * Cleared on the first isLogin call, so the stored user id is read at most once per process;
     * later changes made straight to preferences are not picked up by isLogin.
     */
    private static boolean FIRST_LOGIN_FLAG =true;
    private static boolean IS_LOGIN_FLAG = false;

    public static boolean isLogin(){
        if(FIRST_LOGIN_FLAG ) {
            FIRST_LOGIN_FLAG = false;

            String userId = SpUtil.getString(BaseApplication.instance, SpUtil.ACCOUNT_USER_ID);
            if (!StringUtil.isEmpty(userId))
                IS_LOGIN_FLAG = true;
            else
                IS_LOGIN_FLAG = false;
        }
        return IS_LOGIN_FLAG;
    }
    public static void setLoginFlag(boolean isLogin){
        IS_LOGIN_FLAG = isLogin;
    }

    /**
     * A null user changes nothing: the flag and the stored fields keep their previous values.
     */
    public static void setLoginSuccess(UserInfoEntity user){
        if (user != null){
            setLoginFlag(true);
            SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_ID, user.getUserId());
            SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_NAME, user.getNickName());
            SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_HEAD, user.getHeadImg());
            SpUtil.putString(BaseApplication.instance,SpUtil.ACCOUNT_USER_MOBILE,user.getPhone());
            SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_ADDRESS, user.getAddress());
        }
    }

    public static void logout(Context context,int num){
        logout(context,true,num);
    }

    public static void logout(Context context, boolean needFinish,int num){
        // With no context, nothing is cleared and the in-memory flag still reports the user as
        // logged in.
        if(context == null){
            Log.e("2222222222", "logout: " +context);
            return;
        }
        IS_LOGIN_FLAG = false;
        // Blank strings, not removed keys, mark the account fields as empty; the separate "user"
        // file written by SpUtil.saveToken is left untouched here.
        SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_ID, "");
        SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_NAME, "");
        SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_HEAD, "");
        SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_MOBILE, "");
        SpUtil.putString(BaseApplication.instance, SpUtil.ACCOUNT_USER_ADDRESS, "");
        SpUtil.putString(BaseApplication.instance, SpUtil.JPUSH_ALIAS, "");
        // Navigation happens only when num is 0 and needFinish is true, and in that case context
        // must be an Activity or the cast throws.
        if(num==0){
            if(needFinish){
                ((Activity)context).finish();
                Intent intent = new Intent(context,LoginActivity.class);
                intent.putExtra("islogin",1);
                context.startActivity(intent);
            }
        }


    }


}
