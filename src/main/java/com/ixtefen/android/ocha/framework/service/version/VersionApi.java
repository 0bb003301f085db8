package com.ixtefen.android.ocha.framework.service.version;

import com.ixtefen.android.ocha.domain.interactor.commondata.model.CommonDataVersion;
import com.ixtefen.android.ocha.framework.service.version.model.DataVersionResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class VersionApi {

    private final VersionService service;

    public VersionApi(VersionService service) {
        this.service = service;
    }

    /**
     * The server's data versions; an answer with an error code fails as a NetworkException.
     */
    public Observable<List<CommonDataVersion>> getVersions() {
        return NetworkUtils.handleResponseObservable(service.getDataVersions())
                .map(new Func1<DataVersionResponse, List<CommonDataVersion>>() {
                    @Override
                    public List<CommonDataVersion> call(DataVersionResponse response) {
                        return response.versions;
                    }
                });
    }
}
