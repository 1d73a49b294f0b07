/*
 * Stand-in for XLog's JSON formatter (com.elvishew:xlog, not served here), under the short name
 * the app calls: indents a JSON text, or returns it as it is when it does not parse.
 */
package o2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    public String format(String json) {
        if (json == null) {
            return "";
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: left as it is
        }
        return json;
    }
}
