package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

/**
 * View contract for a bill summary with delivery provider options.
 */
public interface BillSummaryView extends Reloadable {

    void showDeliveryProviders(List<EnumConfig.EnumValue> providers);

    void showLoading(boolean loading);

    void setDeliveryNowBlocked(boolean blocked);
}
