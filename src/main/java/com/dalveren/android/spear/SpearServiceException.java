/*
 * Unchecked exception that SpearServiceLoader throws for a null service class or a duplicate
 * factory.
 */
package com.dalveren.android.spear;

class SpearServiceException extends RuntimeException {

  public SpearServiceException(String msg) {
    super(msg);
  }
}
