/*
 * Copies a String array into a new, mutable ArrayList.
 */
package com.norrolin.petconsumer.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArrayUtil {

    public static List<String> StringArray2List(String[] array) {
        List<String> aList = new ArrayList<String>();
        // Null or zero-length input yields an empty list instead of an exception.
        if (array == null || array.length == 0) {
            return aList;
        }
        Collections.addAll(aList, array);
        return aList;
    }
}
