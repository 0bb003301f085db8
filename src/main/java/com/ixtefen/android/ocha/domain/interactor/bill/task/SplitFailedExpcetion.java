package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;

/**
 * Thrown when splitting a cart fails.
 */
public final class SplitFailedExpcetion extends BaseRuntimeException {
   /**
    * Unchecked like the merge exception, so split callers need no throws clause.
    */
   public SplitFailedExpcetion(String message) {
      super(message);
   }
}
