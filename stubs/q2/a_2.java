/*
 * Stand-in for XLog's throwable formatter (com.elvishew:xlog, not served here), under the short
 * name the app calls: the throwable's stack trace as text.
 */
package q2;

import java.io.PrintWriter;
import java.io.StringWriter;

public class a_2 {

    public String format(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
