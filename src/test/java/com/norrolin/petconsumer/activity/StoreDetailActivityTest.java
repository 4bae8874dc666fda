/*
 * Opens the shop detail screen for a storeId and waits until its product grid has an adapter. The
 * tests then check the shop texts, the grid cells, the red-packet rows and the buttons that start
 * other screens. Claiming a packet writes a coupon into the shared backend state, which is read
 * under that state's lock. Screens started by clicks are taken one at a time through
 * Harness.nextStarted, in click order.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.shows;
import static com.norrolin.petconsumer.Harness.texts;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.FixedGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest
{
    /**
     * The grid gets its adapter only once the shop data has loaded, so its presence is the sign
     * that the screen is ready.
     */
    private StoreDetailActivity open(String storeId)
    {
        StoreDetailActivity a = Harness.start(StoreDetailActivity.class, new Intent().putExtra("storeId", storeId));
        FixedGridView grid = a.findViewById(R.id.store_detail_layout_fgv);
        waitUntil(() -> grid.getAdapter() != null);
        return a;
    }

    /** The texts of a products grid cell, as the grid draws it. */
    private List<String> cell(StoreDetailActivity a, int i)
    {
        FixedGridView grid = a.findViewById(R.id.store_detail_layout_fgv);
        // Passing a null convertView makes the adapter build a fresh cell, so the texts are
        // exactly what the grid would draw for row i.
        return texts(grid.getAdapter().getView(i, null, grid));
    }

    @Test
    public void storeDetailShowsTheShopAndItsProductsClaimsARedPacketAndOpensItsRows()
    {
        State.User u = Harness.login();
        StoreDetailActivity a = open("2");
        assertTrue(shows(a, "爱宠之家(西湖店)") && shows(a, "0571-88880001") && shows(a, "会员全场8折，洗澡送驱虫"));
        FixedGridView grid = a.findViewById(R.id.store_detail_layout_fgv);
        // Shop "2" lists two products, and the first shows its name and its price after "￥ ".
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("宠物香波 500ml", "￥ 45"), cell(a, 0));
        LinearLayout packets = a.findViewById(R.id.store_detail_layout_redpacket);
        assertEquals(2, packets.getChildCount());
        View ten = packets.getChildAt(1);
        // The second packet row shows its amount as the text "10.0".
        assertTrue(texts(ten).contains("10.0"));
        ten.performClick();
        waitForToast("领取成功");
        synchronized (Harness.state())
        {
            // The claim must leave a coupon for this user made from template "5002".
            assertTrue(Harness.state().coupons.stream().anyMatch(c -> u.id.equals(c.userId) && "5002".equals(c.templateId)));
        }

        a.findViewById(R.id.store_detail_layout_qrcode).performClick();
        assertEquals(CaptureActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.store_detail_layout_message).performClick();
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The message button goes to MainActivity with the message target rather than to a screen
        // of its own.
        assertEquals(MainActivity.TARGET_MESSAGE, main.getStringExtra(MainActivity.FLAG_TARGET));
        a.findViewById(R.id.store_detail_layout_price).performClick();
        Intent price = nextStarted(a);
        assertEquals(PriceListActivity.class.getName(), price.getComponent().getClassName());
        // The price list gets the same storeId that this screen was opened with.
        assertEquals("2", price.getStringExtra("storeId"));
    }

    @Test
    public void aRedPacketIsClaimedOnceAndEachShopShowsItsOwn()
    {
        Harness.login();
        StoreDetailActivity a = open("3");
        assertTrue(shows(a, "萌宠生活馆") && shows(a, "新店开业，美容九折"));
        assertEquals(Arrays.asList("瓦楞纸猫抓板", "￥ 35"), cell(a, 0));
        LinearLayout packets = a.findViewById(R.id.store_detail_layout_redpacket);
        // Shop "3" has a single packet of its own. Clicking it twice gives success first and then
        // the already-claimed toast.
        assertEquals(1, packets.getChildCount());
        packets.getChildAt(0).performClick();
        waitForToast("领取成功");
        packets.getChildAt(0).performClick();
        waitForToast("您已经领取过该红包");
    }
}
