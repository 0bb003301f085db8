/*
 * Combines Reloadable with a DataView of ExtraFeeAmount lists, the two callbacks
 * SurchargeSelectActivity gets from its presenter.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.presentation.view.base.DataView;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

public interface SurchargeSelectView extends Reloadable, DataView<List<ExtraFeeAmount>> {

}
