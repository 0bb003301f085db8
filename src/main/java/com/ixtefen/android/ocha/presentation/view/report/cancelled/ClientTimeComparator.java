/*
 * Sorts TableAreaOrderRecord elements by clientTime in ascending order using Kotlin's
 * compareValues. Elements of any other type fail the cast with a ClassCastException.
 */
package com.ixtefen.android.ocha.presentation.view.report.cancelled;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ClientTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        return ComparisonsKt.compareValues(((TableAreaOrderRecord) t1).clientTime, ((TableAreaOrderRecord) t2).clientTime);
    }
}
