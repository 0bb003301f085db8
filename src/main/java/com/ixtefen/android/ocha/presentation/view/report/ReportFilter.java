/*
 * Holds the report filter as mutable state: a main time range (startTime, endTime), a second range
 * (startWnd, endWnd), an order-type filter, two flags and a settle hour and minute. isRangeChanged
 * and isFilterTypeChanged let a caller compare a new filter with a current one field group by
 * field group, while equals and hashCode cover all nine fields. copy and copy$default build a
 * modified copy and leave the source untouched. The masked constructor and the no-argument
 * constructor both give zero or false for any field they are not given.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReportFilter {
    private long startTime;
    private long endTime;
    private long startWnd;
    private long endWnd;
    private int filterType;
    private boolean enableDelivery;
    private boolean shouldRollBackDate;
    private int settleHour;
    private int settleMin;

    public ReportFilter(long startTime, long endTime, long startWnd, long endWnd, int filterType, boolean enableDelivery, boolean shouldRollBackDate, int settleHour, int settleMin) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startWnd = startWnd;
        this.endWnd = endWnd;
        this.filterType = filterType;
        this.enableDelivery = enableDelivery;
        this.shouldRollBackDate = shouldRollBackDate;
        this.settleHour = settleHour;
        this.settleMin = settleMin;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getStartWnd() {
        return this.startWnd;
    }

    public final void setStartWnd(long startWnd) {
        this.startWnd = startWnd;
    }

    public final long getEndWnd() {
        return this.endWnd;
    }

    public final void setEndWnd(long endWnd) {
        this.endWnd = endWnd;
    }

    public final void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public final int getFilterType() {
        return this.filterType;
    }

    public final void setEnableDelivery(boolean enableDelivery) {
        this.enableDelivery = enableDelivery;
    }

    public final boolean getEnableDelivery() {
        return this.enableDelivery;
    }

    public final void setShouldRollBackDate(boolean shouldRollBackDate) {
        this.shouldRollBackDate = shouldRollBackDate;
    }

    public final boolean getShouldRollBackDate() {
        return this.shouldRollBackDate;
    }

    public final void setSettleHour(int settleHour) {
        this.settleHour = settleHour;
    }

    public final int getSettleHour() {
        return this.settleHour;
    }

    public final void setSettleMin(int settleMin) {
        this.settleMin = settleMin;
    }

    public final int getSettleMin() {
        return this.settleMin;
    }

    /**
     * A zero in either endpoint counts as no range, so startTime 0 with endTime 5 gives false. The
     * window fields are not checked.
     */
    public final boolean hasTimeRange() {
        return (this.startTime == 0 || this.endTime == 0) ? false : true;
    }

    /**
     * Returns true when any of the four range fields differs, so a filter that differs only in
     * filterType, the flags or the settle time reports no change. For example, the same range with
     * startWnd 10 against 20 returns true.
     */
    public final boolean isRangeChanged(ReportFilter reportFilter) {
        return (getStartTime() == reportFilter.getStartTime() && getEndTime() == reportFilter.getEndTime() && getStartWnd() == reportFilter.getStartWnd() && getEndWnd() == reportFilter.getEndWnd()) ? false : true;
    }

    /**
     * Only filterType is compared. A change of range alone returns false here.
     */
    public final boolean isFilterTypeChanged(ReportFilter reportFilter) {
        return getFilterType() != reportFilter.getFilterType();
    }

    /**
     * Java's field defaults leave every field at zero or false, which matches the masked
     * constructor with all nine bits set (mask 511).
     */
    public ReportFilter() {
    }

    /**
     * Mask bits 1, 2, 4 and so on up to 256 follow the parameter order. A set bit keeps the source
     * filter's field and a clear bit takes the argument. For example, mask 3 keeps startTime and
     * endTime from reportFilter and takes the other seven from the arguments. The marker is not
     * read.
     */
    public static ReportFilter copy$default(ReportFilter reportFilter, long startTime, long endTime, long startWnd, long endWnd, int filterType, boolean enableDelivery, boolean shouldRollBackDate, int settleHour, int settleMin, int mask, Object marker) {
        return reportFilter.copy((mask & 1) != 0 ? reportFilter.startTime : startTime, (mask & 2) != 0 ? reportFilter.endTime : endTime, (mask & 4) != 0 ? reportFilter.startWnd : startWnd, (mask & 8) != 0 ? reportFilter.endWnd : endWnd, (mask & 16) != 0 ? reportFilter.filterType : filterType, (mask & 32) != 0 ? reportFilter.enableDelivery : enableDelivery, (mask & 64) != 0 ? reportFilter.shouldRollBackDate : shouldRollBackDate, (mask & 128) != 0 ? reportFilter.settleHour : settleHour, (mask & 256) != 0 ? reportFilter.settleMin : settleMin);
    }

    public final ReportFilter copy(long startTime, long endTime, long startWnd, long endWnd, int filterType, boolean enableDelivery, boolean shouldRollBackDate, int settleHour, int settleMin) {
        return new ReportFilter(startTime, endTime, startWnd, endWnd, filterType, enableDelivery, shouldRollBackDate, settleHour, settleMin);
    }

    /**
     * The identity check returns early. Otherwise a null or non-ReportFilter argument fails
     * instanceof and yields false, and all nine fields must match for true.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof ReportFilter) && this.startTime == ((ReportFilter) obj).startTime && this.endTime == ((ReportFilter) obj).endTime && this.startWnd == ((ReportFilter) obj).startWnd && this.endWnd == ((ReportFilter) obj).endWnd && this.filterType == ((ReportFilter) obj).filterType && this.enableDelivery == ((ReportFilter) obj).enableDelivery && this.shouldRollBackDate == ((ReportFilter) obj).shouldRollBackDate && this.settleHour == ((ReportFilter) obj).settleHour && this.settleMin == ((ReportFilter) obj).settleMin) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in declaration order with the usual multiply-by-31 chain. Each long and
        // int contributes its boxed hashCode.
        int hashCode = ((((((((Long.valueOf(this.startTime).hashCode() * 31) + Long.valueOf(this.endTime).hashCode()) * 31) + Long.valueOf(this.startWnd).hashCode()) * 31) + Long.valueOf(this.endWnd).hashCode()) * 31) + Integer.valueOf(this.filterType).hashCode()) * 31;
        boolean delivery = this.enableDelivery;
        // rollBack starts true and is overwritten only when shouldRollBackDate is false, so it
        // ends equal to shouldRollBackDate. Like delivery, it adds 1 or 0 to the hash.
        boolean rollBack = true;
        if (delivery) {
            delivery = true;
        }
        int partial = (hashCode + (delivery ? 1 : 0)) * 31;
        boolean shouldRollBack = this.shouldRollBackDate;
        if (!shouldRollBack) {
            rollBack = shouldRollBack;
        }
        return ((((partial + (rollBack ? 1 : 0)) * 31) + Integer.valueOf(this.settleHour).hashCode()) * 31) + Integer.valueOf(this.settleMin).hashCode();
    }

    public String toString() {
        return "UIReportFilter(startTime=" + this.startTime + ", endTime=" + this.endTime + ", startWnd=" + this.startWnd + ", endWnd=" + this.endWnd + ", filterType=" + this.filterType + ", enableDelivery=" + this.enableDelivery + ", shouldRollBackDate=" + this.shouldRollBackDate + ", settleHour=" + this.settleHour + ", settleMin=" + this.settleMin + ")";
    }

    /**
     * Each set mask bit replaces that argument with 0 or false before delegating to the full
     * constructor. For example, mask 16 with filterType 3 yields filterType 0.
     */
    public ReportFilter(long startTime, long endTime, long startWnd, long endWnd, int filterType, boolean enableDelivery, boolean shouldRollBackDate, int settleHour, int settleMin, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : startTime, (mask & 2) != 0 ? 0 : endTime, (mask & 4) != 0 ? 0 : startWnd, (mask & 8) != 0 ? 0 : endWnd, (mask & 16) != 0 ? 0 : filterType, (mask & 32) != 0 ? false : enableDelivery, (mask & 64) != 0 ? false : shouldRollBackDate, (mask & 128) != 0 ? 0 : settleHour, (mask & 256) != 0 ? 0 : settleMin);
    }
}
