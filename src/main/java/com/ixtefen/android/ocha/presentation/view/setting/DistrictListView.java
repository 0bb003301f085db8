package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.District;

import java.util.List;

/**
 * Progress view that lists the districts of a region.
 */
public interface DistrictListView extends ProgressView {
    void showDistricts(List<District> districts);
}
