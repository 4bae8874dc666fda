/*
 * Stand-in for the xUtils3 library (org.xutils): the layout a fragment's view is inflated from by
 * x.view().inject(handler, inflater, container).
 */
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
