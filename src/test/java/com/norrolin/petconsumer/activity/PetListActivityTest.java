/*
 * Robolectric tests of PetListActivity, the user's pet list. pet writes a pet straight into the
 * backend State under its lock and is reused by other test classes. One test checks the empty
 * layout, the bar button's intent to PetCountActivity and the rows loaded after pause and resume.
 * The other checks that a row view reused for another pet does not keep the first pet's
 * background.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PetListActivityTest
{
    /** A pet of the user in the stand-in, born years ago. */
    static State.Pet pet(State.User u, String nick, String control, String weight, int years)
    {
        synchronized (Harness.state())
        {
            State.Pet p = new State.Pet();
            // The id comes from the state's counter, and petNo is built from it.
            p.id = Harness.state().nextId();
            p.userId = u.id;
            p.petNo = "P" + p.id;
            p.nickName = nick;
            p.sex = "1";
            // years 3 gives January 1 three years back, shown as "3岁".
            p.birthday = (Calendar.getInstance().get(Calendar.YEAR) - years) + "-01-01";
            p.birthControl = control;
            p.breed = "泰迪";
            p.weight = weight;
            Harness.state().pets.put(p.id, p);
            return p;
        }
    }

    @Test
    public void emptyViewThenThePetsOnResumeAndTheBarButtonOpensTheEditor()
    {
        State.User u = Harness.login();
        ActivityController<PetListActivity> c = Robolectric.buildActivity(PetListActivity.class).setup();
        PetListActivity list = c.get();
        View empty = list.findViewById(R.id.layout_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.pet_list_plv).getVisibility());

        list.findViewById(R.id.actionbar_layout_right).performClick();
        Intent add = nextStarted(list);
        assertEquals(PetCountActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("fromList", false));

        State.Pet a = pet(u, "球球", "1", "30", 3);
        State.Pet b = pet(u, "咪咪", "2", "4.5", 1);
        // The pets were added after the first load, so pause and resume make the list request them
        // again.
        c.pause().resume();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pet_list_plv)).getRefreshableView();
        waitUntil(() -> lv.getCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        // Weight is shown with "公斤", and birth control "1" shows as "已节育" and "2" as "未节育".
        assertEquals(Arrays.asList("球球", a.petNo, "泰迪", "30公斤", "3岁", "已节育"),
                Harness.texts(lv.getAdapter().getView(0, null, lv)));
        assertEquals(Arrays.asList("咪咪", b.petNo, "泰迪", "4.5公斤", "1岁", "未节育"),
                Harness.texts(lv.getAdapter().getView(1, null, lv)));
    }

    @Test
    public void aReusedRowKeepsTheBackgroundOfThePetItNowShows()
    {
        State.User u = Harness.login();
        // headImg and the seeded image are set in one locked block so no list reply sees the pet
        // half set; pet locks again inside, which Java monitors allow.
        synchronized (Harness.state())
        {
            pet(u, "球球", "1", "30", 3).headImg = "/upload/qiuqiu.png";
            // The image is seeded under "/pet" plus headImg, the same prefix uploads are stored
            // under.
            Harness.state().seededImages.add("/pet/upload/qiuqiu.png");
        }
        pet(u, "咪咪", "2", "4.5", 1);
        PetListActivity list = Robolectric.buildActivity(PetListActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pet_list_plv)).getRefreshableView();
        waitUntil(() -> lv.getCount() == 2);
        // the row starts fetching 球球's background, then is reused for 咪咪, who has no head image
        View reused = lv.getAdapter().getView(0, null, lv);
        // The same view is now bound to 咪咪, who has no head image, while 球球's image may still be
        // loading into it.
        lv.getAdapter().getView(1, reused, lv);
        // A fresh row for 球球 loads the same image; once its background is set and pending work has
        // settled, any late delivery to the reused row has happened too.
        View later = lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_pet_layout_info);
        waitUntil(() -> later.getBackground() != null);
        Harness.settle();
        // The reused row must show the default pet_bg, compared by constant state because drawable
        // instances differ.
        assertEquals(list.getResources().getDrawable(R.drawable.pet_bg).getConstantState(),
                reused.findViewById(R.id.item_pet_layout_info).getBackground().getConstantState());
    }
}
