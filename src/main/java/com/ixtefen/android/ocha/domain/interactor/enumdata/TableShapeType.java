package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the shape a table is drawn with on the floor plan.
 */
public enum TableShapeType {
    TABLE_SHAPE_SQUARE(1),
    TABLE_SHAPE_CIRCLE(2),
    TABLE_SHAPE_RECTANGLE(3);

    public final int id;

    TableShapeType(int id) {
        this.id = id;
    }
}
