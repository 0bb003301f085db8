package com.ixtefen.android.ocha.framework.db;

/**
 * Copies what the server returned for a record onto the stored row.
 *
 * @param <T> the stored row
 * @param <V> the record the server returned
 */
public interface RecordMerger<T, V> {

    /**
     * @return true when the stored row changed and has to be written again
     */
    boolean merge(T server, V client);
}
