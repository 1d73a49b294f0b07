/*
 * Maps feedback types, which are the indexes 0 to 3, to string resources. The order of NAMES fixes
 * both the type numbers and the order of the list.
 */
package feedbacktype;

import com.pw.app.ipcpro.R;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of feedback a user can send. A type is its position in getItems().
 */
public final class FeedbackTypeList {

    private static final int[] NAMES = {
            R.string.feedback_type_device,
            R.string.feedback_type_app,
            R.string.feedback_type_suggestion,
            R.string.feedback_type_other,
    };

    private FeedbackTypeList() {
    }

    public static List<Integer> getItems() {
        // Builds [0, 1, 2, 3] afresh on every call. Arrays.asList makes the list fixed-size, so
        // add or remove throws.
        Integer[] types = new Integer[NAMES.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = i;
        }
        return Arrays.asList(types);
    }

    /**
     * The string resource naming the type; an unknown type is named as "other".
     */
    public static int toStringId(int type) {
        // Example: type -1 and type 4 both fall back to the last entry.
        if (type < 0 || type >= NAMES.length) {
            return NAMES[NAMES.length - 1];
        }
        return NAMES[type];
    }
}
