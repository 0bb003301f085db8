/*
 * Turns a finished ActivityCycle into an ActivityRecord of load durations and forwards a summary
 * line to the debug view. reportCycle derives each duration from the cycle's timestamps, treating
 * a 0 resume or loaded time as never recorded. It passes the record to BaseInfoExtKt.ensureTask,
 * then looks up DebugViewApi through SpearServiceLoader and hands it a message built lazily by
 * ReportMessageLambda.
 */
package com.renbelia.android.core.job.activity;

import com.renbelia.android.core.job.activity.monitor.ActivityCycle;
import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.activity.ActivityRecord;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.task.BaseInfoExtKt;
import com.dalveren.hamster.base.reflect.ModuleGuard;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class ActivityReporter {

	// Builds the debug-view log line for a finished page cycle.
	private final class ReportMessageLambda extends Lambda<String> implements Function0<String> {
		private final ActivityRecord $data;

		private final ActivityCycle $cycle;

		private final long $techLoadTime;

		private final long $bizTotalLoadTime;

		ReportMessageLambda(ActivityRecord data, ActivityCycle cycle, long techLoadTime, long bizTotalLoadTime) {
			super(0);
			$data = data;
			$cycle = cycle;
			$techLoadTime = techLoadTime;
			$bizTotalLoadTime = bizTotalLoadTime;
		}

		@Override
		public String invoke() {
			return buildMessage();
		}

		@NotNull
		public final String buildMessage() {
            return "<Page> " + $data.getPageName() + " end:" + $cycle.getDetectEndType().name() + " tech:" + $techLoadTime + " biz:" + $bizTotalLoadTime;
        }
	}
	
	@NotNull
	public static final ActivityReporter.Companion companion = new ActivityReporter.Companion(((DefaultConstructorMarker) (null)));

	public final void reportCycle(@NotNull
	ActivityCycle cycle) {
		// Example: start 1000, resume 1200, loaded 1500, idle 1800, end 2000 gives total 1000,
		// tech 800, bizBg 500, bizRs 300, idle 800.
		long totalLoadTime = cycle.getEndTime() - cycle.getStartTime();
		// Without a resume time the tech duration falls back to the whole span from start, which
		// is 1000 in the example above.
		long techLoadTime = cycle.getEndTime() - (cycle.getResumeTime() > 0 ? cycle.getResumeTime() : cycle.getStartTime());
		long bizBgTime = 0;
		if (cycle.getLoadedTime() > 0) {
			bizBgTime = cycle.getLoadedTime() - cycle.getStartTime();
		}
		long bizRsTime = 0;
		// The product is nonzero only when both resume and loaded times are nonzero, and a loaded
		// time before resume is clamped to 0.
		if (cycle.getResumeTime() * cycle.getLoadedTime() != 0L) {
			bizRsTime = RangesKt.coerceAtLeast(cycle.getLoadedTime() - cycle.getResumeTime(), 0);
		}
		// An idle time that is 0 or earlier than start clamps to 0 rather than going negative.
		long idleTime = RangesKt.coerceAtLeast(cycle.getIdleTime() - cycle.getStartTime(), 0);
		ActivityRecord data = new ActivityRecord(totalLoadTime, techLoadTime, bizBgTime, bizRsTime, idleTime, cycle.getDetectEndType().getValue(), cycle.getFromPage(), cycle.getToPage(), cycle.getUiStack());
		BaseInfoExtKt.ensureTask(data);
		ModuleGuard moduleGuard = ModuleGuard.INSTANCE;
		Object debugSelector = SpearServiceLoader.getService(DebugViewApi.class);
		// A missing DebugViewApi throws instead of skipping the report, so reportCycle must run
		// only after that service is registered with SpearServiceLoader.
		if (debugSelector == null) {
			throw new RuntimeException("get " + DebugViewApi.class.getName()
					+ " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
		}
		((DebugViewApi) debugSelector).report("activity", new ReportMessageLambda(data, cycle, techLoadTime, bizRsTime));
	}
	
	public static final class Companion {
		private Companion() {
			super();
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			super();
		}
	}
}
