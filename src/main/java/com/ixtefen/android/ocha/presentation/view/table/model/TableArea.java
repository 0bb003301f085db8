/*
 * Holds a table area's client id and name, copied field by field from a TableAreaData or left null
 * by the empty constructor.
 */
package com.ixtefen.android.ocha.presentation.view.table.model;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;

public class TableArea {
    public String clientId;
    public String name;

    public TableArea() {
    }

    public TableArea(TableAreaData data) {
        this.clientId = data.clientId;
        this.name = data.name;
    }
}
