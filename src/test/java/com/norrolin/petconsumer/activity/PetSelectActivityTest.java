/*
 * Robolectric test of PetSelectActivity, started with a previously chosen PetEntity built from
 * JSON, which lists the user's pets with check boxes. It checks the empty layout when there are no
 * pets, that the pet whose id was passed starts checked, that checking another unchecks it, and
 * that the OK button returns the checked pet as the result.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.PetEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PetSelectActivityTest
{
    /** Started by the host with the pet chosen before (a pet as number/doQueryPet.json gives it). */
    private static PetSelectActivity open(String petJson)
    {
        // Gson turns the JSON "null" into a null PetEntity, so no pet was chosen before.
        return Harness.start(PetSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PetSelectActivity.class).putExtra("pet", new Gson().fromJson(petJson, PetEntity.class)));
    }

    private static List<Boolean> checks(ListView lv)
    {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++)
        {
            // A fresh row for each position reads the current check state, not a recycled view's.
            out.add(((CheckBox) lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_pet_select_cbx)).isChecked());
        }
        return out;
    }

    @Test
    public void emptyViewWithoutPetsElseTheCheckedPetIsReturned()
    {
        State.User u = Harness.login();
        PetSelectActivity none = open("null");
        View empty = none.findViewById(R.id.layout_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.pet_select_flv).getVisibility());

        State.Pet a = PetListActivityTest.pet(u, "球球", "1", "30", 3);
        State.Pet b = PetListActivityTest.pet(u, "咪咪", "2", "4.5", 1);
        // Only id and nickName are given; b starts checked because its id is passed.
        PetSelectActivity sel = open("{\"id\":\"" + b.id + "\",\"nickName\":\"咪咪\"}");
        ListView lv = sel.findViewById(R.id.pet_select_flv);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(Arrays.asList(false, true), checks(lv));
        // Tapping 球球's check layout moves the single selection away from 咪咪.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_pet_select_layout_check).performClick();
        assertEquals(Arrays.asList(true, false), checks(lv));

        sel.findViewById(R.id.pet_select_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
        // The pet comes back as a Serializable extra under the same "pet" key it was passed in.
        PetEntity back = (PetEntity) shadowOf(sel).getResultIntent().getSerializableExtra("pet");
        assertEquals(Arrays.asList(a.id, "球球"), Arrays.asList(back.getId(), back.getNickName()));
    }
}
