/*
 * Stand-in for XLog's stack-trace formatter (com.elvishew:xlog, not served here), under the short
 * name the app calls: one "at" line per stack element.
 */
package s2;

public class a_2 {

    public String format(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        if (stackTrace == null) {
            return "";
        }
        for (StackTraceElement element : stackTrace) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append("\tat ").append(element);
        }
        return sb.toString();
    }
}
