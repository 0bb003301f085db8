package com.ixtefen.android.ocha.framework.service.report.request;

/**
 * Body of the homepage report request of ReportService; no caller builds one yet, so it carries no
 * field.
 */
public class HomeReportRequest {
}
