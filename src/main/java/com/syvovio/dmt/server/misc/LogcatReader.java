package com.syvovio.dmt.server.misc;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the system log into a file: the output of "logcat -v time [filter]" goes to
 * logDir/fileName (the data folder's log folder when logDir is empty).
 */
public class LogcatReader {
    private static final String TAG = "WG_LogcatReader";
    private final File mFile;
    private final String mFilter;
    private Thread mThread;

    public LogcatReader(String fileName, String logDir, String filter) {
        File dir = (logDir == null || logDir.isEmpty()) ? new File(Environment.getDataDirectory(), "log")
                : new File(logDir);
        mFile = new File(dir, fileName);
        mFilter = filter;
    }

    public synchronized void writeToFile() {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                mFile.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(mFile, true)) {
                    process = new ProcessBuilder(mFilter == null || mFilter.isEmpty()
                            ? new String[] {"logcat", "-v", "time"}
                            : new String[] {"logcat", "-v", "time", mFilter}).redirectErrorStream(true).start();
                    InputStream in = process.getInputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "cannot write the log to " + mFile + ": " + e);
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }, TAG);
        mThread.start();
    }
}
