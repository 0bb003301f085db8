/*
 * Edits an address. Region and district come from separate selection screens, while the postal
 * code and street are typed in. The action button returns the address to the caller as a
 * "key_address" extra with RESULT_OK. An incoming address with ids but missing names is sent
 * through EditAddressPresenter to fetch the details, which come back in showAddress. Otherwise the
 * address is shown as is, and a null one is replaced with an empty Address.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Intent;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.AddressView;
import com.ixtefen.android.ocha.presentation.view.setting.DistrictSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.RegionSelectActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class EditAddressActivity extends KeyboardDismissActivity implements AddressView {

    OcActionBar actionBar;
    OcTitleContentRowView regionRow;
    OcTitleContentRowView districtRow;
    OcTitleEditRowView postalCodeRow;
    OcEditText streetAddressInput;
    View progressView;

    /**
     * The address being edited; showAddress and the selection callbacks update this object's
     * fields in place rather than replacing it.
     */
    Address address;
    String title;
    /**
     * When true, the action bar gets the back icon.
     */
    boolean showBackIcon = false;

    private EditAddressPresenter presenter;
    /**
     * EditAddressPresenter reads this through isInProgress and drops a second request while one is
     * running.
     */
    private boolean inProgress;

    void setupViews() {
        presenter = new EditAddressPresenter(this);

        // Injection uses the activity component when there is one and falls back to the view
        // component otherwise.
        if (getActivityComponent() != null) {
            getActivityComponent().inject(presenter);
        } else if (getViewComponent() != null) {
            getViewComponent().inject(presenter);
        }

        if (!StringUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }

        if (showBackIcon) {
            actionBar.setNavIcon(R.drawable.nav_ic_back);
        }

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                // Typed fields are copied into the address only on save. Region and district picks
                // are already in it, while the postal code and street are read from the inputs
                // now.
                address.postalCode = postalCodeRow.getContent();
                address.streetAddress = streetAddressInput.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("key_address", address);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        regionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4097; the current region id is passed as the preselected one.
                if (address == null) {
                    return;
                }
                RegionSelectActivity_.intent(v.getContext())
                        .selectedRegionId(address.regionId)
                        .startForResult(4097);

            }
        });

        districtRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district list depends on the region, so the district picker opens only once
                // a region with an id above 0 is set; with region 0 the tap does nothing.
                if (address == null || address.regionId <= 0) {
                    return;
                }
                DistrictSelectActivity_.intent(v.getContext())
                        .regionId(address.regionId).selectedDistrictId(address.districtId)
                        .startForResult(4098);
            }
        });

        // allow modify an existing address
        if (address != null) {
            // ids are set but names are missing: load the full address details
            if (((address.regionId > 0) && StringUtils.isEmpty(address.regionName))
                    || ((address.districtId > 0) && StringUtils.isEmpty(address.districtName))) {
                // For example, region id 3 with an empty region name takes this path, while ids of
                // 0 with empty names are shown directly. The fetched result later overwrites every
                // field through showAddress.
                presenter.submitAddress(address);
            } else {
                // we can fill address with existing info
                showAddress(address);
            }
        } else {
            // allow creating a new address
            address = new Address();
        }

        // input length limits
        postalCodeRow.setMaxInputLength(10);
        streetAddressInput.setMaxInputLength(255);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public boolean isInProgress() {
        if (inProgress) {
            return true;
        }
        return false;
    }

    @Override
    public void setInProgress(boolean isInProgress) {
        inProgress = isInProgress;
        progressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        // Keeping the action disabled while busy means a save cannot return an address whose
        // details are still being fetched.
        actionBar.setActionEnabled(!inProgress);
    }

    /**
     * Ignores results that are not OK. For example, switching from region 5 to 7 empties the
     * district row, while picking 5 again keeps the district.
     */
    void onRegionSelected(int resultCode, long regionId, String regionName) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (regionId != address.regionId) {
            // a new region clears the previously selected district
            address.districtId = 0;
            address.districtName = null;
        }

        address.regionId = regionId;
        address.regionName = regionName;

        // Refreshing both rows is what blanks the district row after a region change.
        regionRow.setContent(address.regionName);
        districtRow.setContent(address.districtName);
    }

    /**
     * The district picker was opened with the current region id, so the returned district is
     * stored as given when the result is OK.
     */
    void onDistrictSelected(int resultCode, long districtId, String districtName) {
        if (resultCode != RESULT_OK) {
            return;
        }

        address.districtId = districtId;
        address.districtName = districtName;

        districtRow.setContent(address.districtName);
    }

    /**
     * Copies each field into the existing address instead of swapping the reference, then
     * refreshes all four inputs; a null argument leaves everything unchanged.
     */
    @Override
    public void showAddress(Address addresslet) {
        if (addresslet == null) {
            return;
        }

        address.countryId = addresslet.countryId;
        address.districtId = addresslet.districtId;
        address.regionId = addresslet.regionId;
        address.districtName = addresslet.districtName;
        address.regionName = addresslet.regionName;
        address.postalCode = addresslet.postalCode;
        address.streetAddress = addresslet.streetAddress;

        populateViews();
    }

    private void populateViews() {
        regionRow.setContent(address.regionName);
        districtRow.setContent(address.districtName);
        postalCodeRow.setContent(address.postalCode);
        streetAddressInput.setText(address.streetAddress);
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Replaces the address with an empty one and clears every row through populateViews.
     */
    void resetAddress() {
        address = new Address();
        populateViews();
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }
}
