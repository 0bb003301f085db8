package com.ixtefen.android.ocha.presentation.di.dagger.component;

import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenter;

/**
 * The graph of a chain owner's login: the chain-store screens get their tasks from it.
 */
public interface ChainComponent {

    void inject(CreateBranchPresenter presenter);

    void inject(EditAddressPresenter presenter);
}
