/*
 * Stand-in for XLog's file-size backup strategy (com.elvishew:xlog, not served here): a log file
 * reaching maxSize bytes is moved to "<name>.bak.1", older backups shift up one index, and the one
 * past maxBackupIndex is deleted.
 */
package com.elvishew.xlog.printer.file.backup;

import java.io.File;

public class FileSizeBackupStrategy2 {

    private final long maxSize;
    private final int maxBackupIndex;

    public FileSizeBackupStrategy2(long maxSize, int maxBackupIndex) {
        this.maxSize = maxSize;
        this.maxBackupIndex = maxBackupIndex;
    }

    public boolean shouldBackup(File file) {
        return file.length() >= maxSize;
    }

    public void backup(File file) {
        if (maxBackupIndex <= 0) {
            file.delete();
            return;
        }
        File oldest = backupFile(file, maxBackupIndex);
        if (oldest.exists()) {
            oldest.delete();
        }
        for (int i = maxBackupIndex - 1; i >= 1; i--) {
            File from = backupFile(file, i);
            if (from.exists()) {
                from.renameTo(backupFile(file, i + 1));
            }
        }
        file.renameTo(backupFile(file, 1));
    }

    private static File backupFile(File file, int index) {
        return new File(file.getParentFile(), file.getName() + ".bak." + index);
    }
}
