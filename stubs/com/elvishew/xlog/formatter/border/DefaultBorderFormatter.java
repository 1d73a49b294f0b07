/*
 * Stand-in for XLog's border formatter (com.elvishew:xlog, not served here): frames the segments of
 * one log message in a box.
 */
package com.elvishew.xlog.formatter.border;

public class DefaultBorderFormatter {

    private static final String LINE = "════════════════════════════════════════════════════════════";
    private static final String DIVIDER = "────────────────────────────────────────────────────────────";

    public String format(String[] segments) {
        StringBuilder sb = new StringBuilder("╔").append(LINE).append('\n');
        boolean first = true;
        for (String segment : segments) {
            if (segment == null || segment.length() == 0) {
                continue;
            }
            if (!first) {
                sb.append("╟").append(DIVIDER).append('\n');
            }
            first = false;
            for (String line : segment.split("\n")) {
                sb.append("║ ").append(line).append('\n');
            }
        }
        return sb.append("╚").append(LINE).toString();
    }
}
