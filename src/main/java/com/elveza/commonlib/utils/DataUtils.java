package com.elveza.commonlib.utils;

import java.util.Collections;
import java.util.List;

/**
 * 列表移位: turns the elements of a list from an index on by one place, in place (a sublist view changes
 * the list it comes from).
 */
public class DataUtils {

    /**
     * Each element from index from on moves one place to the right, the last one to index from:
     * [a, b, c] from 0 gives [c, a, b].
     */
    public static <T> void rightStepList(int from, List<T> list) {
        Collections.rotate(list.subList(from, list.size()), 1);
    }

    /**
     * Each element from index from on moves one place to the left, the one at index from to the end:
     * [a, b, c] from 0 gives [b, c, a].
     */
    public static <T> void leftStepList(int from, List<T> list) {
        Collections.rotate(list.subList(from, list.size()), -1);
    }
}
