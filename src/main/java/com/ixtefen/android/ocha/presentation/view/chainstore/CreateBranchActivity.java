/*
 * Collects a new branch's name, address, optional linked shop and optional manager name and phone,
 * then hands them to CreateBranchPresenter. With no manager details the branch is created directly
 * and the screen closes. With a phone number the presenter first prepares verification, and on
 * success finishPage opens the OTP verification screen with the entered data. The submit action
 * stays disabled until the branch name is filled and the phone is either empty or valid, and it is
 * also disabled while a request runs.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSpinnerRowView;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.model.ChainShopItem;
import com.ixtefen.android.ocha.presentation.view.chainstore.view.CreateBranchView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;

public class CreateBranchActivity extends BaseMvpActivity<CreateBranchPresenter> implements CreateBranchView {

    OcActionBar actionBar;
    OcTitleEditRowView branchNameRow;
    OcTitleContentRowView addressRow;
    OcTitleEditRowView managerNameRow;
    OcTitleEditRowView managerPhoneRow;
    OcTitleSpinnerRowView shopSpinner;
    View progressView;

    /**
     * Shops offered in the spinner; this must be non-null before initViews runs, because
     * setupShopSpinner reads its size.
     */
    ArrayList<ChainShopItem> shops;

    private Address selectedAddress;
    /**
     * Set only on the phone path of submit, and read later by finishPage.
     */
    private OwnerInfo managerInfo;
    /**
     * Zero means no shop is linked, which matches spinner position 0.
     */
    private long selectedShopId = 0;
    /**
     * Stops repeated quick taps from starting the address picker twice; onResume clears it once
     * this screen is shown again.
     */
    private boolean addressPickerOpen = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    protected void initViews() {
        // The presenter is created here and passed to the view component for injection before any
        // action can reach it.
        presenter = new CreateBranchPresenter(this);
        getViewComponent().inject(presenter);

        actionBar.setNavIcon(R.drawable.nav_ic_close);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                submit();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Starts disabled because the branch name is empty at first; the text watchers below
        // re-evaluate it on each edit.
        actionBar.setActionEnabled(false);

        setupShopSpinner();

        addressRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!addressPickerOpen) {
                    addressPickerOpen = true;
                    // Request code 1; the current address is passed along, and it is null until
                    // one has been chosen.
                    EditChainShopAddressActivity_.intent(CreateBranchActivity.this)
                            .address(selectedAddress)
                            .startForResult(1);
                }

            }
        });

        // Only the branch name and phone rows feed updateSubmitState, so only they get watchers;
        // editing the manager name does not re-evaluate the button.
        branchNameRow.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        managerPhoneRow.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // input length limits
        branchNameRow.setMaxInputLength(80);
        managerNameRow.setMaxInputLength(128);
    }

    /**
     * Picks one of three paths from the manager fields. If both are empty, the branch is created
     * at once. Any phone number, with or without a name, goes to verification. A name with an
     * empty phone only shows a toast. For example, an empty name with a filled phone builds an
     * OwnerInfo with an empty name and still asks for verification.
     */
    private void submit() {
        String branchName = branchNameRow.getContent();
        String managerName = managerNameRow.getContent();
        String phoneNumber = managerPhoneRow.getContent();

        if (StringUtils.isEmpty(managerName) && StringUtils.isEmpty(phoneNumber)) {
            // if the manager info is empty, simply create the branch
            presenter.createBranch(branchName, selectedAddress, selectedShopId);
        } else if (!StringUtils.isEmpty(phoneNumber)) {
            // if phone number is not empty, need to handle verification

            managerInfo = new OwnerInfo();
            managerInfo.name = managerName;
            managerInfo.mobileNo = phoneNumber;

            // The address and linked shop are not sent in this call; they reach the verification
            // screen through finishPage.
            presenter.prepareBranchVerification(branchName, phoneNumber);
        } else {
            MessageHelper.showToast(R.string.oc_label_can_not_save_branch_manager_name);
        }
    }

    /**
     * Enabled only when the branch name is non-empty and the phone is either empty or passes
     * CommonUtils.isValidText. For example, name "Main" with phone "" enables it, while an empty
     * name disables it whatever the phone holds.
     */
    private void updateSubmitState() {
        actionBar.setActionEnabled(!StringUtils.isEmpty(branchNameRow.getContent()) && (
                StringUtils.isEmpty(managerPhoneRow.getContent())
                        || isPhoneValid()));
    }

    private boolean isPhoneValid() {
        return CommonUtils.isValidText(managerPhoneRow.getContent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the address picker resumes this screen, which lets the picker be opened
        // again.
        addressPickerOpen = false;
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return super.getBasePresenter();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // Disabled while a request runs, so the same data cannot be submitted twice.
        actionBar.setActionEnabled(false);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        // Re-evaluates instead of simply enabling, so invalid input stays blocked after a failed
        // request.
        updateSubmitState();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Despite its name, this does not finish the activity. It starts the OTP verification screen
     * with the branch name, address, linked shop id and manager info, flagged as coming from
     * branch creation.
     */
    @Override
    public void finishPage() {
        OchaChainStoreOTPVerificationActivity_.intent(this)
                .branchName(branchNameRow.getContent())
                .address(selectedAddress)
                .clientShopId(selectedShopId)
                .managerInfo(managerInfo)
                .fromCreateBranch(true)
                .start();
    }

    /**
     * Ignores a result that is not OK or has a null address, so an earlier choice survives a
     * cancelled picker.
     */
    void onAddressSelected(int resultCode, Address address) {
        if (resultCode == RESULT_OK && address != null) {
            selectedAddress = address;
            addressRow.setContent(selectedAddress.formatAddress());

            updateSubmitState();
        }
    }

    /**
     * Builds labels with a "none" entry at index 0 followed by each shop, so spinner position p
     * maps to shops.get(p - 1). With two shops the array has 3 entries: position 2 selects the
     * second shop's id, and position 0 resets selectedShopId to 0.
     */
    private void setupShopSpinner() {
        String[] shopNames = new String[shops.size() + 1];
        shopNames[0] = getResources().getString(R.string.oc_label_none);
        for (int i = 1; i < shopNames.length; i++) {
            shopNames[i] = shops.get(i - 1).shopName;
        }
        shopSpinner.setItems(shopNames, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    selectedShopId = shops.get(position - 1).shopId;
                } else {
                    selectedShopId = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * The activity itself is the context the presenter uses to show error dialogs.
     */
    @Override
    public Context getViewContext() {
        return this;
    }
}
