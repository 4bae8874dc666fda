/*
 * Builds a picker dialog in code: a white vertical layout holds an optional padded title and a
 * ListView. The ListView takes the caller's adapter and item click listener directly, so the rows,
 * their look and what a tap does all come from the caller.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.utils.StringUtil;

/**
 * A list to pick one row from; an empty title is hidden. The item listener decides when to
 * dismiss.
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context, String title, ListAdapter adapter,
                      AdapterView.OnItemClickListener listener) {
        super(context);
        // Must come before setContentView; it removes the platform title so only the custom one
        // shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!StringUtil.isEmpty(title)) {
            // Computed only when a title is shown; 12dp is 24 px at density 2.0.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextSize(18);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            root.addView(tv);
        }
        ListView lv = new ListView(context);
        lv.setAdapter(adapter);
        // The dialog adds no dismiss of its own, so the dialog stays open after a tap until the
        // listener dismisses it.
        lv.setOnItemClickListener(listener);
        root.addView(lv);
        setContentView(root);
    }
}
