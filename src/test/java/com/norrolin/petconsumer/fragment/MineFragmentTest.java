/*
 * Exercises the Mine tab of MainActivity through four helpers. mineTab starts the activity and
 * taps the tab; mine fetches the fragment's view by its tag; waitForDialog waits until the latest
 * dialog is of the asked class and showing; tap searches a view tree for a text and clicks it. The
 * tests check the header and cart badge, the screen each row starts, sharing and copying, and the
 * version check with its download. Backend values are changed under the lock on Harness.state(),
 * and the version test restores them in finally so that later tests see the original version.
 */
package com.norrolin.petconsumer.fragment;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.CaptureActivity;
import com.norrolin.petconsumer.activity.CollcetActivity;
import com.norrolin.petconsumer.activity.MainActivity;
import com.norrolin.petconsumer.activity.MyCountActivity;
import com.norrolin.petconsumer.activity.MyVipShopActivity;
import com.norrolin.petconsumer.activity.ShopCarActivity;
import com.norrolin.petconsumer.activity.SignActivity;
import com.norrolin.petconsumer.activity.StoreListActivity;
import com.norrolin.petconsumer.activity.WebActivity;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.widgets.BtnDialog;
import com.norrolin.petconsumer.widgets.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest
{
    /** MainActivity with the Mine tab tapped, as a logged-in user opens it. */
    private static ActivityController<MainActivity> mineTab()
    {
        // setup runs create, start and resume, so the tab can be tapped at once. The controller is
        // returned so a test can pause and resume it later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_rbtn_mine).performClick();
        Harness.settle();
        return c;
    }

    private static View mine(MainActivity main)
    {
        // Relies on the fragment having been added under the tag MineFragment. Under another tag,
        // findFragmentByTag returns null and this call throws.
        return main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
    }

    private static <T extends Dialog> T waitForDialog(Class<T> cls)
    {
        // Both checks are needed, because the latest dialog may be of another class or may be one
        // already dismissed in an earlier step.
        waitUntil(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        // The cast cannot fail here, because waitUntil returned only once isInstance held for the
        // latest dialog.
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps the view under root that shows this text. */
    private static boolean tap(View v, String text)
    {
        // contentEquals compares against the CharSequence itself, so spanned text matches as well
        // as a plain String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
        {
            return v.performClick();
        }
        // The loop condition re-checks instanceof, so a leaf view runs it zero times. The search
        // is depth first, and the first match in child order is the one clicked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            if (tap(((ViewGroup) v).getChildAt(i), text))
            {
                return true;
            }
        }
        // false means no view under v shows that text, which lets callers assert that a tap
        // happened.
        return false;
    }

    @Test
    public void mineTabShowsNameVersionCartCountAndItsRowsOpenTheirScreens()
    {
        State.User u = Harness.login();
        ActivityController<MainActivity> c = mineTab();
        MainActivity main = c.get();
        View v = mine(main);
        TextView count = v.findViewById(R.id.mine_shopcarsum);
        assertEquals(Arrays.asList(u.nickName, "版本号2.3"), Arrays.asList(((TextView) v.findViewById(R.id.mine_name_head))
                .getText().toString(), ((TextView) v.findViewById(R.id.mine_verson)).getText().toString()));
        // With an empty cart the badge is hidden; two cart lines are then added under the backend
        // lock.
        assertEquals(View.GONE, count.getVisibility());
        synchronized (Harness.state())
        {
            u.cart.add(new State.CartLine());
            u.cart.add(new State.CartLine());
        }
        // Pausing and resuming makes the fragment read the cart again, and the badge shows 2 only
        // after that refresh.
        c.pause().resume();
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());

        // rows and screens are parallel arrays: the row at index i must start the activity at
        // index i, for example mine_layout_shopcar at index 4 starts ShopCarActivity.
        int[] rows = {R.id.mine_layout_account, R.id.mine_layout_collcet, R.id.mine_layout_myshop, R.id.mine_layout_store,
                R.id.mine_layout_shopcar, R.id.head_for_near, R.id.head_for_sys};
        Class<?>[] screens = {MyCountActivity.class, CollcetActivity.class, MyVipShopActivity.class,
                StoreListActivity.class, ShopCarActivity.class, SignActivity.class, CaptureActivity.class};
        for (int i = 0; i < rows.length; i++)
        {
            v.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        v.findViewById(R.id.mine_layout_rule).performClick();
        Intent web = nextStarted(main);
        // The rule row opens WebActivity with the user agreement page in the url extra and its
        // title in the title extra.
        assertEquals(Arrays.asList(WebActivity.class.getName(), "http://app.example/static/user-agree.html", "用户协议"),
                Arrays.asList(web.getComponent().getClassName(), web.getStringExtra("url"), web.getStringExtra("title")));
        v.findViewById(R.id.mine_layout_tel).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Arrays.asList(Intent.ACTION_DIAL, "tel:400-0000-000"), Arrays.asList(dial.getAction(), dial.getDataString()));
    }

    @Test
    public void shareOpensTheDialogSendsThroughTheShareStandInAndCopiesTheText()
    {
        State.User u = Harness.login();
        View v = mine(mineTab().get());
        v.findViewById(R.id.mine_layout_share).performClick();
        ShareDialog d = waitForDialog(ShareDialog.class);
        assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_share_layout_img).getVisibility());
        // WeChat is not installed here: the share stand-in reports the failure
        d.findViewById(R.id.dialog_share_layout_weixin).performClick();
        // The dialog is dismissed as soon as a share target is tapped, before the failure toast
        // appears.
        assertFalse(d.isShowing());
        Harness.waitForToast("分享失败");

        v.findViewById(R.id.mine_layout_share).performClick();
        d = waitForDialog(ShareDialog.class);
        d.findViewById(R.id.dialog_share_layout_copy).performClick();
        // The copy toast is shown at once, so toast() is read without waiting, unlike the share
        // failure toasts.
        assertEquals("成功复制到剪贴板", Harness.toast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected clip is the app's slogan, a newline, then State.HOST with the share page
        // and the user's id as uid.
        assertEquals("窝宠 - 宠物服务平台附近宠物店、洗护美容、上门接送，一个App全搞定\n" + State.HOST + "/share.html?uid=" + u.id,
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying leaves the dialog open, so the friends-circle target can be tapped on the same
        // dialog.
        assertTrue(d.isShowing());
        d.findViewById(R.id.dialog_share_layout_wxcircle).performClick();
        assertFalse(d.isShowing());
        Harness.waitForToast("分享失败");
    }

    @Test
    public void versionCheckSaysLatestElseTheUpgradeEnqueuesTheDownload()
    {
        Harness.login();
        View v = mine(mineTab().get());
        v.findViewById(R.id.mine_layout_verson).performClick();
        // While the backend version is unchanged, the check only toasts that this is the latest
        // version.
        Harness.waitForToast("当前已是最新版本");

        String was;
        synchronized (Harness.state())
        {
            was = Harness.state().versionNo;
            Harness.state().versionNo = "2.4";
            Harness.state().versionContent = "修复了已知问题";
        }
        try
        {
            v.findViewById(R.id.mine_layout_verson).performClick();
            BtnDialog d = waitForDialog(BtnDialog.class);
            // texts lists the dialog's strings in view order: title, the backend's versionContent,
            // cancel, then upgrade.
            assertEquals(Arrays.asList("新版本", "修复了已知问题", "取消", "现在升级"), Harness.texts(d.getWindow().getDecorView()));
            assertTrue(tap(d.getWindow().getDecorView(), "现在升级"));
            assertFalse(d.isShowing());

            Context app = RuntimeEnvironment.getApplication();
            ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
            assertEquals(1, dm.getRequestCount());
            // The request is looked up by the download id saved in SpUtil, so this also checks
            // that the app stored the id of the request it queued.
            DownloadManager.Request r = dm.getRequest(SpUtil.getLong(app, SpUtil.DOWNLOAD_ID));
            assertEquals(Harness.state().updateUrl, shadowOf(r).getUri().toString());
            // a Mine tab made anew before the download completes checks the completion too
            mine(mineTab().get());
            // The completion is broadcast for the saved id; the test only checks that settling
            // afterwards throws nothing.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, SpUtil.getLong(app, SpUtil.DOWNLOAD_ID)));
            Harness.settle();
        }
        finally
        {
            synchronized (Harness.state())
            {
                // versionContent is reset to empty, not to a saved value.
                Harness.state().versionNo = was;
                Harness.state().versionContent = "";
            }
        }
    }
}
