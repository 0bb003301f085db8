/*
 * Pairs a cash drawer session with its cash flow activities, the unit sent and received as one
 * drawer pack.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashDrawerSessionPayload {

  @SerializedName("session")
  public CashDrawerSession session;

  /**
   * Cash flow entries that belong to this session.
   */
  @SerializedName("activities")
  public List<CashDrawerFlow> activities;
}
