/*
 * Lets the user manage the shop's email addresses and the email language. initViews builds the
 * presenter, wires the listeners and asks for the current settings, which come back through
 * showEmailList and setLanguage to refresh emailGroup, the adapter and the language row. Each user
 * action, whether adding, verifying, disabling or re-purposing an address or picking a language,
 * is sent to the presenter as a one-entry EmailSettings or a language code instead of being edited
 * locally. The presenter drives the busy state through setInProgress.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.EmailSettingView;
import com.ixtefen.android.ocha.presentation.view.setting.view.EmailSettingViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmailLanguageActivity extends KeyboardDismissActivity implements EmailLanguageView {

    /**
     * Picker labels in index order: 0 is English and 1 is the Vietnamese name. This matches how
     * the row click and handleLanguagePicked map codes to indices.
     */
    private static final ArrayList<String> languageNames = new ArrayList<>();

    OcActionBar actionBar;
    OcTitleContentRowView languageRow;
    OcEditText emailInput;
    OcButton submitButton;
    RecyclerView emailList;
    View progressView;
    private EmailSettingPresenter presenter;

    private String language;
    private EmailSettings emailGroup;
    private EmailListAdapter adapter;
    /**
     * Returned by isInProgress and kept in step with the progress view and action bar by
     * setInProgress.
     */
    private boolean inProgress;
    private EmailSettingView.EmailActionListener emailActionListener = new EmailSettingView.EmailActionListener() {
        @Override
        public void onVerifyClicked(String email) {
            // Verifying passes no list, only the address.
            presenter.updateShopEmailAndLanguage(null, email);
        }

        @Override
        public void onDeleteClicked(String email) {
            // Deleting is sent as a one-entry update with enabled set to false, not by removing
            // the address from emailGroup.
            Email e = new Email();
            e.address = email;
            e.enabled = false;

            EmailSettings emails = new EmailSettings();
            emails.emails = new ArrayList<Email>();
            emails.emails.add(e);

            presenter.updateShopEmail(emails);
        }

        @Override
        public void onPurposeChanged(String email, long purpose) {
            // The new purposes value is sent with enabled true, so the address stays active.
            Email e = new Email();
            e.address = email;
            e.enabled = true;
            e.purposes = purpose;

            EmailSettings emails = new EmailSettings();
            emails.emails = new ArrayList<Email>();
            emails.emails.add(e);

            presenter.updateShopEmail(emails);
        }
    };

    static {
        languageNames.add("English");
        languageNames.add(getVietnameseName());
    }

    void initViews() {
        // Without an activity component the method returns before the presenter is created, so no
        // listeners are attached and presenter stays null.
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new EmailSettingPresenter(this);
        getActivityComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
                finish();
            }
        });

        languageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any code other than "en", including null, selects index 1; for example, "vi"
                // gives 1 and "en" gives 0.
                int index = !"en".equals(language) ? 1 : 0;
                // 4097 is the request code of the language picker
                OptionPickerActivity_.intent(EmailLanguageActivity.this)
                        .title(getString(R.string.oc_title_email_language))
                        .items(languageNames)
                        .showSearch(true)
                        .selectedIndex(index)
                        .startForResult(4097);
                overridePendingTransition(R.anim.oc_slide_in_right, 0);
            }
        });

        // Starts with an empty list so isEmailAvailable can run before the first load arrives.
        emailGroup = new EmailSettings();
        if (emailGroup.emails == null) {
            emailGroup.emails = new ArrayList<Email>();
        }
        adapter = new EmailListAdapter();
        emailList.setLayoutManager(new LinearLayoutManager(this));
        emailList.setAdapter(adapter);

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only for a trimmed, valid address that is not
                // already an enabled entry.
                submitButton.setEnabled(isEmailAvailable(s.toString().trim()));
            }
        });

        ((NestedScrollView) findViewById(R.id.scrollview)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                emailInput.clearFocus();
            }
        });
        emailInput.setMaxInputLength(64);
        // Loading comes last, so the adapter and emailGroup exist before showEmailList can be
        // called back.
        presenter.loadEmailSetting();
    }

    private boolean isEmailAvailable(String email) {
        if (TextUtils.isEmpty(email) || !CommonUtils.isValidEmail(email)) {
            return false;
        }
        if (emailGroup.emails != null && !emailGroup.emails.isEmpty()) {
            for (Email e : emailGroup.emails) {
                if (e.enabled && e.address.equals(email)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        progressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        actionBar.setButtonsEnabled(!inProgress);
    }

    @Override
    public void showEmailList(EmailSettings emails, String language) {
        // A null result returns before anything changes, so the previous list and language stay on
        // screen.
        if (emails == null) {
            return;
        }
        adapter.clearItems();
        emailGroup = emails;
        setLanguage(language);
        if (emailGroup.emails == null) {
            emailGroup.emails = new ArrayList<Email>();
        }
        // Sorts the stored list in place by Email's natural order. Disabled entries stay in
        // emailGroup but are left out of the adapter.
        Collections.sort(emailGroup.emails);

        List<Email> list = new ArrayList<>();
        for (Email email : emailGroup.emails) {
            if (email.enabled) {
                list.add(email);
            }
        }
        adapter.addItems(list);
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
        // A null or empty code leaves the row's text unchanged, and any code other than "en" is
        // shown as the Vietnamese name.
        if (!TextUtils.isEmpty(this.language)) {
            languageRow.setContent("en".equals(this.language) ? "English" : getVietnameseName());
        }
    }

    void handleLanguagePicked(int resultCode, int pickedIndex) {
        if (resultCode == Activity.RESULT_OK) {
            // Index 0 maps to "en" and any other index to getVietnameseCode(). A result other than
            // RESULT_OK sends nothing.
            String language = (pickedIndex == 0) ? "en" : getVietnameseCode();
            presenter.updateEmailLanguage(language);
        }
    }

    void finishPage() {
        Email email = new Email();
        email.enabled = true;
        // The field is cleared before the request goes out. The trimmed text is sent both as a new
        // enabled entry and as the address argument.
        email.address = emailInput.getText().toString().trim();
        emailInput.setText("");

        EmailSettings emails = new EmailSettings();
        emails.emails = new ArrayList<Email>();
        emails.emails.add(email);

        presenter.updateShopEmailAndLanguage(emails, email.address);
    }

    private String getVietnameseCode() {
        return "vi";
    }

    private static String getVietnameseName() {
        return "Ti\u1ebfng Vi\u1ec7t";
    }

    /**
     * Each row is built full-width from EmailSettingViewImpl and shares the single
     * emailActionListener.
     */
    private class EmailListAdapter extends BaseListAdapter {
        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createEmailRow(parent, viewType);
        }

        protected EmailSettingView createEmailRow(ViewGroup parent, int viewType) {
            EmailSettingView row = EmailSettingViewImpl.build(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setEmailActionListener(emailActionListener);
            return row;
        }
    }
}
