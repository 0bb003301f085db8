package com.dalveren.hamster.base.apm.api.report;

/**
 * Reporter that adds nothing beyond the marker interface.
 */
public final class NoopReporter implements Reportable {
}
