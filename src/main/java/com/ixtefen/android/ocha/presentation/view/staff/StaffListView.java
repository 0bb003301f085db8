/*
 * Contract that StaffListPresenter drives: setData from DataView receives the loaded list,
 * alongside the loading flag and a context for dialogs.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

import java.util.List;

public interface StaffListView extends DataView<List<Employee>> {

    void setLoading(boolean isLoading);

    boolean isLoading();

    Context getContext();
}
