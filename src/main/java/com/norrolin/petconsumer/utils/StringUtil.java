/*
 * String helpers for empty checks, two-decimal money rounding, clipboard copy, and a watcher that
 * limits a price field to two decimals.
 */
package com.norrolin.petconsumer.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norrolin.petconsumer.base.BaseApplication;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(String s) {
        // Whitespace-only strings are not empty here: " " returns false.
        return s == null || s.length() == 0;
    }

    /**
     * Rounds an amount to two decimals (half up), e.g. 12.345 -> 12.35.
     */
    public static double formatMoney(double money) {
        // Going through Double.toString avoids the binary expansion: new BigDecimal(12.345) would
        // be 12.34499…, which rounds to 12.34.
        return new BigDecimal(Double.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static void copyString(String text) {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Keeps a price input to at most two decimals; a leading "." becomes "0.".
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                if (point == 0) {
                    // The insert changes s and fires afterTextChanged again; that pass finds "."
                    // at index 1 with fewer than three decimals, so it stops.
                    s.insert(0, "0");
                } else if (point > 0 && text.length() - point - 1 > 2) {
                    // Cuts everything after the second decimal, e.g. "3.14159" becomes "3.14"; the
                    // re-entrant call then finds two decimals and does nothing.
                    s.delete(point + 3, s.length());
                }
            }
        });
    }
}
