/*
 * Defines the table-area data source. TableAreaManager loads every area through getAllAreas, then
 * follows single-area updates through getActiveArea.
 */
package com.ixtefen.android.ocha.domain.interactor.tablearea;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;

import java.util.List;

import rx.Observable;

public interface TableAreaRepository {

    Observable<List<TableAreaData>> getAreas(boolean includeTables);

    Observable<TableAreaData> getActiveArea();

    Observable<List<TableAreaData>> getAllAreas();

    Observable<TableAreaData> saveArea(TableAreaData area);
}
