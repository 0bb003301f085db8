package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the size a table is drawn with on the floor plan.
 */
public enum TableSizeType {
    TABLE_SMALL(1),
    TABLE_MEDIUM(2),
    TABLE_LARGE(3);

    public final int id;

    TableSizeType(int id) {
        this.id = id;
    }
}
