/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner.holder): makes one page's
 * view (createView, called first) and shows a page's data in it (UpdateUI).
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
