/*
 * Binds a bill-editing screen to EditBillPresenter. initView creates and injects the presenter,
 * then requests the cart, the shop settings and the delivery providers, and the presenter answers
 * through the BillItemView callbacks below. The selected provider id and the hide flag for the now
 * option are kept in fields because these three answers can arrive in any order. showCart and
 * showProviders both re-run refreshProviderSelection, and both showProviders and setHideNow apply
 * the hide rule, so whichever answer comes last still leaves the screen consistent.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.AutoLineBreakLayout;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.List;

/**
 * Edits one bill: its note, its delivery provider selection, and deletion with a reason, all
 * handled through EditBillPresenter.
 */
public class BillActivity extends KeyboardDismissActivity implements BillItemView {
    String cartId;
    OcEditText noteInput;
    AutoLineBreakLayout providerLayout;
    View nowOption;
    View deliveryContainer;
    OcSelectionTextView noProviderOption;
    OcTextView nameText;
    View progressView;
    OcTextView totalText;
    OcActionBar actionBar;
    /**
     * Remembered so that providers added later by showProviders are hidden too if the settings
     * arrived first.
     */
    boolean hideNowOption = false;
    /**
     * Starts as the no-provider id, so the no-provider option is selected until showCart copies
     * the cart's provider in.
     */
    int selectedProvider = DeliveryProvider.DELIVERY_PROVIDER_NA.id;
    private EditBillPresenter presenter;

    protected void initView() {
        // Without a component, presenter stays null and no data is requested.
        if (getActivityComponent() == null) {
            return;
        }

        presenter = new EditBillPresenter(this);
        // The presenter's task fields are never assigned in its own code, so the loads below rely
        // on this injection having run first.
        getActivityComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                // Passes the current note text; the presenter then closes the screen, at once if
                // the note is unchanged or after saving.
                presenter.onNoteChanged(BillActivity.this, BillActivity.this.noteInput.getText().toString());
            }

            @Override
            public void onBackClick() {
                // Back closes the screen without saving the note.
                finish();
            }
        });

        // On narrow screens the provider layout switches to mode 3
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen width in dp, since pixels are divided by density.
        float width = (metrics.widthPixels / metrics.density);
        // The test reduces to a width under 1200 dp: 800 dp gives (800 - 200) / 5 = 120, which is
        // under 200, so mode 3 is set; 1200 dp gives exactly 200 and keeps the default mode.
        if ((width - 200F) / 5 < 200F) {
            providerLayout.setMode(3);
        }

        presenter.loadCart(cartId);
        presenter.loadMembership();
        presenter.loadProviders();
    }

    /**
     * Deletion goes ahead only through onDeleteReasonResult, once the reason screen returns.
     */
    public void openDeleteReason() {
        DeleteReasonActivity_.intentBuilder(this)
                .deleteConfirmation(R.string.oc_button_confirm_delete_bill)
                .startForResult(100);
    }

    public void onViewBillClicked() {
        // The presenter closes this screen with RESULT_OK when the first staging cart is emitted;
        // errors are only logged and leave it open.
        presenter.deleteCart();
    }

    @Override
    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCart(Cart cart) {
        actionBar.setTitle(cart.name);

        noteInput.setText(cart.note);

        nameText.setText(cart.name);
        // This field shows the cart's formatted queue number, not an amount.
        totalText.setText(CommonUtils.formatTableNumber(this, cart.getQueueNumber(), false));

        // Re-running the selection here covers providers that were shown before the cart arrived.
        selectedProvider = cart.provider;
        refreshProviderSelection();
    }

    void onDeleteReasonResult(int resultCode, String reason) {
        // A cancelled reason screen or a blank reason leaves the bill untouched.
        if (resultCode == RESULT_OK && !TextUtils.isEmpty(reason)) {
            presenter.deleteBill(this, reason);
        }
    }

    @Override
    public void reload() {
        // Called when loading the cart fails, so the screen closes instead of showing an empty
        // bill.
        finish();
    }

    @Override
    public void finishActivity(int resultCode) {
        // The presenter passes 0 after saves and RESULT_OK after deleteCart.
        setResult(resultCode);
        finish();
    }

    @Override
    public void setHideNow(boolean hideNow) {
        this.hideNowOption = hideNow;
        // nowOption is null until showProviders has created it; once hidden here it is never made
        // visible again.
        if (nowOption != null && (!CommonUtils.isEnabledFlag() || this.hideNowOption)) {
            nowOption.setVisibility(View.GONE);
        }
    }

    private void refreshProviderSelection() {
        // The no-provider option is selected only for the NA id; if the id matches no child,
        // nothing is selected.
        noProviderOption.setSelected(selectedProvider == DeliveryProvider.DELIVERY_PROVIDER_NA.id);
        for (int i = 0; i < providerLayout.getChildCount(); i++) {
            // Every child must be an OcSelectionTextView with an Integer tag, as showProviders
            // creates them, or the cast or the unboxing throws.
            OcSelectionTextView childAt = (OcSelectionTextView) providerLayout.getChildAt(i);
            childAt.setSelected(selectedProvider == (int) childAt.getTag());
        }
    }

    @Override
    public void showProviders(List<EnumConfig.EnumValue> providers) {
        deliveryContainer.setVisibility(View.VISIBLE);
        for (EnumConfig.EnumValue provider: providers) {
            // Hidden providers get no view, so a cart whose provider is hidden shows no selection.
            if (!provider.visible) {
                continue;
            }
            OcSelectionTextView providerTextView = new OcSelectionTextView(new ContextThemeWrapper(this, R.style.delivery_type));
            providerTextView.setPadding(DimenConstants.dp16, 0, DimenConstants.dp16, 0);
            // Uses display when the app language is English and displayLocal otherwise.
            providerTextView.setText(MessageHelper.isEnglish() ? provider.display : provider.displayLocal);
            providerTextView.setIsStartSelection(true);
            providerTextView.setSelected(false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DimenConstants.dp5;
            lp.bottomMargin = DimenConstants.dp5;
            providerLayout.addView(providerTextView, lp);
            // Kept so that setHideNow can still hide this view if the settings arrive after the
            // providers.
            if (provider.value == DeliveryProvider.DELIVERY_PROVIDER_NOW.id) {
                nowOption = providerTextView;
                if (!CommonUtils.isEnabledFlag() || hideNowOption) {
                    nowOption.setVisibility(View.GONE);
                }
            }
            // This tag is the provider id that refreshProviderSelection compares with
            // selectedProvider.
            providerTextView.setTag(provider.value);
        }
        refreshProviderSelection();
    }

    @Override
    public Context getContext() {
        // The presenter uses this context to show its printing popups.
        return this;
    }
}
