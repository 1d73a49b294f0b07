package com.pw.app.ipcpro.utils;

import com.pw.sdk.android.biz.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import trace.TraceLog;
import trace.TraceLogCallback;

public abstract class LogUtils {

    /**
     * Routes every TraceLog callback to k2.e_2; each one returns 0 whatever the result.
     */
    private static class XlogAdapter implements TraceLogCallback {

        @Override
        public int verbose(String message) {
            k2.e_2.m(message);
            return 0;
        }

        @Override
        public int error(String message, Throwable throwable) {
            k2.e_2.e(message, throwable);
            return 0;
        }

        @Override
        public int log(String format, Object... args) {
            k2.e_2.q(format, args);
            return 0;
        }

        @Override
        public int debug(String message) {
            k2.e_2.b(message);
            return 0;
        }

        @Override
        public int info(String message) {
            k2.e_2.d(message);
            return 0;
        }

        @Override
        public int warn(String message) {
            k2.e_2.h(message);
            return 0;
        }

        @Override
        public int logArgs(String format, Object... args) {
            k2.e_2.j(format, args);
            return 0;
        }

        @Override
        public int fatal(String message) {
            k2.e_2.o(message);
            return 0;
        }
    }

    public static ConcurrentHashMap loggerMap = new ConcurrentHashMap();

    /**
     * Uses a fixed stack index, so calling through one extra wrapper reports the wrong frame.
     * Stacks of 5 frames or fewer give "".
     */
    public static String getCallerInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if(elements != null && elements.length > 5) {
            return formatStackElement(elements[4]);
        }
        return "";
    }

    private static String formatStackElement(StackTraceElement element) {
        if(element == null) {
            return "";
        }

        String className = "";
        // Keeps only the text after the last '.', the simple class name.
        List<String> splits = StringUtils.splitWithChar(element.getClassName(), '.');
        if(splits != null && splits.size() != 0) {
            className = splits.get(splits.size()-1);
        }

        // The fixed locale keeps the number format the same on every device. Output looks like
        // "[File.java Name::method 42],".
        return String.format(Locale.CHINA, "[%s %s::%s %d],",
                element.getFileName(), className, element.getMethodName(), element.getLineNumber());
    }

    public static void initLogger(String logName, boolean isDebug, String logPath) {
        // @formatter:off
        k2.a_2.a_3 baseBuilder = new k2.a_2.a_3().y(logName);
        // Debug passes Integer.MIN_VALUE plus the extra components; release passes 4 with no
        // extras.
        k2.a_2 config = (
                isDebug
                ? baseBuilder.w(Integer.MIN_VALUE).p()

                    .v(new o2.a_2())
                    .B(new r2.a_2())
                    .A(new q2.a_2())
                    .z(new t2.a_2())
                    .x(new s2.a_2())

                    .q(new n2.b_2())
                    .s()
                : baseBuilder.w(4).s()
        ).r();

        x2.a_2 smhPrinter = new x2.a_2();

        y2.a_2 logFileConfig = null;
        // The file setup exists only with a path; 10 * 1024 * 1024 is 10485760 bytes.
        if(logPath != null) {
            logFileConfig = new y2.a_2.b_2(logPath)
                    .c(new B2.a_2("xlog.log"))
                    .a(new z2.d_2(10 * 1024 * 1024, 2)) //10M限制
                    .e(new LogFileFormatter())
                    .b();
        }

        // Without a path the file config stays null, so the overload without it is used.
        if(logPath == null) {
            k2.e_2.l(config, smhPrinter);
        } else {
            k2.e_2.l(config, smhPrinter, logFileConfig);
        }

        // The callback level follows the build type: 2 for debug, 4 otherwise.
        TraceLog.setCallback(new XlogAdapter(), !isDebug ? 4 : 2);
    }
}
