/*
 * Sends log text, including OkHttp's HTTP logging output through the Logger interface, to
 * FileLoggerService. The Application and a sub-process flag are kept in static fields that every
 * forwarded call reads. init stores the Application first. In the main process it then processes
 * the previous log at once and schedules a daily ProcessPrevLogWorker whose first run is at the
 * next local midnight. In a secondary process it only sets the flag. Companion is a single shared
 * instance whose methods forward to the static accessors, so both routes read and write the same
 * state.
 */
package com.ixtefen.android.ocha.framework.monitor;

import android.app.Application;
import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.stetho.common.ProcessUtil;
import com.ixtefen.android.ocha.framework.service.ServerUrls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public final class FileLogger implements HttpLoggingInterceptor.Logger {
  /**
   * Set by init and null before that; every Companion call that reaches FileLoggerService passes
   * it as the Context.
   */
  private static Application application;
  /**
   * True only after init has seen a ':' in the process name; it is handed to each writeLog call.
   */
  private static boolean subProcess;
  public static final Companion Companion = new Companion();

  public static final Application getApplication() {
    return application;
  }

  public static final void setApplication(Application application) {
    FileLogger.application = application;
  }

  public static final void setSubProcess(boolean subProcess) {
    FileLogger.subProcess = subProcess;
  }

  public static final boolean isSubProcess() {
    return subProcess;
  }

  @Override
  public void log(String message) {
    // Null lines from the interceptor are dropped here, and Companion.log drops them again for
    // direct callers.
    if (message != null) {
      Companion.log(message);
    }
  }

  /**
   * Exposed through the public static field Companion; the constructor is private, so that field
   * is the only instance.
   */
  public static final class Companion {
    private Companion() {
    }

    public final Application getApplication() {
      return FileLogger.getApplication();
    }

    public final void setApplication(Application application) {
      FileLogger.setApplication(application);
    }

    public final void setSubProcess(boolean subProcess) {
      FileLogger.setSubProcess(subProcess);
    }

    public final boolean isSubProcess() {
      return FileLogger.isSubProcess();
    }

    public final void init(Application application) {
      setApplication(application);
      String processName = ProcessUtil.getProcessName();
      // Secondary processes carry a ':' in their name; only the main process schedules the log work
      boolean inSubProcess = false;
      if (processName != null && processName.contains(":")) {
        inSubProcess = true;
      }
      if (inSubProcess) {
        setSubProcess(true);
      } else {
        // Only the main process reaches this branch, so the scheduling below happens there alone.
        schedulePreviousLogWork((Context) application);
      }
    }

    private final void schedulePreviousLogWork(Context context) {
      // The immediate call handles the previous log at startup; the periodic work repeats the same
      // call once a day.
      FileLoggerService.Companion.processPreviousLog(context);
      // A one-day period plus an initial delay up to midnight lines the first run up with the
      // start of the next day.
      WorkRequest request = new PeriodicWorkRequest.Builder(ProcessPrevLogWorker.class, 1, TimeUnit.DAYS)
          .setInitialDelay(getMillisUntilTomorrow(), TimeUnit.MILLISECONDS).build();
      // The fixed unique name with REPLACE means a second init swaps out the existing schedule
      // instead of adding a parallel one.
      WorkManager.getInstance(context).enqueueUniquePeriodicWork("processPreviousLog", ExistingPeriodicWorkPolicy.REPLACE, (PeriodicWorkRequest) request);
    }

    // Milliseconds from now until the coming midnight
    private final long getMillisUntilTomorrow() {
      Calendar now = Calendar.getInstance();
      Calendar midnight = Calendar.getInstance();
      // At 22:30 this gives 5,400,000 ms.
      midnight.add(Calendar.DAY_OF_YEAR, 1);
      midnight.set(Calendar.HOUR_OF_DAY, 0);
      midnight.set(Calendar.MINUTE, 0);
      midnight.set(Calendar.SECOND, 0);
      midnight.set(Calendar.MILLISECOND, 0);
      long timeInMillis = midnight.getTimeInMillis() - now.getTimeInMillis();
      // This goes through Companion.log, so the delay is written to the file log itself.
      log("process log worker initial delay is " + timeInMillis);
      return timeInMillis;
    }

    public final void log(String message) {
      if (message == null) {
        return;
      }
      FileLoggerService.Companion.writeLog((Context) getApplication(), message, false, isSubProcess());
    }

    public final void sendLog(long startTime, long endTime, boolean isCmd, String token, long fileSize, long maxSize, ArrayList<String> nameList) {
      // The current ServerUrls.serverId is boxed and sent with every upload request.
      FileLoggerService.Companion.sendLog((Context) getApplication(), isCmd, startTime, endTime, fileSize, maxSize, token, Integer.valueOf(ServerUrls.serverId), nameList);
    }

    public final void sendLogSimple(long endTime, boolean isCmd, String token, long fileSize, long maxSize, ArrayList<String> nameList) {
      // Same request as sendLog, with the start time fixed at 0.
      FileLoggerService.Companion.sendLog((Context) getApplication(), isCmd, 0, endTime, fileSize, maxSize, token, Integer.valueOf(ServerUrls.serverId), nameList);
    }

    public final void setServiceEnabled(boolean enabled) {
      FileLoggerService.Companion.setServiceEnabled((Context) getApplication(), enabled);
    }
  }

  public static final class ProcessPrevLogWorker extends Worker {
    public ProcessPrevLogWorker(Context appContext, WorkerParameters workerParams) {
      super(appContext, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
      FileLogger.Companion.log("process previous log worker work.");
      // Runs the same processing that init triggers at startup, so the startup pass and the daily
      // runs share one path.
      FileLoggerService.Companion.processPreviousLog(getApplicationContext());
      // Success is returned whenever processPreviousLog returns normally, so WorkManager does not
      // retry a run.
      return ListenableWorker.Result.success();
    }
  }
}
