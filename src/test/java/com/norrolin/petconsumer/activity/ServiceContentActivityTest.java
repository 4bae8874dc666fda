/*
 * Robolectric tests of the screen that picks service items for a pet at a store. A pet parsed from
 * JSON and an empty store entity are passed as extras. The screen fills a grid whose item prices
 * depend on the pet type. Rows are built from the adapter to read and toggle their check boxes. OK
 * returns the checked items as a parcelable list and any typed text as a separate free-text item.
 * Earlier picks passed back in are restored, and without a pet extra no items load.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.start;
import static com.norrolin.petconsumer.Harness.texts;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.entity.ServiceContentEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.widgets.FixedGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Choosing the service items for a pet at a store. */
@RunWith(RobolectricTestRunner.class)
public class ServiceContentActivityTest
{
    private static Intent forPet(int petType)
    {
        // Called only for its side effect, since its return value is discarded.
        Harness.backend();
        // Gson's fromJson reads leniently, so unquoted keys and single-quoted values parse.
        // petType is spliced in as a bare number.
        PetEntity pet = new Gson().fromJson("{id:'1',nickName:'豆豆',petType:" + petType + "}", PetEntity.class);
        return new Intent().putExtra("pet", pet).putExtra("store", new StoreEntity());
    }

    private static ListAdapter items(ServiceContentActivity a, int count)
    {
        FixedGridView grid = a.findViewById(R.id.service_fgv);
        // Waits until the adapter exists and holds exactly the expected count, because the items
        // arrive after the screen starts.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        return grid.getAdapter();
    }

    private static View row(ListAdapter items, int i)
    {
        // Each call builds a new row view. A check state read after a click must therefore come
        // from the adapter's data, not from the clicked view.
        return items.getView(i, null, null);
    }

    private static boolean checked(ListAdapter items, int i)
    {
        return ((CheckBox) row(items, i).findViewById(R.id.item_service_content_cbx)).isChecked();
    }

    private static List<String> names(List<ServiceContentEntity> list)
    {
        List<String> out = new ArrayList<>();
        for (ServiceContentEntity e : list)
        {
            out.add(e.getName());
        }
        return out;
    }

    @Test
    public void itemsPricedForThePetArePickedWithAFreeTextService()
    {
        ServiceContentActivity a = start(ServiceContentActivity.class, forPet(3));
        ListAdapter items = items(a, 3);
        // For pet type 3, the first item's price shows as 40.0.
        assertTrue(texts(row(items, 0)).contains("￥40.0"));
        // the pickup item (isVisit "1") starts checked
        assertFalse(checked(items, 0) || checked(items, 1));
        assertTrue(checked(items, 2));
        // Clicking row 1 checks it, and clicking row 2 unchecks the preselected pickup item, so
        // only row 1 is returned.
        row(items, 1).performClick();
        row(items, 2).performClick();
        assertTrue(checked(items, 1));
        ((EditText) a.findViewById(R.id.service_tv_content)).setText("剪指甲");
        a.findViewById(R.id.service_tv_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        List<ServiceContentEntity> picked = result.getParcelableArrayListExtra("service");
        assertEquals("[美容]", names(picked).toString());
        ServiceContentEntity input = result.getParcelableExtra("input");
        // The typed text comes back as its own entity with id "-1" and price 0, outside the picked
        // list.
        assertEquals("-1", input.getId());
        assertEquals("剪指甲", input.getName());
        assertEquals(0, input.getPrice(), 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEarlierChoiceIsShownAgainAndMissingExtrasLoadNothing()
    {
        // a large pet, with the items and the text chosen before
        ArrayList<ServiceContentEntity> before = new ArrayList<>();
        ServiceContentEntity bath = new ServiceContentEntity();
        bath.setName("洗澡");
        before.add(bath);
        ServiceContentEntity typed = new ServiceContentEntity();
        typed.setName("剪指甲");
        // Pet type 1 prices the first item at 90.0. The earlier entities carry only names, yet row
        // 0 comes back checked.
        ServiceContentActivity a = start(ServiceContentActivity.class,
                forPet(1).putParcelableArrayListExtra("service", before).putExtra("input", typed));
        ListAdapter items = items(a, 3);
        assertTrue(texts(row(items, 0)).contains("￥90.0"));
        assertTrue(checked(items, 0));
        // When an earlier choice is passed in, the pickup item is not preselected.
        assertFalse(checked(items, 2));
        assertEquals("剪指甲", ((EditText) a.findViewById(R.id.service_tv_content)).getText().toString());
        // clearing the text drops the free-text service
        ((EditText) a.findViewById(R.id.service_tv_content)).setText("");
        a.findViewById(R.id.service_tv_ok).performClick();
        // Empty text yields no input extra at all, while the list still holds the single restored
        // item.
        assertNull(shadowOf(a).getResultIntent().getParcelableExtra("input"));
        assertEquals(1, shadowOf(a).getResultIntent().getParcelableArrayListExtra("service").size());

        // without a pet nothing is asked and nothing is picked
        ServiceContentActivity none = start(ServiceContentActivity.class, new Intent());
        Harness.settle();
        // With no pet extra, no adapter is ever set, and OK returns no service list.
        assertNull(((FixedGridView) none.findViewById(R.id.service_fgv)).getAdapter());
        none.findViewById(R.id.service_tv_ok).performClick();
        assertNull(shadowOf(none).getResultIntent().getParcelableArrayListExtra("service"));
    }
}
