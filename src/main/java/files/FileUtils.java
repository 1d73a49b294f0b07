/*
 * Wraps java.io.File operations behind String and File arguments; many methods are aliases that
 * forward to a single implementation. writeBytes creates parent folders before writing. copyFile
 * chains readBytes and writeBytes, so the whole file sits in memory. Deletion is recursive, and
 * notifyMediaScanner hands a path to the system media scanner.
 */
package files;

import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import appcontext.AppContextHolder;
import logging.Logger;

/**
 * File helpers taking paths. Failures are logged and reported as false, null or 0; nothing throws.
 */
public abstract class FileUtils {

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    public static boolean createDir(String path) {
        // An existing directory counts as success. If a plain file sits at path, isDirectory is
        // false and mkdirs fails, so the result is false.
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean ensureDir(String path) {
        return createDir(path);
    }

    /** Creates the directories the file at path will live in. */
    public static boolean createParentDir(String path) {
        // A bare name such as "a.txt" has no parent and counts as success. Otherwise the parent is
        // kept or created together with any missing ancestors.
        File parent = new File(path).getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean createParentDirs(String path) {
        return createParentDir(path);
    }

    public static boolean ensureParentDir(String path) {
        return createParentDir(path);
    }

    public static boolean prepareFile(String path) {
        return createParentDir(path);
    }

    /** Deletes a file, or a directory with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file. A directory's children are deleted depth first,
        // and their results are ignored because file.delete() on the directory fails while
        // anything is left in it.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** With keepDir a directory is emptied but kept. */
    public static boolean delete(File file, boolean keepDir) {
        // Returns true once every child was tried, even if some could not be removed. A plain
        // file, or keepDir false, falls through to a full delete.
        if (keepDir && file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            return true;
        }
        return delete(file);
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static boolean clearDir(String path) {
        return path != null && delete(new File(path), true);
    }

    public static long getFileSize(String path) {
        // File.length() and lastModified() return 0 for a missing file, so 0 means either absent
        // or empty.
        return path == null ? 0 : new File(path).length();
    }

    public static long getLastModified(String path) {
        return path == null ? 0 : new File(path).lastModified();
    }

    public static long getFileTimestamp(String path) {
        return getLastModified(path);
    }

    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // The buffer is sized from the length at open time. read is called repeatedly because one
        // call may return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < data.length) {
                int n = in.read(data, offset, data.length - offset);
                if (n < 0) {
                    break;
                }
                offset += n;
            }
            return data;
        } catch (IOException e) {
            Logger.error("[FileUtils]readBytes() " + file + " fail.", e);
            return null;
        }
    }

    public static byte[] readFileBytes(File file) {
        return readBytes(file);
    }

    public static boolean writeBytes(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        // The result of creating parent folders is not checked; a failure surfaces as the
        // IOException from FileOutputStream. FileOutputStream also truncates an existing file.
        createParentDir(file.getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.error("[FileUtils]writeBytes() " + file + " fail.", e);
            return false;
        }
    }

    public static boolean writeFileBytes(File file, byte[] data) {
        return writeBytes(file, data);
    }

    public static boolean copyFile(String from, String to) {
        // A null source path makes getFileByPath and readBytes return null, so the copy returns
        // false without touching the target.
        byte[] data = readBytes(getFileByPath(from));
        return data != null && writeBytes(new File(to), data);
    }

    /** Lets the media store index the file, so galleries show it. */
    public static void notifyMediaScanner(String path) {
        // The scan runs asynchronously. With null MIME types the scanner infers the type from the
        // extension, and the null callback means completion is not reported.
        MediaScannerConnection.scanFile(AppContextHolder.getContext(), new String[]{path}, null, null);
    }
}
