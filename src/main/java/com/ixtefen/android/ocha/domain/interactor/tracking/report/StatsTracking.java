/*
 * Receives analytics events as strings. The three methods differ in whether a status, a page type,
 * or one or two extra info values accompany the section, target type and action.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking.report;

public interface StatsTracking  {
    void trackEvent(String pageSection, String targetType,
                    String action, String status);

    void trackEventDetail(String pageType,
                          String pageSection, String targetType, String action, String addInfo);

    void trackEventFull(String pageType,
                        String pageSection, String targetType,
                        String action, String addInfo, String addInfo2);
}
