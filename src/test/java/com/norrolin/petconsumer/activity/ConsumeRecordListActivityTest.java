package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.shows;
import static com.norrolin.petconsumer.Harness.start;
import static com.norrolin.petconsumer.Harness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.FixedListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J47: the screen as its code leaves it, with the sixteen rows it fills itself (getRecords is never called). */
@RunWith(RobolectricTestRunner.class)
public class ConsumeRecordListActivityTest
{
    @Test
    public void showsItsOwnSixteenRowsAndBackCloses()
    {
        Harness.login();
        ConsumeRecordListActivity a = start(ConsumeRecordListActivity.class, new Intent());
        Harness.settle();
        assertTrue(shows(a, "消费记录"));
        ListAdapter rows = ((FixedListView) a.findViewById(R.id.consume_record_flv)).getAdapter();
        assertEquals(16, rows.getCount());
        assertEquals(Arrays.asList("类容15", "2016-10-14", "100"), texts(rows.getView(15, null, null)));
        a.findViewById(R.id.actionbar_layout_left).performClick();
        assertTrue(a.isFinishing());
    }
}
