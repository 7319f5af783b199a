package com.elveza.commonlib.utils;

import java.util.Collections;
import java.util.List;

/**
 * Shifts the entries of a list by one place, from an index to the end (a row dragged past others).
 */
public class DataUtils {

    /**
     * Moves the entries from the index on one place to the right; the last one comes to the index.
     * [a, b, c] from 0 gives [c, a, b].
     */
    public static <T> void rightStepList(int from, List<T> list) {
        Collections.rotate(list.subList(from, list.size()), 1);
    }

    /**
     * Moves the entries from the index on one place to the left; the one at the index goes last.
     * [a, b, c] from 0 gives [b, c, a].
     */
    public static <T> void leftStepList(int from, List<T> list) {
        Collections.rotate(list.subList(from, list.size()), -1);
    }
}
