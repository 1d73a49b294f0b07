/*
 * Static null-safe helpers over collections and lists: a null list is empty with size 0 and
 * indexOf -1, and get with an index outside 0 to size-1 gives null instead of throwing. getItem
 * and getOrNull return exactly what get returns.
 */
package collection;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list access: a null list counts as empty and an index outside it gives null.
 */
public abstract class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> T get(List<T> list, int index) {
        // A null element stored in the list also comes back as null, so a miss and a stored null
        // look the same.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return get(list, index);
    }

    public static int indexOf(List<?> list, Object item) {
        return list == null ? -1 : list.indexOf(item);
    }
}
