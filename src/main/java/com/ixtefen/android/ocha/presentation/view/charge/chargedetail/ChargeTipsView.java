/*
 * View contract that displays a list of suggested tip amounts.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import java.math.BigDecimal;
import java.util.List;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface ChargeTipsView extends BaseView {

  void showTipSuggestions(List<BigDecimal> tips);

}
