package com.dalveren.hamster.base.apm.api.config.model.base;

/**
 * How often a module's records are reported: time and device sample rates out of 1000, at most
 * getReportMaxTimes reports, and whether records go out as protobuf.
 */
public interface ReportConfig {
    long getReportSampleRate();

    long getReportDeviceSampleRate();

    long getReportMaxTimes();

    boolean getReportPB();
}
