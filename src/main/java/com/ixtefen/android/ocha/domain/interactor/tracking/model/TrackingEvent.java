/*
 * Holds one analytics event: an action, a page type, section and target type, and a numeric value.
 * It also carries a PrinterSettingRequest that the setters fill with printer details. Constructors
 * take the fields directly, copy them from a TrackingPage, or default the optional ones through a
 * bit mask.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

final public class TrackingEvent {
    private String action;
    private String pageType;
    private String pageSection;
    private String targetType;
    private long value;
    private final PrinterSettingRequest request;

    public TrackingEvent(final String action, final String pageType, final String pageSection, final String targetType, final long value) {
        this.action = action;
        this.pageType = pageType;
        this.pageSection = pageSection;
        this.targetType = targetType;
        this.value = value;
        // Each event gets its own request built with mask 15. Its shop id therefore comes from
        // LoginSession, and its other fields stay null until the setters below run.
        this.request = new PrinterSettingRequest(0, null, null, null, 15, null);
    }

    // Each set bit in mask replaces the matching argument with its default value
    public TrackingEvent(String action, String pageType, String pageSection, String targetType, long value, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are not checked, so action and pageType always pass through. Bit 16 turns
        // value into 0.
        this(action, pageType, (mask & 4) != 0 ? null : pageSection, (mask & 8) != 0 ? null : targetType, (mask & 16) != 0 ? 0L : value);
    }

    public final String getAction() {
        return action;
    }

    public final String getPageType() {
        return pageType;
    }

    public final String getPageSection() {
        return pageSection;
    }

    public final String getTargetType() {
        return targetType;
    }

    public final long getValue() {
        return value;
    }

    public final PrinterSettingRequest getRequest() {
        return request;
    }

    public TrackingEvent(String action, TrackingPage page, long value) {
        this(action, page.getPageType(), page.getPageSection(), page.getTargetType(), value);
    }

    /**
     * Both calls write to the single request held by this event, replacing any earlier value and
     * printer type.
     */
    public final void setRequestValues(String data, String printerType) {
        request.setValue(data);
        request.setPrinterType(printerType);
    }

    public final void setRequestValue(String value) {
        // A null value clears notificationId; otherwise the string is converted through
        // StringsKt.toLongOrNull.
        request.setNotificationId(value == null ? null : kotlin.text.StringsKt.toLongOrNull(value));
    }


    public TrackingEvent(String action, String pageType, String pageSection, String targetType) {
        // Mask 16 defaults only value, so this matches the five-argument constructor with value 0.
        this(action, pageType, pageSection, targetType, 0L, 16, null);
    }
}
