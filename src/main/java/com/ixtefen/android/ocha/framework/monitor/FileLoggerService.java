package com.ixtefen.android.ocha.framework.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.ixtefen.android.ocha.framework.service.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's file log: the lines of each day go to files/log/log_yyyyMMdd.txt. The main process
 * appends its lines on one writer thread; a secondary process (the LAN host) hands each line to
 * this service, which runs in the main process, so that one process alone writes the files. The
 * daily processing drops the days past the retention, and sendLog uploads the days of a period,
 * with the databases asked for, to the server's log upload.
 */
public class FileLoggerService extends JobIntentService {

    private static final String TAG = "FileLoggerService";
    private static final int JOB_ID = 0x10c;
    static final String LOG_DIR = "log";
    static final int KEEP_DAYS = 7;
    static final String UPLOAD_PATH = "api/log/upload/";
    private static final String PREFS = "file_logger";
    private static final String KEY_ENABLED = "enabled";

    /**
     * Every write, the daily processing and the uploads run here one after another, so an upload
     * holds every line logged before it and no line is written into a file being sent or dropped.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    public static final Companion Companion = new Companion();

    @Override
    protected void onHandleWork(Intent intent) {
        final LogInfo info = new LogInfo(intent);
        final Context context = getApplicationContext();
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                append(context, info.getLongExtra(), info.getStringExtra(),
                        Boolean.TRUE.equals(info.getBooleanExtra()), info.getFlagExtra());
            }
        });
    }

    static File logDir(Context context) {
        return new File(context.getFilesDir(), LOG_DIR);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    static File logFile(Context context, long time) {
        return new File(logDir(context), "log_" + day(time) + ".txt");
    }

    static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Appends one line; a switched-off file log takes only the forced ones.
     */
    static void append(Context context, long time, String message, boolean force, boolean subProcess) {
        if (message == null || (!force && !isEnabled(context))) {
            return;
        }
        File dir = logDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "no log directory " + dir);
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time))
                + (subProcess ? " [sub] " : " [main] ") + message + "\n";
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(logFile(context, time), true), Charset.forName("UTF-8"));
            writer.write(line);
        } catch (IOException e) {
            Log.e(TAG, "log write failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Deletes the day files older than the retention.
     */
    static void dropOldLogs(Context context, long now) {
        Calendar oldest = Calendar.getInstance();
        oldest.setTimeInMillis(now);
        oldest.add(Calendar.DAY_OF_YEAR, -KEEP_DAYS);
        String keepFrom = "log_" + day(oldest.getTimeInMillis()) + ".txt";
        File[] files = logDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("log_") && name.compareTo(keepFrom) < 0 && !file.delete()) {
                Log.w(TAG, "could not delete " + file);
            }
        }
    }

    /**
     * Sends the day files from the day of startTime (0: every day kept) to the day of endTime (0 or
     * less: today) and the named databases that exist, with who asks for them; the outcome goes
     * into the log.
     */
    static void upload(Context context, boolean isCmd, long startTime, long endTime, long shopId, long deviceId,
                       String token, Integer serverId, List<String> nameList) {
        long now = System.currentTimeMillis();
        long end = endTime <= 0 ? now : endTime;
        String first = startTime <= 0 ? "" : "log_" + day(startTime) + ".txt";
        String last = "log_" + day(end) + ".txt";
        List<File> logs = new ArrayList<>();
        File[] files = logDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.startsWith("log_") && name.compareTo(first) >= 0 && name.compareTo(last) <= 0) {
                    logs.add(file);
                }
            }
        }
        List<File> databases = new ArrayList<>();
        if (nameList != null) {
            for (String name : nameList) {
                File database = context.getDatabasePath(name.trim());
                if (database.isFile()) {
                    databases.add(database);
                }
            }
        }
        if (logs.isEmpty() && databases.isEmpty()) {
            append(context, now, TAG + ": no log or database to upload", true, false);
            return;
        }
        try {
            MultipartUploader uploader = new MultipartUploader(ServerUrls.EnvUrls.webUrl + UPLOAD_PATH, "UTF-8");
            if (token != null) {
                uploader.addFormField("token", token);
            }
            uploader.addFormField("shop_id", String.valueOf(shopId));
            uploader.addFormField("device_id", String.valueOf(deviceId));
            uploader.addFormField("server_id", String.valueOf(serverId));
            uploader.addFormField("is_cmd", String.valueOf(isCmd));
            uploader.addFormField("start_time", String.valueOf(startTime));
            uploader.addFormField("end_time", String.valueOf(end));
            for (File log : logs) {
                uploader.addFilePart("log_file", log);
            }
            for (File database : databases) {
                uploader.addFilePart("db_file", database);
            }
            uploader.finish();
            append(context, System.currentTimeMillis(), TAG + ": uploaded " + logs.size() + " log file(s) and "
                    + databases.size() + " database(s)", true, false);
        } catch (Exception e) {
            Log.e(TAG, "log upload failed", e);
            append(context, System.currentTimeMillis(), TAG + ": log upload failed: " + e, true, false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Writes a line of this process; a secondary process hands it to the service in the main
         * process. Nothing is written before FileLogger.init stored the application.
         */
        public final void writeLog(final Context context, final String message, final boolean force, boolean subProcess) {
            if (context == null || message == null) {
                return;
            }
            final long time = System.currentTimeMillis();
            if (subProcess) {
                Intent intent = new Intent();
                intent.putExtra(LogInfoKeys.longKey(), time);
                intent.putExtra(LogInfoKeys.stringKey(), message + " (pid " + Process.myPid() + ")");
                intent.putExtra(LogInfoKeys.booleanKey(), force);
                intent.putExtra(LogInfoKeys.flagKey(), true);
                enqueueWork(context, FileLoggerService.class, JOB_ID, intent);
                return;
            }
            WRITER.execute(new Runnable() {
                @Override
                public void run() {
                    append(context, time, message, force, false);
                }
            });
        }

        public final void processPreviousLog(final Context context) {
            WRITER.execute(new Runnable() {
                @Override
                public void run() {
                    dropOldLogs(context, System.currentTimeMillis());
                }
            });
        }

        /**
         * Switches the file log on or off (kept over restarts); the switch itself is logged.
         */
        public final void setServiceEnabled(final Context context, final boolean enabled) {
            if (context == null) {
                return;
            }
            prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
            writeLog(context, TAG + ": file log switched " + (enabled ? "on" : "off"), true, false);
        }

        public final void sendLog(final Context context, final boolean isCmd, final long startTime, final long endTime,
                                  final long shopId, final long deviceId, final String token, final Integer serverId,
                                  final ArrayList<String> nameList) {
            if (context == null) {
                return;
            }
            WRITER.execute(new Runnable() {
                @Override
                public void run() {
                    upload(context, isCmd, startTime, endTime, shopId, deviceId, token, serverId, nameList);
                }
            });
        }
    }
}
