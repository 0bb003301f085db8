package com.dalveren.hamster.base.apm.api.reporting;

/**
 * Value to be reported.
 */
public interface Reportable {
}
