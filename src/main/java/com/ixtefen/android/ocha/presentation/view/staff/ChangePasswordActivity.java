/*
 * Collects a new password twice for one staff member and hands its md5 to ChangePasswordPresenter,
 * which makes the network call and reports back through the ChangePasswordView methods. initView
 * must run first: it builds and injects the presenter and wires the action bar and text watchers.
 * The action button is enabled only while all three rows have text. A press checks that the two
 * password rows match before anything is sent.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class ChangePasswordActivity extends KeyboardDismissActivity implements ChangePasswordView {

    /**
     * staffId and userName identify the staff member being edited; staffId goes to the presenter
     * and userName is only displayed.
     */
    long staffId;
    String userName;

    OcActionBar actionBar;
    OcTitleEditRowView newPasswordRow;
    OcTitleEditRowView confirmPasswordRow;
    OcTitleContentRowView userNameRow;
    View progressView;

    private ChangePasswordPresenter presenter;
    private boolean isLoading = false;

    void initView() {
        // Without an activity component the presenter is never created, so nothing below is wired.
        if (super.getActivityComponent() == null) {
            return;
        }
        presenter = new ChangePasswordPresenter(this);
        super.getActivityComponent().inject(presenter);

        if (!TextUtils.isEmpty(userName)) {
            userNameRow.setContent(userName);
        }

        // Starts disabled; updateSubmitState turns it on once every row has text.
        actionBar.setActionEnabled(false);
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

        // One watcher is shared by both password rows and re-evaluates the action button after
        // every edit.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        };
        newPasswordRow.addTextWatcher(mTextWatcher);
        confirmPasswordRow.addTextWatcher(mTextWatcher);

        // Both rows accept at most 20 characters.
        newPasswordRow.setMaxInputLength(20);
        confirmPasswordRow.setMaxInputLength(20);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        // isLoading is what the presenter checks to drop a second request while one is running.
        isLoading = loading;
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishPage() {
        // RESULT_OK tells the caller the request finished.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void submit() {
        if (!newPasswordRow.getContent().equals(confirmPasswordRow.getContent())) {
            MessageHelper.showDialog(this, R.string.oc_error_password_fields_mismatch);
            // The button is disabled after a mismatch; the next edit in either row turns it back
            // on through the watcher.
            actionBar.setActionEnabled(false);
            return;
        }

        // Only the password's md5 leaves this screen (as the server's pwd_md5_new, and as a new
        // staff member's password is sent); the plain text is never passed to the presenter.
        String passwordMd5 = CryptoUtils.md5(newPasswordRow.getContent());
        presenter.changePassword(staffId, passwordMd5);
    }

    private void updateSubmitState() {
        // All three rows must have text, including the user-name row, which initView fills only
        // when userName is non-empty.
        boolean isShow = !TextUtils.isEmpty(userNameRow.getContent()) &&
                !TextUtils.isEmpty(newPasswordRow.getContent()) &&
                !TextUtils.isEmpty(confirmPasswordRow.getContent());
        actionBar.setActionEnabled(isShow);
    }
}
