/*
 * Stand-in for XLog's throwable formatter (com.elvishew:xlog, not served here): the throwable's
 * stack trace as text.
 */
package com.elvishew.xlog.formatter.message.throwable;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DefaultThrowableFormatter {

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
