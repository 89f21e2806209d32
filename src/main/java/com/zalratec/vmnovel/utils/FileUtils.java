package com.zalratec.vmnovel.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;

/**
 * Where books, chapters, catalogs, fonts and downloads are kept on the device, and the file work
 * on them. A book's folder holds one file per chapter and its catalog.
 */
public class FileUtils {

    /**
     * The app's folder on external storage, or in internal storage when there is none.
     */
    public static File getRootDir() {
        Context app = Utils.getApp();
        File dir = app.getExternalFilesDir(null);
        return dir != null ? dir : app.getFilesDir();
    }

    private static File getDir(String name) {
        File dir = new File(getRootDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getBookDir(int bookId) {
        return getDir("book" + File.separator + bookId);
    }

    public static File getChapterFile(int bookId, int chapterId) {
        return new File(getBookDir(bookId), chapterId + ".txt");
    }

    public static String getChapterPath(int bookId, int chapterId) {
        return getChapterFile(bookId, chapterId).getAbsolutePath();
    }

    public static File getCatalogsFile(int bookId) {
        return new File(getBookDir(bookId), "catalogs.json");
    }

    public static String getCatalogsPath(int bookId) {
        return getCatalogsFile(bookId).getAbsolutePath();
    }

    public static File getFontFile(String type) {
        return new File(getDir("font"), type + ".ttf");
    }

    public static File createFontTempFile() throws IOException {
        return File.createTempFile("font", ".tmp", getDir("font"));
    }

    public static File createTempFile() throws IOException {
        return File.createTempFile("download", ".tmp", getDir("temp"));
    }

    public static File createTempFile(int bookId) {
        return new File(getDir("temp"), bookId + ".zip");
    }

    public static File createAPKFile(String url) {
        return new File(getDir("apk"), Integer.toHexString(url.hashCode()) + ".apk");
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String loadStringFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String path, String text, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text == null ? "" : text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFileOrDirectory(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static long getFolderSize(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child.getAbsolutePath());
        }
        return size;
    }

    /**
     * 1023 gives "1023B", 1536 gives "1.50KB".
     */
    public static String formatFileSizeToString(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return format.format(size / 1024.0) + "KB";
        if (size < 1024 * 1024 * 1024) return format.format(size / (1024.0 * 1024)) + "MB";
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static void unTarGzFile(String tarGzPath, String destDir) throws IOException {
        try (TarArchiveInputStream in = new TarArchiveInputStream(new GZIPInputStream(new BufferedInputStream(new FileInputStream(tarGzPath))))) {
            TarArchiveEntry entry;
            String destCanonical = new File(destDir).getCanonicalPath();
            while ((entry = in.getNextTarEntry()) != null) {
                File out = new File(destDir, entry.getName());
                String outCanonical = out.getCanonicalPath();
                if (!outCanonical.equals(destCanonical) && !outCanonical.startsWith(destCanonical + File.separator)) {
                    throw new IOException("entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
