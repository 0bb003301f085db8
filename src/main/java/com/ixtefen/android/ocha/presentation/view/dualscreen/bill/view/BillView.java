/*
 * Contract for a bill display with two ad sources, built-in ad image data and user image paths.
 * Each source has its own show call, its own loading flag and its own list setter.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface BillView extends BaseView {

  void showOchaBillAds(List<OchaAdImageData> activeOchaAds);

  void setAdLoading(boolean loading);

  void showUserBillAds(List<String> paths);

  void setUserAdLoading(boolean loading);

  void setOchaBillAdList(List<OchaAdImageData> list);

  void setUserBillAdList(List<String> paths);
}
