/*
 * Sends log lines to logcat, and for info and error also appends timestamped copies to a bounded
 * static list that exportLogFile zips into the cache directory. Both keep and exportLogFile
 * synchronize on that list, so adding lines and exporting never run at the same time.
 */
package com.eldaza.text.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Logs to logcat. Info and error lines are also kept in memory (the latest MAX_LINES), so that
 * feedback can send them as a zipped log file.
 */
public class LogUtil {

    private static final int MAX_LINES = 2000;
    private static final LinkedList<String> lines = new LinkedList<>();
    /**
     * SimpleDateFormat keeps mutable state, so it is only used inside keep's synchronized block.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
        keep("I", tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
        // The stack trace follows a newline, so one kept entry can span several lines in the
        // export.
        keep("E", tag, msg + "\n" + Log.getStackTraceString(e));
    }

    /**
     * Same as logError.
     */
    public static void error(String tag, String msg, Throwable e) {
        logError(tag, msg, e);
    }

    /**
     * Writes the kept lines as log.txt into cache/log.zip and returns that file.
     */
    public static File exportLogFile(Context context) {
        // The file name is fixed, so each export overwrites the previous zip.
        File file = new File(context.getCacheDir(), "log.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("log.txt"));
            synchronized (lines) {
                for (String line : lines) {
                    out.write((line + "\n").getBytes("UTF-8"));
                }
            }
            out.closeEntry();
        } catch (IOException e) {
            // Any write failure reaches the caller as an unchecked exception instead of a partial
            // file path.
            throw new RuntimeException(e);
        }
        return file;
    }

    private static void keep(String level, String tag, String msg) {
        synchronized (lines) {
            lines.add(format.format(new Date()) + " " + level + "/" + tag + ": " + msg);
            // Each call adds exactly one line, so one removal holds the size at MAX_LINES; the
            // 2001st line evicts the oldest.
            if (lines.size() > MAX_LINES) {
                lines.removeFirst();
            }
        }
    }
}
