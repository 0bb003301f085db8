/*
 * Supplies a base activity that holds a typed presenter and implements the LoadingView callbacks,
 * so subclasses only assign presenter and, if they want a spinner, progressView. The parent
 * reaches the presenter through getBasePresenter. The loading callbacks toggle progressView, and
 * the error and message callbacks show toasts through MessageHelper.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;
import com.ochapos.vn.R;

public abstract class BaseMvpActivity<V extends BasePresenter> extends KeyboardDismissActivity implements LoadingView {
    /**
     * The screen's presenter; it hides BaseOchaActivity's navigator field of the same name, so
     * subclasses that set presenter set this one.
     */
    protected V presenter;

    /**
     * Optional loading indicator; while it is null, showLoading and hideLoading do nothing.
     */
    protected View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        // Returns this class's typed presenter, not the hidden BaseOchaActivity field, so the
        // parent works with the screen's own presenter.
        return (BasePresenter) this.presenter;
    }

    @Override
    public void showLoading() {
        if (this.progressView != null)
            this.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (this.progressView != null)
            this.progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // A null or empty message falls back to the generic something-went-wrong string; both
        // branches use the same error icon.
        if (TextUtils.isEmpty(message)) {
            MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_wrong);
        } else {
            MessageHelper.showCustomToast(message, R.drawable.oc_ele_popup_wrong);
        }
    }

    @Override
    public void showData(Object object) {
        //Do nothing
    }

    @Override
    public void showMessageRes(int messageId) {
        MessageHelper.showToast(messageId);
    }
}
