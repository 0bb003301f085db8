package com.dalveren.hamster.base.apm.api.crash;

import com.dalveren.hamster.base.apm.api.info.TaskRecord;

/**
 * One crash as the crash monitor saw it, reported under the task name "crash".
 */
public final class CrashInfo extends TaskRecord {
    private String crashId = "";
    private String crashType = "";
    private String stackTraceHash = "";
    private String stackTraceName = "";
    private String stackTraceMessage = "";
    private String javaStackTrace = "";
    private String nativeStackTrace = "";
    private String envTraceAll = "";
    private String processName;
    private String threadName = "";
    private String logcat = "";
    private String lastActivity = "";
    private boolean appInForeground;
    private String extraInfo = "";
    private long crashTime;

    public CrashInfo() {
        super("crash", 0L, null, 6, null);
    }

    public final String getCrashId() { return crashId; }
    public final void setCrashId(String crashId) { this.crashId = crashId; }
    public final String getCrashType() { return crashType; }
    public final void setCrashType(String crashType) { this.crashType = crashType; }
    public final String getStackTraceHash() { return stackTraceHash; }
    public final void setStackTraceHash(String stackTraceHash) { this.stackTraceHash = stackTraceHash; }
    public final String getStackTraceName() { return stackTraceName; }
    public final void setStackTraceName(String stackTraceName) { this.stackTraceName = stackTraceName; }
    public final String getStackTraceMessage() { return stackTraceMessage; }
    public final void setStackTraceMessage(String stackTraceMessage) { this.stackTraceMessage = stackTraceMessage; }
    public final String getJavaStackTrace() { return javaStackTrace; }
    public final void setJavaStackTrace(String javaStackTrace) { this.javaStackTrace = javaStackTrace; }
    public final String getNativeStackTrace() { return nativeStackTrace; }
    public final void setNativeStackTrace(String nativeStackTrace) { this.nativeStackTrace = nativeStackTrace; }
    public final String getEnvTraceAll() { return envTraceAll; }
    public final void setEnvTraceAll(String envTraceAll) { this.envTraceAll = envTraceAll; }
    public final String getProcessName() { return processName; }
    public final void setProcessName(String processName) { this.processName = processName; }
    public final String getThreadName() { return threadName; }
    public final void setThreadName(String threadName) { this.threadName = threadName; }
    public final String getLogcat() { return logcat; }
    public final void setLogcat(String logcat) { this.logcat = logcat; }
    public final String getLastActivity() { return lastActivity; }
    public final void setLastActivity(String lastActivity) { this.lastActivity = lastActivity; }
    public final boolean getAppInForeground() { return appInForeground; }
    public final void setAppInForeground(boolean appInForeground) { this.appInForeground = appInForeground; }
    public final String getExtraInfo() { return extraInfo; }
    public final void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public final long getCrashTime() { return crashTime; }
    public final void setCrashTime(long crashTime) { this.crashTime = crashTime; }
}
