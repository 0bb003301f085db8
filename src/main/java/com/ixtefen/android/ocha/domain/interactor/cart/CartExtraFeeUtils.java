/*
 * Collects the extraFeeIds of a cart's active extra fees into a new set, returning an empty set
 * for a null cart or no active fees, so callers never get null.
 */
package com.ixtefen.android.ocha.domain.interactor.cart;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CartExtraFeeUtils {

  /**
   * Duplicate fee ids collapse into one entry.
   */
  public static Set<String> getExtraFeeIds(StagingCart cart) {
    if (cart == null) {
      return new HashSet<>();
    }

    List<CartExtraFee> extraFees = cart.getActiveExtraFees();
    if (extraFees == null || extraFees.isEmpty()) {
      return new HashSet<>();
    }

    Set<String> extraFeeIds = new HashSet<>();
    for (CartExtraFee extraFee : extraFees) {
      extraFeeIds.add(extraFee.extraFeeId);
    }
    return extraFeeIds;
  }

}
