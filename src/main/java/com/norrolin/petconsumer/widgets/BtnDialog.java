/*
 * Builds a two-button confirm dialog entirely in code. The constructor stacks an optional title,
 * the content and a row of two equal-width buttons in a white vertical layout. The static text
 * helper gives each of these lines the same centred black style, with half the padding above and
 * below.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.utils.StringUtil;

/**
 * A message with an OK and a cancel button. The buttons only call the given listeners, which
 * dismiss the dialog themselves. An empty title is hidden; empty button texts become 确定 / 取消.
 */
public class BtnDialog extends Dialog {

    public BtnDialog(Context context, String title, String content, String okText, String cancelText,
                     View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        // Must run before setContentView below, or the window throws; it drops the platform title
        // bar so only the custom title shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels (at density 2.0 this is 32 px); the root uses it as padding and
        // each text uses half of it above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (!StringUtil.isEmpty(title)) {
            root.addView(text(context, title, 18, pad));
        }
        root.addView(text(context, content, 15, pad));

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = text(context, StringUtil.isEmpty(cancelText) ? "取消" : cancelText, 16, pad);
        TextView ok = text(context, StringUtil.isEmpty(okText) ? "确定" : okText, 16, pad);
        cancel.setOnClickListener(cancelListener);
        ok.setOnClickListener(okListener);
        // Width 0 with weight 1 on both buttons splits the row equally; cancel is added first, so
        // it sits on the left.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView text(Context context, String s, int sp, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, pad / 2, 0, pad / 2);
        return tv;
    }
}
