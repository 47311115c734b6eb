/*
 * Creates ArrayLists, with some extra capacity when initial elements are given, and copies
 * SparseArrays entry by entry.
 */
package com.ralmebex.utilities;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 列表工具类
 */
public final class ListUtils {

    /**
     * 创建一个空 list
     * 若使用该方法，建议字段定义里指定泛型
     */
    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }

    /**
     * 创建一个包含元素的 list
     * 若使用该方法，建议字段定义里指定泛型
     */
    public static <E> ArrayList<E> newArrayListOf(E... elements) {
        // Reserves about 10% plus 5 extra slots: 10 elements give 10 * 110 / 100 + 5 = 16.
        int capacity = elements.length * 110 / 100 + 5;
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    public static <E> SparseArray<E> cloneSparseArray(SparseArray<E> array) {
        // This is a shallow copy. Keys are re-inserted in ascending order, and the values are the
        // same references as in the source.
        SparseArray<E> clone = new SparseArray<>();
        for (int i = 0; i < array.size(); i++) {
            clone.put(array.keyAt(i), array.valueAt(i));
        }
        return clone;
    }

}
