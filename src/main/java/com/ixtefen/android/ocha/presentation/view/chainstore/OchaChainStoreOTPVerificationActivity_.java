package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.view.CreateBranchView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Verifies the branch manager's phone with the one-time code the server sent it, then creates the
 * branch with that manager (CreateBranchActivity has collected the rest). The action button asks
 * for a new code.
 */
public final class OchaChainStoreOTPVerificationActivity_ extends KeyboardDismissActivity implements CreateBranchView {

    static final String EXTRA_BRANCH_NAME = "branchName";
    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_CLIENT_SHOP_ID = "clientShopId";
    static final String EXTRA_MANAGER_INFO = "managerInfo";
    static final String EXTRA_FROM_CREATE_BRANCH = "fromCreateBranch";

    String branchName;
    Address address;
    long clientShopId;
    OwnerInfo managerInfo;
    boolean fromCreateBranch;

    OcActionBar actionBar;
    TextView hintText;
    EditText otpInput;
    Button submitButton;
    CompatLoadingProgressBar progressBar;

    private CreateBranchPresenter branchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            branchName = extras.getString(EXTRA_BRANCH_NAME);
            address = (Address) extras.getSerializable(EXTRA_ADDRESS);
            clientShopId = extras.getLong(EXTRA_CLIENT_SHOP_ID);
            managerInfo = (OwnerInfo) extras.getSerializable(EXTRA_MANAGER_INFO);
            fromCreateBranch = extras.getBoolean(EXTRA_FROM_CREATE_BRANCH);
        }
        super.onCreate(savedInstanceState);
        if (isFinishing() || getViewComponent() == null) {
            return;
        }
        setContentView(R.layout.ocha_activity_login_otp_verify_page);
        actionBar = findViewById(R.id.oc_action_bar);
        hintText = findViewById(R.id.oc_otp_hint_text);
        otpInput = findViewById(R.id.oc_otp_input);
        submitButton = findViewById(R.id.oc_signin_button);
        progressBar = findViewById(R.id.oc_loading_spinner);

        branchPresenter = new CreateBranchPresenter(this);
        getViewComponent().inject(branchPresenter);

        actionBar.setTitle(R.string.oc_title_create_branch);
        actionBar.setNavIcon(R.drawable.nav_ic_back);
        actionBar.setActionLabel(R.string.oc_button_resend_code);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                branchPresenter.prepareBranchVerification(branchName, managerInfo.mobileNo);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        hintText.setText(getString(R.string.oc_label_login_otp_hint, managerInfo != null ? managerInfo.mobileNo : ""));
        submitButton.setText(R.string.oc_button_ok);
        submitButton.setOnClickListener(v -> submitOtp());
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        updateSubmitButton();
    }

    void updateSubmitButton() {
        submitButton.setEnabled(!StringUtils.isBlank(otpInput.getText().toString().trim()));
    }

    void submitOtp() {
        String otp = otpInput.getText().toString().trim();
        if (StringUtils.isBlank(otp)) {
            return;
        }
        CommonUtils.hideKeyboard(otpInput);
        branchPresenter.getCreateBranchTask().setBranchOwner(managerInfo);
        branchPresenter.getCreateBranchTask().setMobileOtp(otp);
        branchPresenter.createBranch(branchName, address, clientShopId);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return branchPresenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressBar.show();
        submitButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progressBar.hide();
        updateSubmitButton();
    }

    /**
     * The branch exists: back to the chain home, which lists it (the create screen below is
     * closed with it).
     */
    @Override
    public void close() {
        if (fromCreateBranch) {
            presenter.openChainStoreHome(this);
        }
        finish();
    }

    /**
     * A new code has been sent.
     */
    @Override
    public void finishPage() {
        otpInput.setText("");
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OchaChainStoreOTPVerificationActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ branchName(String branchName) {
            return super.extra(EXTRA_BRANCH_NAME, branchName);
        }

        public IntentBuilder_ address(Address address) {
            return super.extra(EXTRA_ADDRESS, address);
        }

        public IntentBuilder_ clientShopId(long clientShopId) {
            return super.extra(EXTRA_CLIENT_SHOP_ID, clientShopId);
        }

        public IntentBuilder_ managerInfo(OwnerInfo managerInfo) {
            return super.extra(EXTRA_MANAGER_INFO, managerInfo);
        }

        public IntentBuilder_ fromCreateBranch(boolean fromCreateBranch) {
            return super.extra(EXTRA_FROM_CREATE_BRANCH, fromCreateBranch);
        }
    }
}
