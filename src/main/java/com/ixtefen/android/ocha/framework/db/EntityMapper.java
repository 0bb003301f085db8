package com.ixtefen.android.ocha.framework.db;

/**
 * Converts one record between its database row and its domain model.
 *
 * @param <S> the source record
 * @param <T> the converted record
 */
public interface EntityMapper<S, T> {

    /**
     * @param dirty for a conversion into a database row, whether the row still has to be sent to
     *              the server; conversions out of the database ignore it
     */
    T convert(S source, boolean dirty);
}
