package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

/**
 * View contract for a bill summary with enum options and a bottom bar.
 */
public interface BillSummaryView extends Reloadable {

    void setEnumValues(List<EnumConfig.EnumValue> source);

    void setLoading(boolean loading);

    void setBottomVisible(boolean visible);
}
