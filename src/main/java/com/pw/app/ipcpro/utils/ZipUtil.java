/*
 * Adds files to a ZipOutputStream the caller owns, walking folders recursively and naming each
 * entry by its path under a base name. Every file entry goes through zipFile, which records the
 * names written to each stream in a shared map and skips any name already seen on that stream. The
 * caller opens, finishes and closes the stream.
 */
package com.pw.app.ipcpro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes folders and files into a zip stream. An entry already written to the stream is skipped,
 * so a folder may be added together with several extra files one call at a time.
 */
public abstract class ZipUtil {

    /**
     * Weak keys let a stream's name set go away once the stream is no longer referenced. The
     * synchronized wrapper, together with the block in zipFile, makes the get-or-create step
     * atomic.
     */
    private static final Map<ZipOutputStream, Set<String>> sWritten =
            Collections.synchronizedMap(new WeakHashMap<ZipOutputStream, Set<String>>());

    /**
     * Adds every file below the folder, under baseName/.
     */
    public static void zipFolder(File folder, String baseName, ZipOutputStream zos) throws IOException {
        File[] files = folder.listFiles();
        // listFiles gives null when the folder does not exist or cannot be read, and nothing is
        // added in that case.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Entry names always use '/'. A file a.txt under base "out" becomes out/a.txt, and
            // subfolders nest the same way, as out/sub/b.txt. Empty folders produce no entry.
            String name = baseName + "/" + file.getName();
            if (file.isDirectory()) {
                zipFolder(file, name, zos);
            } else {
                zipFile(file, name, zos);
            }
        }
    }

    /**
     * Adds the folder as zipFolder does and the extra file beside its files.
     */
    public static void zipFolderWithFile(File folder, File file, String baseName, ZipOutputStream zos) throws IOException {
        zipFolder(folder, baseName, zos);
        // The extra file goes at the top level under baseName. If its name matches one already
        // zipped, it is skipped.
        if (file != null && file.isFile()) {
            zipFile(file, baseName + "/" + file.getName(), zos);
        }
    }

    private static void zipFile(File file, String name, ZipOutputStream zos) throws IOException {
        Set<String> written;
        synchronized (sWritten) {
            written = sWritten.get(zos);
            if (written == null) {
                written = new HashSet<>();
                sWritten.put(zos, written);
            }
        }
        // add returns false for a duplicate name, so a second file with that name is left out
        // instead of being written as a repeated entry.
        if (!written.add(name)) {
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            // Copies in 8 KB chunks until read reports the end of the stream.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                zos.write(buf, 0, len);
            }
        }
        zos.closeEntry();
    }
}
