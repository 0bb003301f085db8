/*
 * The paper list screen's contract: it receives loaded products and error text, plus the progress
 * methods from PurchaseView.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;

import java.util.List;

public interface PaperListView extends PurchaseView {
  void setOrderPapers(List<ProductDetail> detail);
  void showMessage(String msg);
}
