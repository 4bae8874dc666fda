/*
 * Checks that WebActivity opens with the right title and URL from two entry points. One is the
 * second row of the home list; the other is the user agreement row on the mine tab. The showsPage
 * helper follows a started intent, then checks the page title, the last URL loaded, that
 * JavaScript is on and that a WebViewClient is set. It returns the page so that the caller can
 * press back on it.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.shows;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.State;

/** The web page the home list and the user agreement open. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest
{
    private static WebActivity showsPage(Intent sent, String title, String url)
    {
        WebActivity web = Harness.follow(sent);
        assertTrue(shows(web, title));
        WebView view = web.findViewById(R.id.web_webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(view).getWebViewClient());
        return web;
    }

    @Test
    public void homeEntryAndUserAgreementOpenTheirPage()
    {
        Harness.login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ListView home = c.get().findViewById(R.id.fragment_home_lv);
        // The home list loads asynchronously, so the test waits until it counts every home item in
        // the shared state.
        waitUntil(() -> home.getCount() == Harness.state().homeItems.size());
        State.HomeItem tips = Harness.state().homeItems.get(1);
        home.getAdapter().getView(1, null, home).findViewById(R.id.item_product_home_layout_root).performClick();
        // The page title is the item's description, and the page loads the item's url.
        WebActivity web = showsPage(nextStarted(c.get()), tips.description, tips.url);
        web.findViewById(R.id.actionbar_layout_left).performClick();
        // The left action-bar button closes the page.
        assertTrue(web.isFinishing());

        // A new intent with the mine target switches the running MainActivity to the mine tab, and
        // settle lets the switch finish before the agreement row is clicked.
        c.newIntent(new Intent().putExtra(MainActivity.FLAG_TARGET, MainActivity.TARGET_MINE));
        Harness.settle();
        c.get().findViewById(R.id.mine_layout_rule).performClick();
        showsPage(nextStarted(c.get()), "用户协议", "http://app.example/static/user-agree.html");
    }
}
