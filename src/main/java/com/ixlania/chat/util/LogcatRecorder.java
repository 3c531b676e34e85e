/*
 * Keeps a per-day file of this process's logcat output in the app's files directory. Building the
 * lazily created singleton sets the log directory, deletes the files directly in it other than
 * today's, and records the process id. startRecording then starts one background thread. That
 * thread runs logcat through a shell, filters it by that id, and appends each non-empty line to
 * log-<date>.log.
 */
package com.ixlania.chat.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 *
 *         logCat日志记录
 */

public class LogcatRecorder {

    private int pid;
    private static LogcatRecorder instance;
    /**
     * initLogDir replaces this with a path under the app's files directory when the singleton is
     * built; until then getLogDir returns this initial value.
     */
    private static String logDir = "/mnt/sdcard/Download/log";
    private LogcatThread logcatThread = null;

    private LogcatRecorder(Context context) {
        initLogDir(context);
        pid = android.os.Process.myPid();
    }

    public static String getLogDir() {
        return logDir;
    }

    // Collects all files in the directory except today's log file
    private ArrayList<File> listOldLogs(String dirPath) {
        // Today's name is built with the same pattern LogcatThread uses, so the file being
        // appended to today is never collected for deletion.
        String currentName = "log-" + this.getDateStamp() + ".log";
        ArrayList oldLogs = new ArrayList();
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        } else {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for(int index = 0; index < files.length; ++index) {
                        File file = files[index];
                        if (file.isDirectory()) {
                            // Subdirectories are walked, but the list returned from the walk is
                            // dropped, so only files directly in dirPath are collected.
                            this.listOldLogs(file.getAbsolutePath());
                        } else if (file.isFile()) {
                            String name = file.getName();
                            if (!currentName.equals(name)) {
                                oldLogs.add(file);
                            }
                        }
                    }
                }

                return oldLogs;
            } else {
                return null;
            }
        }
    }

    /**
     * The first call's Context fixes the log directory; Contexts passed in later calls are
     * ignored.
     */
    public static LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatRecorder(context);
        }

        return instance;
    }

    //获取日志存储时间
    public String getDateStamp() {
        // Uses the default locale and time zone. The stamp is read once, when LogcatThread opens
        // its file, so a run that crosses midnight keeps writing to the earlier day's file.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    public void startRecording() {
        // Later calls do nothing once a thread object exists. The field is never cleared, so
        // recording cannot start again after the thread ends.
        if (this.logcatThread == null) {
            this.logcatThread = new LogcatThread(String.valueOf(this.pid), logDir);
            logcatThread.start();
        }
    }

    public void initLogDir(Context context) {
        logDir = context.getFilesDir().getAbsolutePath() + File.separator + "log";
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        ArrayList oldLogs = this.listOldLogs(logDir);
        Iterator iterator = oldLogs.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            file.delete();
        }

    }

    private class LogcatThread extends Thread {
        private Process process;
        private BufferedReader reader = null;
        private boolean running = true;
        String command = null;
        private FileOutputStream output = null;
        private String tag;

        public LogcatThread(String tag, String dirPath) {
            this.tag = tag;

            try {
                // Append mode keeps lines from earlier runs on the same day. If the file cannot be
                // opened, output stays null and run reads lines without writing any.
                this.output = new FileOutputStream(new File(dirPath, "log-" + getDateStamp() + ".log"), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // grep keeps only the lines that contain the process id wrapped in parentheses.
            this.command = "logcat  | grep \"(" + this.tag + ")\"";
        }

        @Override
        public void run() {
            String line;
            try {
                this.process = Runtime.getRuntime().exec(new String[]{"sh", "-c", this.command});
                this.reader = new BufferedReader(new InputStreamReader(this.process.getInputStream()), 1024);

                // The loop ends when readLine returns null or throws; empty lines are skipped.
                while (this.running && (line = this.reader.readLine()) != null) {
                    if (this.running) {
                        if (line.length() == 0) {
                            continue;
                        }

                        if (this.output != null) {
                            this.output.write((line + "\n").getBytes());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleanup destroys the logcat process first, then closes the reader and the file,
                // and sets each field to null so a repeated cleanup skips it.
                if (this.process != null) {
                    this.process.destroy();
                    this.process = null;
                }

                if (this.reader != null) {
                    try {
                        this.reader.close();
                        this.reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (this.output != null) {
                    try {
                        this.output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.output = null;
                }

            }

        }
    }
}
