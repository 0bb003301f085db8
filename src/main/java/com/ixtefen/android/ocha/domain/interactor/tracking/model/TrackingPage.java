/*
 * Serializable description of where an event happens: a page type, a section and a target type,
 * with the last two optional.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

final public class TrackingPage implements Serializable {
    private String pageType;
    private String pageSection;
    private String targetType;

    public TrackingPage(final String pageType, final String pageSection, final String targetType) {
        this.pageType = pageType;
        this.pageSection = pageSection;
        this.targetType = targetType;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public TrackingPage(String pageType, String pageSection, String targetType, int mask, DefaultConstructorMarker marker) {
        // pageType has no mask bit and is always kept.
        this(pageType, (mask & 2) != 0 ? null : pageSection, (mask & 4) != 0 ? null : targetType);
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

    public TrackingPage() {
        // Mask 6 covers bits 2 and 4, so pageSection and targetType are null and pageType is
        // empty.
        this("",null, null, 6, null);
    }
}
