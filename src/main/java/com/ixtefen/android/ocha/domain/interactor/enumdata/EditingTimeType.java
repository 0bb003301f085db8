package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Which cart edits the deleted-items report lists: all of them, or only those made before or after
 * the bill was issued; id is the value the report request sends (0 when not set, meaning all).
 */
public enum EditingTimeType {
    EDITING_TIME_TYPE_ALL(0),
    EDITING_TIME_TYPE_BEFORE_ISSUE_BILL_TIME(1),
    EDITING_TIME_TYPE_AFTER_ISSUE_BILL_TIME(2);

    public final int id;

    EditingTimeType(int id) {
        this.id = id;
    }
}
