/*
 * Checks the daily sign-in screen against the shared backend user. The test seeds a sign count, a
 * streak of one and a last sign day of yesterday. It then signs twice. The first sign must raise
 * the count label by one and light the next day circle. The second sign on the same day must be
 * refused and leave both unchanged.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest
{
    /** Which of the three day circles show the lit drawable. */
    private static List<Boolean> lit(SignActivity s)
    {
        // Drawables loaded from the same resource share a ConstantState, so an identity check on
        // it tells whether a circle uses the lit drawable.
        List<Boolean> out = new ArrayList<>();
        for (int id : new int[]{R.id.sign_one, R.id.sign_two, R.id.sign_three})
        {
            out.add(s.findViewById(id).getBackground().getConstantState()
                    == s.getDrawable(R.drawable.yuanquan).getConstantState());
        }
        return out;
    }

    @Test
    public void signingCountsAndLightsTheNextCircleOncePerDay()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            u.signCount = 5;
            u.streak = 1;
            // A last sign of yesterday lets today's sign succeed, and a streak of 1 lights only
            // the first circle.
            u.lastSignDay = State.day(State.now() - 24L * 3600 * 1000);
        }
        SignActivity s = Harness.start(SignActivity.class, new Intent());
        TextView sum = s.findViewById(R.id.sign_sumtv);
        waitUntil(() -> "已签到5次".contentEquals(sum.getText()));
        assertEquals(Arrays.asList(true, false, false), lit(s));

        s.findViewById(R.id.sign_btn).performClick();
        Harness.waitForToast("签到成功");
        waitUntil(() -> "已签到6次".contentEquals(sum.getText()));
        // The streak is now 2, so the second circle lights and the third stays dark.
        assertEquals(Arrays.asList(true, true, false), lit(s));

        s.findViewById(R.id.sign_btn).performClick();
        Harness.waitForToast("今天已经签到过了");
        // Letting pending work run first means a late second count or circle change would still be
        // caught.
        Harness.settle();
        assertEquals("已签到6次", sum.getText().toString());
        assertEquals(Arrays.asList(true, true, false), lit(s));
    }
}
