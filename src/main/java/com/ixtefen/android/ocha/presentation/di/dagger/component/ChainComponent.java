package com.ixtefen.android.ocha.presentation.di.dagger.component;

import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreHomePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter;

/**
 * The graph of a chain owner's login: the chain-store screens get their tasks from it.
 */
public interface ChainComponent {

    void inject(ChainStoreHomePresenter presenter);

    void inject(CreateBranchPresenter presenter);

    void inject(EditAddressPresenter presenter);

    void inject(RegionListPresenter presenter);

    void inject(DistrictPresenter presenter);
}
