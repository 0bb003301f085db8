package com.dalveren.hamster.base.apm.api.report;

import com.dalveren.hamster.base.apm.api.crash.CrashMonitor;

/**
 * Reporter that adds nothing beyond the marker interface; it also stands in for the crash monitor
 * when no crash module is deployed.
 */
public final class NoopReporter implements Reportable, CrashMonitor {
}
