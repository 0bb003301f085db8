/*
 * Provides collection helpers that tolerate null: an emptiness test, in-place removal of the items
 * a filter rejects, and a new list of the items a filter rejects.
 */
package com.ixtefen.android.ocha.domain.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    public interface ItemCondition<T> {
        boolean test(T t);
    }

    public interface ItemFilter<T> {
        boolean test(T t);
    }

    public static boolean isNotEmpty(Collection collection) {
        return (collection == null || collection.isEmpty()) ? false : true;
    }

    public static <T> void retainIf(Collection<T> collection, ItemFilter<T> itemFilter) {
        // A null collection or filter leaves everything unchanged. Otherwise removal goes through
        // the iterator, so that iterator must support remove.
        if (collection != null && itemFilter != null) {
            Iterator<T> iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (!itemFilter.test(iterator.next())) {
                    iterator.remove();
                }
            }
        }
    }

    public static <T> List<T> filterOut(Collection<T> collection, ItemFilter<T> itemCondition) {
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            for (T t : collection) {
                if (!itemCondition.test(t)) {
                    arrayList.add(t);
                }
            }
            return arrayList;
        }
        // A null collection gives null, not an empty list.
        return null;
    }
}
