/*
 * Prepares promotion data: one method drops messages in state 2 from a list, and the other builds
 * a PwMsgTemplate from two maps only when every required value is present.
 */
package app.lookup;

import com.pw.sdk.core.model.PwMsgTemplate;
import com.pw.sdk.core.model.PwPromotionMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PromotionMessages {
    /**
     * A null or empty input gives a new empty list, never null; every element is cast to
     * PwPromotionMessage, so an element of another type throws ClassCastException.
     */
    public static List filterActive(final List messages) {
        List result = new ArrayList();
        if (messages != null && messages.size() != 0) {
            for (final Object o : messages) {
                final PwPromotionMessage msg = (PwPromotionMessage)o;
                if (msg.getState() != 2) { // messages in state 2 are left out
                    result.add(msg);
                }
            }
        }
        return result;
    }

    /**
     * The resolution argument is used as the attribute key for the path; the result is null if any
     * of the five values is missing or t_state is "3", and a null map throws NullPointerException.
     */
    public static PwMsgTemplate buildTemplate(final HashMap attributes,
                                              final HashMap data, final String resolution) {
        PwMsgTemplate template = null;
        String theme = (String)data.get("theme");
        String content = (String)data.get("content");
        String tState = (String)attributes.get("t_state");
        String path = (String)attributes.get(resolution);
        String link = (String)attributes.get("redirect_url_real");
        if (theme != null && content != null && tState != null && !tState.equals("3") &&
            path != null && link != null) {
            template = new PwMsgTemplate(theme, content, link, tState, path);
        }
        return template;
    }
}
