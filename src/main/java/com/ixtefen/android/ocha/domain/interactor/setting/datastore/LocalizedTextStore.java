/*
 * Store of OrderedLocalizedText keyed by Long through SyncRepository, with a fetch by id that
 * emits a list and a save of a list that returns nothing.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.datastore;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;

import java.util.List;

import rx.Observable;

public interface LocalizedTextStore extends SyncRepository<OrderedLocalizedText, Long> {
    Observable<List<OrderedLocalizedText>> fetchLocalizedTexts(long id);

    void saveLocalizedTexts(List<OrderedLocalizedText> texts);
}
