package com.norrolin.petconsumer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norrolin.petconsumer.entity.UserInfoEntity;
import com.norrolin.petconsumer.utils.LoginUtil;
import com.norrolin.petconsumer.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

/**
 * What the tests share: the backend stand-in (started once in the test JVM), a user logged in the
 * way LoginActivity leaves it, and waiting on the main looper for replies that arrive on
 * background threads.
 */
public final class Harness
{
    private static int phoneCounter;

    static
    {
        // every test that uses the harness has the backend stand-in running before its first request
        BackendServer.shared();
    }

    public static BackendServer backend()
    {
        return BackendServer.shared();
    }

    public static State state()
    {
        return backend().state();
    }

    /** A phone number no earlier test has used, so each test gets its own user. */
    public static String newPhone()
    {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phoneCounter) % 100000000L);
    }

    /** Logged out: no user in either login store. */
    public static void loggedOut()
    {
        grantLocation();
        LoginUtil.setLoginFlag(false);
    }

    /** The user has let the app use the location (MainActivity asks at start). */
    private static void grantLocation()
    {
        backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A fresh user logged in as LoginActivity.dealLoginResult leaves it: both login stores. */
    public static State.User login()
    {
        return login(newPhone());
    }

    public static State.User login(String phone)
    {
        grantLocation();
        State.User u = state().login(phone);
        Context c = RuntimeEnvironment.getApplication();
        UserInfoEntity info = new UserInfoEntity();
        info.setUserId(u.id);
        info.setPhone(u.phone);
        info.setNickName(u.nickName);
        info.setHeadImg(u.headImg);
        info.setAddress(u.address);
        LoginUtil.setLoginSuccess(info);
        SpUtil.saveIsLogin(c, true);
        SpUtil.saveToken(c, u.token, u.id, u.address, u.phone, u.nickName, u.headImg, u.petName);
        SpUtil.saveIspaypass(c, !u.payPass.isEmpty());
        return u;
    }

    /** Idles the main looper until the condition holds; fails after twenty seconds. */
    public static void waitUntil(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return;
            }
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies in flight land: idles the main looper for a while. */
    public static void settle()
    {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast (ToastUtil shows its text in a custom view), or null. */
    public static String toast()
    {
        Toast t = ShadowToast.getLatestToast();
        if (t == null)
        {
            return null;
        }
        if (t.getView() == null)
        {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = texts(t.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** Waits until the latest toast says this text. */
    public static void waitForToast(String text)
    {
        waitUntil(() -> text.equals(toast()));
    }

    /** The shown texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View root)
    {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out)
    {
        if (v.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
        {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Whether any visible text on the screen contains this text. */
    public static boolean shows(Activity a, String text)
    {
        for (String s : texts(a.getWindow().getDecorView()))
        {
            if (s.contains(text))
            {
                return true;
            }
        }
        return false;
    }

    /** Starts the activity the way the app's Intent does, with the extras its code reads. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent)
    {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity a)
    {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the activity named by an Intent another screen sent, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent sent)
    {
        try
        {
            Class<T> cls = (Class<T>) Class.forName(sent.getComponent().getClassName());
            return start(cls, sent);
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }
}
