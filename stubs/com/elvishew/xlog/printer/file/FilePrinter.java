/*
 * Stand-in for XLog's file printer (com.elvishew:xlog, not served here): appends each record,
 * flattened to a line, to a file in a folder; before writing, the backup strategy may move a full
 * file aside. Built with Builder (fileNameGenerator, backupStrategy, flattener, build).
 */
package com.elvishew.xlog.printer.file;

import android.util.Log;

import com.elvishew.xlog.flattener.Flattener;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilePrinter implements Printer {

    private final String folderPath;
    private final ChangelessFileNameGenerator fileNameGenerator;
    private final FileSizeBackupStrategy2 backupStrategy;
    private final Flattener flattener;

    FilePrinter(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator != null ? builder.fileNameGenerator : new ChangelessFileNameGenerator("log");
        backupStrategy = builder.backupStrategy;
        flattener = builder.flattener != null ? builder.flattener : new DefaultFlattener();
    }

    /**
     * Writes on the calling thread and opens the file again for each record, whereas XLog's
     * FilePrinter hands records to a background worker thread.
     */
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

    public static class Builder {
        final String folderPath;
        ChangelessFileNameGenerator fileNameGenerator;
        FileSizeBackupStrategy2 backupStrategy;
        Flattener flattener;

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(ChangelessFileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder backupStrategy(FileSizeBackupStrategy2 backupStrategy) {
            this.backupStrategy = backupStrategy;
            return this;
        }

        public Builder flattener(Flattener flattener) {
            this.flattener = flattener;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
