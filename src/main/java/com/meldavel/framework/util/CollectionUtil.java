/*
 * Reports whether a collection is null or holds no elements.
 */
package com.meldavel.framework.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {
    public static <T> boolean isEmpty(Collection<T> collection) {
        return (collection == null || collection.size() == 0);
    }
}
