/*
 * Shows custom toasts built from the include_toast layout. Every overload funnels into the
 * five-argument showToast, which inflates the view with the BaseApplication instance, sets the
 * text, an optional icon, the duration and the gravity, then shows the toast. The caller's context
 * is only null-checked and used to resolve string resources; it is never the inflation context, so
 * the context-free overloads work wherever the application instance exists. Durations are the
 * platform Toast constants: 0 for short and 1 for long.
 */
package com.norrolin.petconsumer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseApplication;

public class ToastUtil {
    public static void showToast(Context context ,String s){
        showToast(context, s, Toast.LENGTH_SHORT);
    }

    /**
     * A null context skips both the string lookup and the toast.
     */
    public static void showToast(Context context ,int id){
        if(context!=null) {
            showToast(context, context.getResources().getString(id), Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, String s, boolean longDuration){
        if(longDuration){
            showToast(context,s,Toast.LENGTH_LONG);
        }else{
            showToast(context,s,Toast.LENGTH_SHORT);
        }
    }

    /**
     * Icon toasts are always short and shown at the bottom.
     */
    public static void showToast(Context context , int drawableId, String s){
        showToast(context, drawableId, s, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showToast(Context context , String s, int time){
        // -1 means no icon, because the main overload shows the image only for ids above 0.
        showToast(context, -1, s, time, Gravity.BOTTOM);
    }

    public static void showToast(Context context, int drawableId , final String message , int time , int gravity){
        if(context!=null) {
            Context ctx = BaseApplication.getInstance();

            LinearLayout view = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.include_toast, null);
            TextView content = (TextView) view.findViewById(R.id.toast_tv_content);
            ImageView iv = (ImageView) view.findViewById(R.id.toast_iv);
            Toast toast = new Toast(ctx.getApplicationContext());
            toast.setView(view);
            toast.setDuration(time);
            toast.setGravity(gravity, 0, 0);
            content.setText(message);

            // Zero or negative ids set the image to GONE, so a text-only toast keeps no space for
            // it; the -1 passed by the three-argument text overload lands here.
            if (drawableId > 0) {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(drawableId);
            } else {
                iv.setVisibility(View.GONE);
            }
            toast.show();
        }
    }

    public static void showToast(String s,boolean longDuration) {
        Context ctx = BaseApplication.getInstance();
        if(longDuration){
            showToast(ctx,s,Toast.LENGTH_LONG);
        }else{
            showToast(ctx,s,Toast.LENGTH_SHORT);
        }
    }

    public static void showShortToast(String s) {
        Context ctx = BaseApplication.getInstance();
        showToast(ctx,s,Toast.LENGTH_SHORT);
    }
}
