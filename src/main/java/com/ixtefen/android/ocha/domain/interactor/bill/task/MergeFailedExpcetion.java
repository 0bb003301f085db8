/*
 * Adds no state or behaviour of its own; the constructor only passes the message to
 * BaseRuntimeException.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;

/**
 * Thrown when merging carts fails.
 */
public final class MergeFailedExpcetion extends BaseRuntimeException {
   public MergeFailedExpcetion(String message) {
      super(message);
   }
}
