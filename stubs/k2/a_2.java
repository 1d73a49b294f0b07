/*
 * Stand-in for XLog's LogConfiguration (com.elvishew:xlog, not served here), under the short name
 * the app calls: tag, minimum level (android.util.Log priorities; lower levels are dropped),
 * border and thread-info switches, and the formatters it uses (thread, throwable, border; the JSON,
 * XML and stack-trace ones it is handed go unused). Built with a_3.
 */
package k2;

public class a_2 {

    final String tag;
    final int logLevel;
    final boolean withBorder;
    final boolean withThreadInfo;
    final q2.a_2 throwableFormatter;
    final t2.a_2 threadFormatter;
    final n2.b_2 borderFormatter;

    a_2(a_3 b) {
        tag = b.tag;
        logLevel = b.logLevel;
        withBorder = b.withBorder;
        withThreadInfo = b.withThreadInfo;
        throwableFormatter = b.throwableFormatter != null ? b.throwableFormatter : new q2.a_2();
        threadFormatter = b.threadFormatter != null ? b.threadFormatter : new t2.a_2();
        borderFormatter = b.borderFormatter != null ? b.borderFormatter : new n2.b_2();
    }

    /** Builder: y tag, w level, p border on, s thread info on, v/B/A/z/x/q formatters, r build. */
    public static class a_3 {
        private String tag = "X-LOG";
        private int logLevel = Integer.MIN_VALUE;
        private boolean withBorder;
        private boolean withThreadInfo;
        private q2.a_2 throwableFormatter;
        private t2.a_2 threadFormatter;
        private n2.b_2 borderFormatter;

        public a_3 y(String tag) {
            this.tag = tag;
            return this;
        }

        public a_3 w(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public a_3 p() {
            withBorder = true;
            return this;
        }

        public a_3 s() {
            withThreadInfo = true;
            return this;
        }

        public a_3 v(o2.a_2 formatter) {
            return this;
        }

        public a_3 B(r2.a_2 formatter) {
            return this;
        }

        public a_3 A(q2.a_2 formatter) {
            throwableFormatter = formatter;
            return this;
        }

        public a_3 z(t2.a_2 formatter) {
            threadFormatter = formatter;
            return this;
        }

        public a_3 x(s2.a_2 formatter) {
            return this;
        }

        public a_3 q(n2.b_2 formatter) {
            borderFormatter = formatter;
            return this;
        }

        public a_2 r() {
            return new a_2(this);
        }
    }
}
