/*
 * Maps a code to a title string resource id, and also keeps a table of drawable ids for the codes
 * 0x01, 0x02 and 0x04.
 */
package app.lookup;

import com.pw.app.ipcpro.R;

import java.util.HashMap;
import java.util.Map;

public abstract class TitleLookup {
    @SuppressWarnings("serial")
    private static final Map titleIdByCode = new HashMap() {{
        put(0x7f, R.string.stringIdSmallB1);
        put(0x01, R.string.stringIdQ0);
        put(0x02, R.string.stringIdP0);
        put(0x04, R.string.stringIdO0);
    }};

    /**
     * An unknown code returns the same title id as code 0x01.
     */
    public static int getTitleId(int code) {
        Integer result = (Integer)titleIdByCode.get(code);
        return result == null ? R.string.stringIdQ0 : result;
    }

    @SuppressWarnings("serial")
    private static final Map iconIdByCode = new HashMap() {{
        put(0x01, R.drawable.drawableIdSmallV1);
        put(0x02, R.drawable.drawableIdSmallU1);
        put(0x04, R.drawable.drawableIdL1);
    }};
}
