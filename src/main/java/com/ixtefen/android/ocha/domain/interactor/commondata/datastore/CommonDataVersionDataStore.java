/*
 * Declares storage for per-type common-data version numbers: an Observable list of every stored
 * version, a setter keyed by CommonDataVersionType, and three long lookups keyed either by that
 * enum or by a string.
 */
package com.ixtefen.android.ocha.domain.interactor.commondata.datastore;

import com.ixtefen.android.ocha.domain.interactor.commondata.model.CommonDataVersion;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;

import java.util.List;

import rx.Observable;

public interface CommonDataVersionDataStore {

    Observable<List<CommonDataVersion>> getVersions();

    void setVersion(CommonDataVersionType type, long version);

    long getVersion(CommonDataVersionType type);

    long getVersionNumber(String type);

    long getVersionByName(String typeName);
}
