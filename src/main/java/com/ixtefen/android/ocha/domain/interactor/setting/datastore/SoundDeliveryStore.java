/*
 * Store of LocalizedText keyed by Long through SyncRepository, with a fetch by id that emits a
 * list and a save of a list that returns nothing.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.datastore;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;

import java.util.List;

import rx.Observable;

public interface SoundDeliveryStore extends SyncRepository<LocalizedText, Long> {
    Observable<List<LocalizedText>> fetchSoundSettings(long id);

    void saveSoundSettings(List<LocalizedText> texts);
}
