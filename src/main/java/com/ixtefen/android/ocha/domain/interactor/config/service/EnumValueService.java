/*
 * Rx interface that exposes the enum config flags and the EnumValue list for a key, delivering
 * each answer as an Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.config.service;

import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;

import java.util.List;

import rx.Observable;

public interface EnumValueService {

    Observable<Boolean> isEnumConfigEnabled();

    Observable<List<EnumConfig.EnumValue>> getEnumValues(String enumKey);

    Observable<Boolean> isEnumConfigVisible();
}
