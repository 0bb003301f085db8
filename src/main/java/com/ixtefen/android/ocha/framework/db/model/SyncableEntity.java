/*
 * Entities that can merge another copy, report a uid, and reset.
 */
package com.ixtefen.android.ocha.framework.db.model;

public interface SyncableEntity<T> {
    void mergeFrom(T other);

    String getUid();

    void reset();
}
