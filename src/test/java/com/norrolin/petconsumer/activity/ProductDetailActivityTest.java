/*
 * Drives the product page under Robolectric against the shared backend state. open builds the
 * launch intent from the product id, its shop row and the isHome flag, then waits for the product
 * name to load. The tests tap the count, shop and buy buttons and check each intent the page
 * starts. The order tests reuse open as their way into the order flow.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.ProductEntity;
import com.norrolin.petconsumer.entity.StoreEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest
{
    /** The product page as the host starts it, with the product's shop row. */
    static ProductDetailActivity open(String productId, boolean isHome)
    {
        // The shop row is looked up by the product's shopId, so the product id must exist in the
        // state's products map.
        StoreEntity store = AttentionActivityTest.store(Harness.state().products.get(productId).shopId);
        Intent i = new Intent().putExtra("productId", productId).putExtra("store", store).putExtra("isHome", isHome);
        ProductDetailActivity a = Harness.start(ProductDetailActivity.class, i);
        // The name fills in only after the product request answers, so returning after this wait
        // means later reads see loaded fields.
        waitUntil(() -> ((TextView) a.findViewById(R.id.product_detail_tv_name)).getText().length() > 0);
        return a;
    }

    private static String num(ProductDetailActivity a)
    {
        return ((TextView) a.findViewById(R.id.product_detail_tv_buy_num)).getText().toString();
    }

    @Test
    public void showsTheProductCountsGoesToTheStoreAndBuys()
    {
        Harness.login();
        ProductDetailActivity a = open("201", false);
        assertTrue(Harness.shows(a, "宠物香波 500ml"));
        assertTrue(Harness.shows(a, "¥ 45"));
        assertTrue(Harness.shows(a, "温和配方，适合敏感皮肤"));
        // The allowance is read while holding the state's monitor, as every other read of the
        // shared state in these tests does.
        synchronized (Harness.state())
        {
            assertTrue(Harness.shows(a, String.valueOf(Harness.state().products.get("201").allowance)));
        }

        // Minus at the starting count of 1 leaves it at 1, so the count cannot drop below 1; then
        // 1 + 1 + 1 − 1 = 2.
        a.findViewById(R.id.product_detail_minus).performClick();
        assertEquals("1", num(a));
        a.findViewById(R.id.product_detail_plus).performClick();
        a.findViewById(R.id.product_detail_plus).performClick();
        a.findViewById(R.id.product_detail_minus).performClick();
        assertEquals("2", num(a));

        a.findViewById(R.id.product_detail_layout_tostore).performClick();
        Intent store = nextStarted(a);
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // "2" is the shop id of product 201 in the state, carried as the storeId extra.
        assertEquals("2", store.getStringExtra("storeId"));

        a.findViewById(R.id.product_detail_tv_buy).performClick();
        Intent order = nextStarted(a);
        assertEquals(ProductOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("201", ((ProductEntity) order.getSerializableExtra("product")).getId());
        // The order screen receives the count of 2 and the isHome value that open passed in.
        assertEquals(2, order.getIntExtra("num", 0));
        assertFalse(order.getBooleanExtra("isHome", true));
    }

    @Test
    public void homeProductHidesTheStoreAndAnEmptyDescription()
    {
        Harness.login();
        // Product 301 opened with isHome true hides the shop row, and its description row is
        // hidden because the description is empty.
        ProductDetailActivity a = open("301", true);
        assertTrue(Harness.shows(a, "瓦楞纸猫抓板"));
        assertEquals(View.GONE, a.findViewById(R.id.product_detail_layout_store).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.product_detail_layout_description).getVisibility());
        a.findViewById(R.id.product_detail_tv_buy).performClick();
        assertTrue(nextStarted(a).getBooleanExtra("isHome", false));
    }

    @Test
    public void buyWaitsForTheProduct()
    {
        Harness.login();
        synchronized (Harness.state()) // the stand-in answers once the lock is free
        {
            // No store extra is given, and the test does not wait for the name, because no product
            // will load while the lock is held.
            ProductDetailActivity a = Harness.start(ProductDetailActivity.class, new Intent().putExtra("productId", "201"));
            ShadowDialog.getLatestDialog().cancel(); // back closes the spinner
            a.findViewById(R.id.product_detail_tv_buy).performClick();
            // With no product loaded, buy starts no screen.
            assertNull(nextStarted(a));
        }
    }
}
