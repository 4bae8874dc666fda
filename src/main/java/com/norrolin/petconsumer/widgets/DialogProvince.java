/*
 * Plain Dialog on the given context that only keeps an int id from its constructor and adds no
 * behaviour.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class DialogProvince extends Dialog{

    private int id;

    public DialogProvince(@NonNull Context context, int id) {
        super(context);
        this.id = id;
    }


}
