/*
 * Callbacks for a host-search screen: it shows found hosts or an error, and reports its host and
 * search state.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface HostConnectView extends BaseView {

    void showHostList(List<String> hosts);

    void showHostError(String errorMsg);

    boolean hasHost();

    boolean isSearching();
}
