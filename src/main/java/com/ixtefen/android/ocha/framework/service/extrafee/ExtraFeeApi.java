/*
 * Adapts ExtraFeeService for the repository. Each call wraps its argument in the request body the
 * service expects, then passes the resulting Observable through NetworkUtils.handleResponse.
 * Callers therefore receive the handled response, not the raw one.
 */
package com.ixtefen.android.ocha.framework.service.extrafee;

import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeList;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeListResponse;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeVersion;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeVersionedList;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public class ExtraFeeApi {
    private ExtraFeeService service;

    public ExtraFeeApi(ExtraFeeService extraFeeService) {
        this.service = extraFeeService;
    }

    public Observable<ExtraFeeVersionedList> fetchExtraFees(long version) {
        ExtraFeeVersion extraFeeVersion = new ExtraFeeVersion();
        // The repository passes in the extra-fee version saved by its last successful sync.
        extraFeeVersion.extraFeeVersion = version;
        return NetworkUtils.handleResponse(this.service.getExtraFees(extraFeeVersion));
    }

    public Observable<ExtraFeeListResponse> createOrUpdateExtraFees(List<ExtraFee> list) {
        ExtraFeeList extraFeeList = new ExtraFeeList();
        extraFeeList.extraFees = list;
        return NetworkUtils.handleResponse(this.service.createOrUpdateExtraFees(extraFeeList));
    }
}
