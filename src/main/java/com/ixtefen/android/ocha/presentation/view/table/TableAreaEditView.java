/*
 * Callbacks the edit presenter drives: progress visibility, the loaded area through setData, and
 * the saved area's client id.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

public interface TableAreaEditView extends DataView<TableAreaData> {

    void setLoading(boolean loading);

    void onAreaSaved(String areaClientId);
}
