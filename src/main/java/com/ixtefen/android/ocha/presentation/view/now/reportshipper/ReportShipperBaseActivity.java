/*
 * Holds the report-shipper screen logic. setupViews, called after the layout is inflated, wires
 * the oc_action_bar back button to onBackPressed.
 */
package com.ixtefen.android.ocha.presentation.view.now.reportshipper;

import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class ReportShipperBaseActivity extends BaseMvpActivity<BasePresenter> implements ReportShipperView{

    /**
     * Requires a layout containing oc_action_bar to be set first, or findViewById returns null.
     */
    void setupViews() {
        OcActionBar actionBar = findViewById(R.id.oc_action_bar);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }
}
