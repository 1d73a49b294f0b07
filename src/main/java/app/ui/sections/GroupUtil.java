/*
 * Builds an ordered grouping in two caller-owned structures that must be passed together on every
 * call.
 */
package app.ui.sections;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups values by section name, keeping the order in which sections first appear.
 */
public final class GroupUtil {

    private GroupUtil() {
    }

    /**
     * Adds value to the list of its section. groupIndex maps a section name to its position in
     * groups; a section seen for the first time gets a new list at the end of groups.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addToGroup(Map groupIndex, List groups, String section, Object value) {
        Object index = groupIndex.get(section);
        List group;
        // A missing key, or a non-Integer under it, starts a new group: adding a/x, b/y, a/z gives
        // groups [[x, z], [y]] and index {a=0, b=1}.
        if (index instanceof Integer) {
            group = (List) groups.get((Integer) index);
        } else {
            group = new ArrayList();
            groupIndex.put(section, groups.size());
            groups.add(group);
        }
        group.add(value);
    }
}
