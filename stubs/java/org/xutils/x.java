/*
 * Stand-in for the xUtils3 library (org.xutils): the entry point x with Ext.init / Ext.setDebug
 * and x.view(), the view injector the app's screens use.
 */
package org.xutils;

import android.app.Application;

public final class x {

    private static final ViewInjector VIEW_INJECTOR = new ViewInjector();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    /**
     * Set-up calls of the library. The view injector, the only part of xUtils the app uses, needs
     * neither the application nor the debug switch, so both are accepted and not kept.
     */
    public static class Ext {

        public static void init(Application app) {
        }

        public static void setDebug(boolean debug) {
        }
    }
}
