/*
 * Screen for editing a takeaway order's name, queue number, note and delivery provider, handing
 * the edited values back to the caller as intent extras. setupViews creates a TakeawayPresenter,
 * injects it, fills the views, then asks the presenter for shop settings and delivery providers.
 * The presenter answers through setDeliveryNowBlocked and showDeliveryProviders, which build the
 * provider options and may hide the NOW one. The action button goes through
 * presenter.submitTakeaway, which ends in reload() returning RESULT_OK. Back returns
 * RESULT_CANCELED with only the charge flag. queueNo, takeawayName and deliveryProvider carry the
 * edited state between these callbacks.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.NameEditHelper;
import com.ixtefen.android.ocha.commonui.widget.AutoLineBreakLayout;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig.EnumValue;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.WebviewActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.List;

public class TakeawayInfoActivity extends KeyboardDismissActivity implements BillSummaryView {

    /**
     * Must be set before setupViews runs: initialName seeds takeawayName and the name label, and
     * initialNote seeds the note field.
     */
    String initialName;
    String initialNote;
    /**
     * Passed back unchanged in the result intent built by reload.
     */
    boolean needSaveBill;

    OcActionBar actionBar;
    OcTextView nameText;
    OcEditText nameInput;
    OcTextView queueNoText;
    OcTextView resetQueueButton;
    OcEditText noteInput;
    View loadingView;

    AutoLineBreakLayout deliveryTypeLayout;
    View deliveryTypeContainer;
    OcSelectionTextView defaultDeliveryOption;
    OcTextView deliveryHintText;

    /**
     * Queue number shown on screen and returned. confirmResetQueueNo sets it to 1, and the reset
     * button is enabled only while it is above 1.
     */
    int queueNo;

    private TakeawayPresenter presenter;
    /**
     * Id of the chosen provider, starting at the not-applicable id that defaultDeliveryOption is
     * tagged with. updateDeliverySelection compares it against every option's tag.
     */
    int deliveryProvider = DeliveryProvider.DELIVERY_PROVIDER_NA.id;

    /**
     * Returned in both the OK and the cancel result; nothing in this class changes it.
     */
    boolean isCharge = false;

    /**
     * The option built for the NOW provider, kept so a later setDeliveryNowBlocked call can still
     * hide it. It stays null until showDeliveryProviders builds that option.
     */
    View nowDeliveryOption;

    private boolean deliveryNowBlocked = false;
    /**
     * Set only by the reset confirmation; it decides whether submitTakeaway runs the queue task
     * before returning.
     */
    private boolean queueNoChanged;
    private NameEditHelper nameEditHelper;
    /**
     * Name put into the result by reload; it comes from initialName, from a queue reset, or from
     * readNameInput.
     */
    private String takeawayName;

    /**
     * Does nothing when there is no activity component, leaving presenter null. Otherwise
     * injection must come before the two loads at the end, because those use the presenter's
     * injected tasks.
     */
    protected void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new TakeawayPresenter(this);
        getActivityComponent().inject(presenter);

        takeawayName = initialName;
        nameText.setText(initialName);
        // The hint is the ticket code for the server time and queue number; readNameInput falls
        // back to it when the typed name is blank.
        nameInput.setHint(CommonUtils.formatTicketCode(LoginSession.getServerTime(), queueNo));
        nameInput.setMaxInputLength(30);

        queueNoText.setText(CommonUtils.formatTableNumber(this, queueNo, false));

        noteInput.setMaxInputLength(100);
        noteInput.setText(initialNote);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                presenter.submitTakeaway(queueNoChanged);
            }

            @Override
            public void onBackClick() {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_IS_CHARGE", isCharge);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });

        nameEditHelper = new NameEditHelper(this);
        nameEditHelper.setCallback(new NameEditHelper.EditCallback() {
            @Override
            public void onEditLengthChanged(int length) {

            }

            @Override
            public void onEditFinished() {
                nameInput.setVisibility(View.GONE);
                nameText.setVisibility(View.VISIBLE);
                // Shows takeawayName rather than the input's text, so typed text appears only once
                // something such as readNameInput has copied it into takeawayName.
                nameText.setText(takeawayName);
            }
        });

        // Screen width in dp, less 200, split over five slots. For example, 1280 px at density 2
        // is 640 dp, and (640 - 200) / 5 = 88, which is below 200. Any width under 1200 dp
        // therefore gets mode 3.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpWidth  = displayMetrics.widthPixels / displayMetrics.density;
        float dpOneWidth = (dpWidth - 200) / 5f;

        // Narrow screens: switch the delivery options layout to mode 3
        if(dpOneWidth < 200){
            deliveryTypeLayout.setMode(3);
        }

        updateResetButton();
        setupDeliveryHint();

        // Nothing here orders the two results, so both setDeliveryNowBlocked and
        // showDeliveryProviders check whether the NOW option must be hidden.
        presenter.loadCartSummary();
        presenter.loadDeliveryProviders();
    }

    /**
     * Tags the default option with the not-applicable id so selection treats it like the built
     * options. It then makes the localized "here" word inside the hint a green clickable span that
     * opens a help page in WebviewActivity_.
     */
    private void setupDeliveryHint() {

        defaultDeliveryOption.setTag(DeliveryProvider.DELIVERY_PROVIDER_NA.id);

        String here = getString(R.string.oc_label_here);
        String hint = String.format(getString(R.string.oc_label_now_delivery_type_hint), here);
        OcClickSpannableBuilder spannableBuilder = new OcClickSpannableBuilder(hint);
        spannableBuilder.setClickableSpan(here, true, ContextCompat.getColor(this, R.color.oc_new_green),
            ResourcesCompat.getFont(this, R.font.roboto_regular), new OcClickSpannableBuilder.ClickListener() {
                @Override
                public void onClick() {
                    WebviewActivity_
                        .createIntent(TakeawayInfoActivity.this)
                        .url("https://pos-help.example/blog/post/81")
                        .start();
                }
            });

        deliveryHintText.setText(spannableBuilder);
        // Without LinkMovementMethod, taps on the clickable span would not reach its listener.
        deliveryHintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Selects the default option when the not-applicable id is chosen, then selects each child of
     * deliveryTypeLayout whose tag equals deliveryProvider and deselects the rest. Every child
     * must be an OcSelectionTextView with an Integer tag, or the casts throw.
     */
    private void updateDeliverySelection() {
        defaultDeliveryOption.setSelected(deliveryProvider == DeliveryProvider.DELIVERY_PROVIDER_NA.id);
        for (int i = 0; i < deliveryTypeLayout.getChildCount(); i++) {
            OcSelectionTextView deliveryOption = (OcSelectionTextView) deliveryTypeLayout.getChildAt(i
            );
            boolean isSelected = deliveryProvider == (int) deliveryOption.getTag();
            deliveryOption.setSelected(isSelected);
        }
    }

    /**
     * With queueNo at 1 the button is disabled, since a reset would set it to that same value; at
     * 2 or more it is enabled.
     */
    private void updateResetButton() {
        if (queueNo > 1) {
            resetQueueButton.setEnabled(true);
        } else {
            resetQueueButton.setEnabled(false);
        }
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void showLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the trimmed typed text, or the hint when the text is empty or whitespace only. For
     * example, "  " becomes the ticket-code hint.
     */
    protected void readNameInput() {
        if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            takeawayName = nameInput.getText().toString().trim();
        } else {
            takeawayName=nameInput.getHint().toString();
        }
    }

    /**
     * The dialog names the ticket code for queue 1. On confirm, the queue resets, the name is
     * replaced by that code (discarding any custom name), and queueNoChanged makes the next submit
     * run the queue task.
     */
    public void confirmResetQueueNo() {
        new ConfirmDialogBuilder(this)
                .setMessage(getString(R.string.oc_label_reset_queue_number_confirm_content, CommonUtils.formatTicketCode(LoginSession.getServerTime(), 1)))
                .setTitle(R.string.oc_label_reset_confirm_title)
                .setNegativeButton(R.string.oc_button_cancel)
                .setPositiveButton(R.string.oc_button_reset_now)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queueNo = 1;
                        takeawayName = CommonUtils.formatTicketCode(LoginSession.getServerTime(), queueNo);
                        nameText.setText(takeawayName);
                        queueNoText.setText(CommonUtils.formatTableNumber(TakeawayInfoActivity.this, queueNo, false));
                        queueNoChanged = true;
                        updateResetButton();
                    }
                })
                .setPositiveColor(R.color.oc_new_green)
                .build()
                .show();
    }

    /**
     * Swaps the label for the input, copies the label text, selects all of it and shows the
     * keyboard. NameEditHelper's onEditFinished swaps the two views back.
     */
    public void startEditName() {
        nameText.setVisibility(View.GONE);
        nameInput.setVisibility(View.VISIBLE);
        nameInput.setText(nameText.getText());
        nameInput.setSelection(0, nameInput.getText().length());
        nameInput.requestFocus();
        CommonUtils.showKeyboard(nameInput);
    }

    /**
     * Reads the provider id from the tapped view's tag. The hint shows only when NOW is picked,
     * CommonUtils.isEnabledFlag() is true and NOW is not blocked; in every other case it is
     * hidden. The highlight is then refreshed.
     */
    public void onDeliveryProvider(View v) {
        deliveryProvider = (int) v.getTag();
        if (deliveryProvider == DeliveryProvider.DELIVERY_PROVIDER_NOW.id && CommonUtils.isEnabledFlag() && !deliveryNowBlocked) {
            deliveryHintText.setVisibility(View.VISIBLE);
        } else {
            deliveryHintText.setVisibility(View.GONE);
        }
        updateDeliverySelection();
    }

    /**
     * Packs the edited values into a RESULT_OK intent and finishes. The note is read from its
     * field at this moment, while the name comes from takeawayName.
     */
    @Override
    public void reload() {
        Intent intent = new Intent();

        intent.putExtra("EXTRA_TAKEAWAY_NAME", takeawayName);
        intent.putExtra("EXTRA_TAKEAWAY_QUEUE_NO", queueNo);
        intent.putExtra("EXTRA_TAKEAWAY_NOTE", noteInput.getText().toString());
        intent.putExtra("EXTRA_NEED_SAVE_BILL", needSaveBill);
        intent.putExtra("EXTRA_IS_CHARGE", isCharge);
        intent.putExtra("EXTRA_DELIVERY_PROVIDER", deliveryProvider);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Keeps the keyboard up when the touch lands inside the focused EditText's on-screen bounds,
     * edges included. For example, a field at left 100 and width 300 keeps it for raw x from 100
     * to 400. Any other touch asks hideKeyboardAndDispatch to hide it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean hideKeyboard = true;
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            int screenLocation[] = new int[2];
            view.getLocationOnScreen(screenLocation);
            int left = screenLocation[0], top = screenLocation[1];
            if (left <= ev.getRawX() && ev.getRawX() <= left + view.getWidth() &&
                top <= ev.getRawY() && ev.getRawY() <= top + view.getHeight()) {
                hideKeyboard = false;
            }
        }
        return hideKeyboardAndDispatch(ev, hideKeyboard);
    }


    /**
     * Stores the flag, and hides the NOW option if it is already built and either the enabled flag
     * is off or NOW is blocked. It never makes the option visible again.
     */
    @Override
    public void setDeliveryNowBlocked(boolean blocked) {
        this.deliveryNowBlocked = blocked;
        if (nowDeliveryOption != null && (!CommonUtils.isEnabledFlag() || deliveryNowBlocked))
            nowDeliveryOption.setVisibility(View.GONE);
    }

    /**
     * Shows the container and adds one option per visible provider, labelled in English or the
     * local language. Options are appended to the existing children, so each call adds another
     * set.
     */
    @Override
    public void showDeliveryProviders(List<EnumValue> providers) {
        deliveryTypeContainer.setVisibility(View.VISIBLE);
        for (EnumValue provider : providers) {
            if (!provider.visible) {
                continue;
            }

            OcSelectionTextView option = new OcSelectionTextView(new ContextThemeWrapper(this, R.style.delivery_type));
            option.setPadding(DimenConstants.dp16, 0, DimenConstants.dp16, 0);
            option.setText(MessageHelper.isEnglish() ? provider.display : provider.displayLocal);
            option.setIsStartSelection(true);
            option.setSelected(false);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DimenConstants.dp5;
            params.bottomMargin = DimenConstants.dp5;

            deliveryTypeLayout.addView(option, params);

            // Applies the same hiding rule as setDeliveryNowBlocked, which covers settings that
            // arrived before the providers.
            if (provider.value == DeliveryProvider.DELIVERY_PROVIDER_NOW.id) {
                nowDeliveryOption = option;
                if (!CommonUtils.isEnabledFlag() || deliveryNowBlocked)
                    nowDeliveryOption.setVisibility(View.GONE);
            }

            // The tag is required because updateDeliverySelection and onDeliveryProvider cast each
            // option's tag to int.
            option.setTag(provider.value);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeliveryProvider(v);
                }
            });
        }

        // Marks whichever provider is already chosen among the newly built options.
        updateDeliverySelection();
    }
}
