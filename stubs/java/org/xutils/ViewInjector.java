/*
 * Stand-in for the xUtils3 library (org.xutils): the view injector returned by x.view(). It fills
 * @ViewInject fields by reflection, walking the handler's class and its superclasses up to (not
 * into) the android and java classes. A field it cannot fill (no view with that id, or a view the
 * field's type cannot hold) is logged and skipped, as the library does.
 */
package org.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewInjector {

    private static final String TAG = "ViewInjector";

    ViewInjector() {
    }

    /**
     * Fills the activity's @ViewInject fields from its views. The content view must already be
     * set; this does not set it.
     */
    public void inject(Activity activity) {
        injectFields(activity, activity.getWindow().getDecorView());
    }

    /**
     * Inflates the handler's @ContentView layout into container's layout parameters without
     * attaching it, fills the handler's @ViewInject fields from it and returns it; null when no
     * class of the handler carries @ContentView.
     */
    public View inject(Object handler, LayoutInflater inflater, ViewGroup container) {
        View view = null;
        for (Class<?> c = handler.getClass(); isAppClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                view = inflater.inflate(contentView.value(), container, false);
                break;
            }
        }
        if (view != null) {
            injectFields(handler, view);
        }
        return view;
    }

    private static void injectFields(Object handler, View root) {
        for (Class<?> c = handler.getClass(); isAppClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null || !field.getType().isInstance(view)) {
                    Log.e(TAG, "Invalid @ViewInject for " + c.getSimpleName() + "." + field.getName()
                            + ": " + (view == null ? "no view with that id" : view.getClass().getName()));
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "Cannot set " + c.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }

    private static boolean isAppClass(Class<?> c) {
        return c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java.");
    }
}
