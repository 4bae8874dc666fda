/*
 * Application subclass that starts the app's shared services and keeps process-wide state.
 * onCreate stores the static instance, then sets up sharing, crash handling and xUtils, and
 * afterwards applies release settings, sharing keys and JPush. The static helpers for the IMEI and
 * user info read preferences through that instance, so they only work once onCreate has run. A
 * static list records live activities so that exit can clear the push alias and finish every
 * activity still registered.
 */
package com.norrolin.petconsumer.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.norrolin.petconsumer.entity.UserInfoEntity;
import com.norrolin.petconsumer.manager.JPushManager;
import com.norrolin.petconsumer.utils.ChannelUtil;
import com.norrolin.petconsumer.utils.LogUtil;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import org.xutils.x;

public class BaseApplication extends Application
{
    // 标记现在是测试版还是开发版
    public static boolean isDeveloper = false;
    /**
     * Caches the device ID after a preference miss, so later misses can return the earlier value.
     */
    private static String IMEI;
    /**
     * Fixed false here, so setReleaseVersionParams leaves isDeveloper false and turns logging off.
     */
    private boolean isDebug = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Must come first, because x.Ext.init, setReleaseVersionParams and the static helpers all
        // read instance, which is null until this runs.
        instance = this;
        UMShareAPI.get(this);
        CrashHandler.getInstance().init(getApplicationContext());
        x.Ext.init(instance);
        x.Ext.setDebug(false);

        setReleaseVersionParams();
        setShareParams();
        setJPushParams();

    }

    /**
     * 分享相关配置
     */
    private void setShareParams()
    {
        Config.isloadUrl = true;
        Config.OpenEditor = true;
        Log.LOG = true;
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    private void setJPushParams()
    {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
    }

    private void setReleaseVersionParams()
    {
        // Copies the single debug switch so that other classes can read it statically through
        // isDeveloper.
        isDeveloper = isDebug;
        LogUtil.enableLogger(isDebug);
        // Analytics is tagged with the build channel that ChannelUtil reports for this package.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(instance, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this)));
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    public static String getIMEI()
    {
        String imei = SpUtil.getString(instance, SpUtil.IMEI, "");
        // An empty default means a missing key and a blank stored value both lead to a fresh
        // device lookup.
        if (StringUtil.isEmpty(imei))
        {
            TelephonyManager tm = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                IMEI = tm.getDeviceId();
                SpUtil.putString(instance, SpUtil.IMEI, IMEI);
            }
            // If the telephony service is unavailable, this returns whatever an earlier call
            // cached, which is null if no call ever succeeded.
            return IMEI;
        } else
        {
            return imei;
        }
    }

    /**
     * 单例模式中获取唯一的BaseApplication实例
     *
     * @return
     */
    public static BaseApplication getInstance()
    {
        return instance;
    }

    /**
     * 用来存放Activity的List
     **/
    public static ArrayList<Activity> mActivites = new ArrayList<Activity>();
    public static BaseApplication instance;

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfoEntity getUserInfo()
    {
        // A new entity is built on each call, so callers get a snapshot, and any missing key
        // becomes an empty string.
        UserInfoEntity accountEntity = new UserInfoEntity();
        String userId = SpUtil.getString(instance, SpUtil.ACCOUNT_USER_ID, "");// 用户编号
        String userName = SpUtil.getString(instance, SpUtil.ACCOUNT_USER_NAME, "");// 用户名
        String headImg = SpUtil.getString(instance, SpUtil.ACCOUNT_USER_HEAD, "");// 头像
        String phone = SpUtil.getString(instance, SpUtil.ACCOUNT_USER_MOBILE, "");// 电话
        SpUtil.getString(instance, SpUtil.ACCOUNT_USER_PSWD, "");// 密码
        String address = SpUtil.getString(instance, SpUtil.ACCOUNT_USER_ADDRESS, "");// 用户地址
        accountEntity.setUserId(userId);
        accountEntity.setNickName(userName);
        accountEntity.setHeadImg(headImg);
        accountEntity.setPhone(phone);
        accountEntity.setAddress(address);
        return accountEntity;
    }

    //添加Activity
    public static void addActivity(Activity ac)
    {
        // There is no duplicate check, so adding the same activity twice registers it twice.
        mActivites.add(ac);
    }

    //移除Activity
    public static void removeActivity(Activity ac)
    {
        if (mActivites != null)
        {
            mActivites.remove(ac);
        }
    }

    // 退出app，并清除极光推送别名
    public static void exit()
    {
        // The alias is cleared before the activities are finished, and the list itself is not
        // emptied here.
        new JPushManager().clearJPushAlias();
        if (mActivites != null)
        {
            for (Activity ac : mActivites)
            {
                if (ac != null)
                {
                    ac.finish();
                }
            }
        }
    }

}
