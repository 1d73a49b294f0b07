/*
 * Turns a byte of flag bits into string resource ids: a byte that has its own entry in the table
 * wins, and otherwise each set bit is looked up on its own.
 */
package app.lookup;

import com.pw.app.ipcpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FlagResIds {
    @SuppressWarnings("serial")
    private static final Map flagLabelIds = new HashMap() {{
        put((byte)0x7f, R.string.stringIdMa);
        put((byte)0x00, R.string.stringIdNa);
        put((byte)0x41, R.string.stringIdOa);
        put((byte)0x3e, R.string.stringIdPa);
        put((byte)0x01, R.string.stringIdSmallI5);
        put((byte)0x02, R.string.stringIdSmallG5);
        put((byte)0x04, R.string.stringIdSmallK5);
        put((byte)0x08, R.string.stringIdSmallL5);
        put((byte)0x10, R.string.stringIdSmallJ5);
        put((byte)0x20, R.string.stringIdSmallF5);
        put((byte)0x40, R.string.stringIdSmallH5);
    }};

    /**
     * Returns a one-element array for a byte with its own entry, such as 0x7f or 0x00; 0x05 has no
     * entry, so the loop collects the ids for 0x01 and 0x04 instead.
     */
    public static Integer[] expandFlags(byte flags) {
        Integer[] result = null;
        Integer label = (Integer)flagLabelIds.get(flags);
        if (label == null) {
            // no combined label: collect the label of each set bit
            List resList = new ArrayList();
            // Only bits 0 through 6 are tested, so bit 7 of a negative byte is ignored; each of
            // those seven single bits has an entry, so no null is added to the list.
            for (int i = 0; i < 7; ++i) {
                byte f = (byte)((1 << i) & flags);
                if (f > 0) {
                    resList.add((Integer)flagLabelIds.get(f));
                }
            }
            result = new Integer[resList.size()];
            resList.toArray(result);
        }
        else {
            result = new Integer[] {label};
        }
        return result;
    }
}
