package com.dalveren.hamster.base.apm.api.reporting;

/** Default implementation of value */
public final class DefaultReportable implements Reportable {
}
