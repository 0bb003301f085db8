/*
 * Defines the view contract the standby presenter drives: showing or hiding the standby, choosing
 * between built-in and user ads, and receiving either ad list to display.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.standby;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public abstract interface StandByAdMvpView
  extends BaseView
{
  public abstract void setStandbyVisible(boolean paramBoolean);
  
  public abstract void setUseOchaAd(boolean paramBoolean);
  
  public abstract void showOchaAds(List<OchaAdImageData> paramList);
  
  public abstract void showUserAds(List<String> paramList);
}
