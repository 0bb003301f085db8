/*
 * A progress view that is handed the list of regions to show.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.Region;

import java.util.List;

public interface RegionListView extends ProgressView {
    void showRegions(List<Region> regions);
}
