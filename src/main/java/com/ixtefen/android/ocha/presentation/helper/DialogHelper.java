/*
 * Builds and shows the app's number-entry dialogs: weight, unit price, amount, a percentage numpad
 * and starting cash. Each method builds a custom view and sizes its container from the screen
 * metrics. It wraps the view in an AlertDialog that does not close on an outside touch. It then
 * wires the view's listener to pass the confirmed value to the caller's callback and dismiss.
 * Finally it hands the dialog to MessageHelper.showImmersiveDialog. The listener is set after the
 * dialog is created because the anonymous listener captures that dialog in order to dismiss it.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.StartDrawerSessionListener;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.StartDrawerSessionView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.StartDrawerSessionViewImpl;
import com.ixtefen.android.ocha.presentation.view.library.CustomAmountView;
import com.ixtefen.android.ocha.presentation.view.library.CustomAmountViewImpl;
import com.ixtefen.android.ocha.presentation.view.library.CustomPercentageView;
import com.ixtefen.android.ocha.presentation.view.library.CustomPercentageViewImpl;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class DialogHelper {

    /**
     * Weight-entry variant: the weight field is on, unit price is off, and the given unit label is
     * used. Only a confirmed amount reaches callback; onDone closes the dialog without calling it.
     */
    public static void showWeightDialog(Context context, String itemName, String unit, AmountCallback callback) {
        CustomAmountView view = CustomAmountViewImpl.build(context, itemName);
        // Height is 90% of the screen height minus the action bar, multiplying before dividing so
        // integer division loses as little as possible. For example, a 1080 px tall screen with a
        // 56 px action bar gives 1080*90/100 - 56 = 916.
        int containerHeight = context.getResources().getDisplayMetrics().heightPixels * 90 / 100 - context.getResources().getDimensionPixelOffset(R.dimen.oc_action_bar_height);
        // Width is 80% of the screen width, e.g. 1920*80/100 = 1536 px.
        int containerWidth = context.getResources().getDisplayMetrics().widthPixels * 80 / 100;
        (view.findViewById(R.id.container)).setLayoutParams(new LinearLayout.LayoutParams(containerWidth, containerHeight));
        view.setShowWeight(true);
        view.setShowUnitPrice(false);
        view.setUnit(unit);
        // Runs after the show flags and unit are set, so it sees their final values.
        view.updateVisibility();
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcDialogAppTheme).setView(view).create();
        // Touching outside does not close the dialog; it closes only through the view's listener.
        dialog.setCanceledOnTouchOutside(false);
        view.setListener(new CustomAmountView.Listener() {
            @Override
            public void onAmountConfirmed(BigDecimal amount) {
                if (callback != null) {
                    callback.onConfirm(amount);
                }
                // Dismiss runs even when callback is null, so confirming always closes the dialog.
                dialog.dismiss();
            }

            @Override
            public void onDone() {
                dialog.dismiss();
            }
        });

        MessageHelper.showImmersiveDialog(dialog);
    }

    /**
     * Same layout and sizing as showWeightDialog, but the unit-price field is shown instead of
     * weight and the title is a fixed string resource.
     */
    public static void showUnitPriceDialog(Context context, String unit, AmountCallback callback) {
        CustomAmountView view = CustomAmountViewImpl.build(context, context.getString(R.string.oc_label_enter_unit_price));
        int containerHeight = context.getResources().getDisplayMetrics().heightPixels * 90 / 100 - context.getResources().getDimensionPixelOffset(R.dimen.oc_action_bar_height);
        int containerWidth = context.getResources().getDisplayMetrics().widthPixels * 80 / 100;
        (view.findViewById(R.id.container)).setLayoutParams(new LinearLayout.LayoutParams(containerWidth, containerHeight));
        view.setShowWeight(false);
        view.setShowUnitPrice(true);
        view.setUnit(unit);
        view.updateVisibility();

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcDialogAppTheme).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        view.setListener(new CustomAmountView.Listener() {
            @Override
            public void onAmountConfirmed(BigDecimal amount) {
                if (callback != null) {
                    callback.onConfirm(amount);
                }
                dialog.dismiss();
            }

            @Override
            public void onDone() {
                dialog.dismiss();
            }
        });

        MessageHelper.showImmersiveDialog(dialog);
    }

    /**
     * Opens the amount dialog with zero as its starting value.
     */
    public static void showEmptyAmountDialog(Context context, String itemName, AmountCallback callback) {
        showAmountDialog(context, itemName, BigDecimal.ZERO, callback);
    }

    /**
     * Amount entry that starts from quantity; neither the weight nor the unit-price flag is set
     * here, so the view keeps its own defaults for them.
     */
    public static void showAmountDialog(Context context, String itemName, BigDecimal quantity, AmountCallback callback) {
        CustomAmountView view = CustomAmountViewImpl.build(context, itemName);
        int containerHeight = context.getResources().getDisplayMetrics().heightPixels * 90 / 100 - context.getResources().getDimensionPixelOffset(R.dimen.oc_action_bar_height);
        int containerWidth = context.getResources().getDisplayMetrics().widthPixels * 80 / 100;
        (view.findViewById(R.id.container)).setLayoutParams(new LinearLayout.LayoutParams(containerWidth, containerHeight));
        view.setInitAmount(quantity);
        view.updateVisibility();

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcDialogAppTheme).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        view.setListener(new CustomAmountView.Listener() {
            @Override
            public void onAmountConfirmed(BigDecimal amount) {
                if (callback != null) {
                    callback.onConfirm(amount);
                }
                dialog.dismiss();
            }

            @Override
            public void onDone() {
                dialog.dismiss();
            }
        });

        MessageHelper.showImmersiveDialog(dialog);
    }

    /**
     * Uses the percentage view instead of the amount view; the confirmed percentage reaches
     * AmountCallback.onConfirm like any amount. No initial value or flags are set.
     */
    public static void showNumpadDialog(Context context, String itemName, AmountCallback callback) {
        CustomPercentageView view = CustomPercentageViewImpl.build(context, itemName);
        int containerHeight = context.getResources().getDisplayMetrics().heightPixels * 90 / 100 - context.getResources().getDimensionPixelOffset(R.dimen.oc_action_bar_height);
        int containerWidth = context.getResources().getDisplayMetrics().widthPixels * 80 / 100;
        (view.findViewById(R.id.container)).setLayoutParams(new LinearLayout.LayoutParams(containerWidth, containerHeight));

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcDialogAppTheme).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        view.setListener(new CustomPercentageView.Listener() {
            @Override
            public void onPercentageConfirmed(BigDecimal amount) {
                if (callback != null) {
                    callback.onConfirm(amount);
                }
                dialog.dismiss();
            }

            @Override
            public void onDone() {
                dialog.dismiss();
            }
        });

        MessageHelper.showImmersiveDialog(dialog);
    }

    /**
     * Receives the value confirmed in the amount, weight, unit-price or numpad dialog.
     */
    public interface AmountCallback {
        void onConfirm(BigDecimal amount);
    }

    /**
     * Starting-cash dialog for a drawer session, prefilled with suggestAmount and built with the
     * default dialog theme rather than OcDialogAppTheme. Both start and cancel are forwarded to
     * callback when it is non-null, and then the dialog closes.
     */
    public static void showStartingCashDialog(Context context, BigDecimal suggestAmount, StartDrawerSessionListener callback) {
        StartDrawerSessionView view = StartDrawerSessionViewImpl.create(context);
        view.setDefaultStartingCash(suggestAmount);

        // setImportantForAutofill and its constants exist only from API 26, so older devices skip
        // this step; it keeps autofill off the view and all its children.
        if (Build.VERSION.SDK_INT >= 26) {
            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        view.setDialogListener(new StartDrawerSessionListener() {

            @Override
            public void onStart(BigDecimal amount) {
                if (callback != null) {
                    callback.onStart(amount);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
                dialog.dismiss();
            }
        });
        // The touch listener is attached when the dialog shows and removed on dismiss. A touch
        // anywhere in the window hides the soft keyboard, and returning false leaves the event
        // unconsumed so fields and buttons still receive it.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getWindow().getDecorView().getRootView().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonUtils.hideKeyboard(v);
                }
                return false;
            });
        });

        // Clears the root view's touch listener so it is not left set after the dialog closes.
        dialog.setOnDismissListener(dialogInterface -> {
            dialog.getWindow().getDecorView().getRootView().setOnTouchListener(null);
        });
        MessageHelper.showImmersiveDialog(dialog);
    }

}
