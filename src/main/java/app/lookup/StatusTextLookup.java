/*
 * Maps a status number to the string resource id of the text that describes it.
 */
package app.lookup;

import com.pw.app.ipcpro.R;

public abstract class StatusTextLookup {
    /**
     * Statuses 0 through 6 each have their own text, and anything else, negative numbers included,
     * gets stringIdJe, so the initial -1 is never returned.
     */
    public static int getStatusText(final int status) {
        int textId = -1;
        switch (status) {
            case 0:
                textId = R.string.stringIdYc;
                break;
            case 1:
                textId = R.string.stringIdSmallS7;
                break;
            case 2:
                textId = R.string.stringIdSmallQe;
                break;
            case 3:
                textId = R.string.stringIdKf;
                break;
            case 4:
                textId = R.string.stringIdFd;
                break;
            case 5:
                textId = R.string.stringIdSmallD5;
                break;
            case 6:
                textId = R.string.stringIdSmallBb;
                break;
            default:
                textId = R.string.stringIdJe;
        }
        return textId;
    }
}
