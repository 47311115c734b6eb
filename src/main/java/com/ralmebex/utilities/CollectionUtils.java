/*
 * Treats a null collection and a collection with no elements alike as empty.
 */
package com.ralmebex.utilities;

import java.util.Collection;

/**
 * 集合工具类
 */
public final class CollectionUtils {

    /**
     * 判断集合是否为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

}
