/*
 * Stand-in for XLog's file printer (com.elvishew:xlog, not served here), under the short name the
 * app calls: appends each record, flattened to a line, to a file in a folder; before writing, the
 * backup strategy may move a full file aside. Built with b_2 (c file name, a backup strategy,
 * e flattener, b build).
 */
package y2;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a_2 implements k2.Printer {

    private final String folderPath;
    private final B2.a_2 fileNameGenerator;
    private final z2.d_2 backupStrategy;
    private final Flattener flattener;

    a_2(b_2 builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator != null ? builder.fileNameGenerator : new B2.a_2("log");
        backupStrategy = builder.backupStrategy;
        flattener = builder.flattener != null ? builder.flattener : new DefaultFlattener();
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long time = System.currentTimeMillis();
        File folder = new File(folderPath);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, fileNameGenerator.generateFileName(logLevel, time));
        if (backupStrategy != null && file.exists() && backupStrategy.shouldBackup(file)) {
            backupStrategy.backup(file);
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.append(flattener.flatten(time, logLevel, tag, msg)).append('\n');
        } catch (IOException e) {
            Log.e("FilePrinter", "write log file failed: " + file, e);
        }
    }

    private static class DefaultFlattener implements Flattener {
        @Override
        public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
            return time + " " + logLevel + "/" + tag + ": " + message;
        }
    }

    public static class b_2 {
        final String folderPath;
        B2.a_2 fileNameGenerator;
        z2.d_2 backupStrategy;
        Flattener flattener;

        public b_2(String folderPath) {
            this.folderPath = folderPath;
        }

        public b_2 c(B2.a_2 fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public b_2 a(z2.d_2 backupStrategy) {
            this.backupStrategy = backupStrategy;
            return this;
        }

        public b_2 e(Flattener flattener) {
            this.flattener = flattener;
            return this;
        }

        public a_2 b() {
            return new a_2(this);
        }
    }
}
