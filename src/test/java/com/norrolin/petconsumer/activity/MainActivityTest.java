/*
 * Exercises the main tabbed screen: loading of the home list, the header buttons, tabs that need a
 * login, the FLAG_TARGET extra, the double back press and the broadcast that forces a logout. Each
 * test first sets the login state through Harness, then drives clicks or lifecycle calls and reads
 * the resulting started intents one by one through nextStarted. Fragments are found by tag in the
 * support fragment manager to check which tab is shown.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.HomeProductAdapter;
import com.norrolin.petconsumer.base.CrashHandler;
import com.norrolin.petconsumer.fragment.MineFragment;
import com.norrolin.petconsumer.fragment.OrderFragment;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Robolectric's setup() runs create, start, postCreate, resume and visible, so the returned
     * activity already has its views and first tab in place.
     */
    private MainActivity launch()
    {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheHomeTabLoadedFromTheBackend()
    {
        Harness.loggedOut();
        MainActivity main = launch();
        // Launching the activity leaves CrashHandler installed as the default uncaught-exception
        // handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        ListView list = main.findViewById(R.id.fragment_home_lv);
        // The home list counts as loaded once its row count equals the number of home items held
        // in the backend state.
        waitUntil(() -> list.getCount() == Harness.state().homeItems.size());
        assertTrue(list.getAdapter() instanceof HomeProductAdapter);

        main.findViewById(R.id.head_for_near).performClick();
        assertEquals(SignActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.head_for_sys).performClick();
        // The same scan button leads to login while logged out and to CaptureActivity after
        // Harness.login(), so it is clicked once before and once after logging in.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        Harness.login();
        main.findViewById(R.id.head_for_sys).performClick();
        assertEquals(CaptureActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void gatedTabsOpenLoginWhenLoggedOutAndTheirFragmentWhenLoggedIn()
    {
        Harness.loggedOut();
        MainActivity main = launch();
        main.findViewById(R.id.main_rbtn_order).performClick();
        // The started intent is read only after Harness.settle, since the tab switch is followed
        // by posted work.
        Harness.settle();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The refused tab is not left checked: the radio group is back on the home button.
        assertEquals(R.id.main_rbtn_home, ((android.widget.RadioGroup) main.findViewById(R.id.main_rgp)).getCheckedRadioButtonId());

        Harness.login();
        main.findViewById(R.id.main_rbtn_order).performClick();
        Harness.settle();
        // Tabs are added with their class's simple name as tag, which is how the fragment is found
        // here.
        OrderFragment order = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("OrderFragment");
        assertTrue(order.isVisible());
        // When logged in, the tab switches in place and nothing else is started.
        assertNull(nextStarted(main));
    }

    @Test
    public void flagTargetSelectsATabAndBackTwiceExits()
    {
        Harness.login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent delivers the extra to the already running activity; TARGET_MINE selects the
        // mine tab.
        c.newIntent(new Intent().putExtra(MainActivity.FLAG_TARGET, MainActivity.TARGET_MINE));
        Harness.settle();
        MineFragment mine = (MineFragment) c.get().getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertTrue(mine.isVisible());

        // The first back press only shows a warning toast and leaves the activity running; the
        // second press finishes it.
        c.get().onBackPressed();
        assertEquals("再按一次可直接退出程序", Harness.toast());
        assertFalse(c.get().isFinishing());
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void loginElsewhereBroadcastLogsOutAfterTheDialog()
    {
        Harness.login();
        MainActivity main = launch();
        // sent on the application, as the push side sends it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("SDKJSAHDKJSAHDKJASsalkdjalksjdlksadlkadj"));
        Harness.settle();
        // The broadcast makes the activity show an alert, and the latest dialog is that alert.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("您的帐号在其他设备登录", shadowOf(dialog).getTitle().toString());
        // Only after the positive button is clicked are the token and user id cleared, the
        // activity finished and login started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();

        assertEquals("", SpUtil.getToken(RuntimeEnvironment.getApplication()));
        assertEquals("", SpUtil.getString(RuntimeEnvironment.getApplication(), SpUtil.ACCOUNT_USER_ID));
        assertTrue(main.isFinishing());
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries islogin set to 1; the default 0 would make the check fail if
        // the extra were missing.
        assertEquals(1, login.getIntExtra("islogin", 0));
    }
}
