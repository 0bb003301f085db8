/*
 * Central helper for user-facing messages in the app: toasts, confirmation and error dialogs,
 * printing-failure popups, a host-setting popup window, immersive-mode handling, and a
 * payment-type label lookup. Static entry points either take a caller's Context or fall back to a
 * lazily built singleton holding an application-level localized context, which setContext can
 * later replace. Dialog builders funnel into showImmersiveDialog, which shows the window without
 * letting it restore the system bars. The custom confirm dialog is the shared engine behind the
 * resource-id based confirm and OK overloads, where a resource id of 0 means "not supplied".
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.FontRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.VersionUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterTroubleshootingActivity_;
import com.ixtefen.android.ocha.presentation.widget.TextDialog;
import com.ochapos.vn.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stateless apart from the singleton's context; all public members are static, and the lint
 * suppression covers the static reference to a Context held by the singleton.
 */
@SuppressLint("StaticFieldLeak")
public class MessageHelper {

    /**
     * Shared date and time patterns, all pinned to Locale.ENGLISH so month abbreviations and AM/PM
     * markers stay English whatever the device language; for example dayMonthName renders 5 March
     * as "05 Mar" and timeAmPm renders 14:30 as "02:30PM".
     */
    public final static SimpleDateFormat dateDashed = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public final static SimpleDateFormat dateSlashed = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    public final static SimpleDateFormat dateTimeDashed = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
    public final static SimpleDateFormat timeShort = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public final static SimpleDateFormat timeWithSeconds = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    public final static SimpleDateFormat isoDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public final static SimpleDateFormat dateTimeSlashed = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    public final static SimpleDateFormat dayMonthTime = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);
    public final static SimpleDateFormat dayMonthTimeSeconds = new SimpleDateFormat("dd/MM HH:mm:ss", Locale.ENGLISH);
    public final static SimpleDateFormat timeAmPm = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
    public final static SimpleDateFormat dayMonthName = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
    public final static SimpleDateFormat compactDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    public final static SimpleDateFormat dateTimeAmPm = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
    public final static SimpleDateFormat shortYearDateTime = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH);

    /**
     * Context used by the toast methods and by showCustomToast's string lookup; it starts as the
     * app's localized context and is overwritten by setContext.
     */
    private Context context;

    private static MessageHelper instance;
    private MessageHelper(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the singleton with double-checked locking, so the localized context is
     * fetched from OchaApp only on first use and the lock is taken only while the instance is
     * still null.
     */
    private static MessageHelper getInstance() {
        if (instance == null) {
            synchronized (MessageHelper.class) {
                if (instance == null)
                    instance = new MessageHelper(OchaApp.getInstance().getLocalizedContext());
            }
        }
        return instance;
    }

    /**
     * Replaces the context used for toasts.
     *
     * @param context context to be referenced.
     */
    public static void setContext(Context context) {
        getInstance().context = context;
    }

    /**
     * Null or zero-length text is ignored so no empty toast appears; the toast uses the
     * singleton's context rather than a caller-supplied one.
     */
    public static void showToast(CharSequence text) {
        if (text != null && text.length() != 0) {
            Toast.makeText(getInstance().context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the CharSequence overload there is no guard here, so the argument is handed straight
     * to Toast as a string resource id.
     */
    public static void showToast(int text) {
        Toast.makeText(getInstance().context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null context or message returns silently; otherwise a single-OK MaterialDialog is built and
     * shown through the immersive path.
     */
    public static void showDialog(Context context, CharSequence message) {
        if (context == null || message == null) return;
        MaterialDialog dialog = new MaterialDialog.Builder(context)
            .positiveText(R.string.oc_button_ok)
            .content(message)
            .build();
        showImmersiveDialog(dialog);
    }

    /**
     * Same as the CharSequence overload but resolves the message from a string resource id inside
     * the builder.
     */
    public static void showDialog(Context context, int message) {
        if (context == null)
            return;

        MaterialDialog dialog = new MaterialDialog.Builder(context)
            .positiveText(R.string.oc_button_ok)
            .content(message)
            .build();

        showImmersiveDialog(dialog);
    }

    /**
     * The callback is wired to the OK button, so it runs only when the user presses OK, not when
     * the dialog is dismissed another way.
     */
    public static void showDialogWithCallback(Context context, int message, MaterialDialog.SingleButtonCallback callback) {
        if (context == null)
            return;

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .positiveText(R.string.oc_button_ok)
                .onPositive(callback)
                .content(message)
                .build();

        showImmersiveDialog(dialog);
    }

    /**
     * Converts the throwable to display text through ErrorMessages and reuses showDialog, which
     * skips showing if that text comes back null.
     */
    public static void showErrorDialog(Context context, Throwable error) {
        showDialog(context, ErrorMessages.getErrorMessage(error));
    }

    /**
     * Resolves the resource to a String with the caller's context first, so the CharSequence
     * overload below does the actual building.
     */
    public static void showConfirmDialog(Context context,
                                         int message,
                                         MaterialDialog.SingleButtonCallback onPositive,
                                         MaterialDialog.SingleButtonCallback onNegative) {
        if (context == null) return;
        String messageStr = context.getString(message);
        showConfirmDialog(context, messageStr, onPositive, onNegative);
    }

    public static void showConfirmDialog(Context context,
                                         CharSequence message,
                                         MaterialDialog.SingleButtonCallback onPositive,
                                         MaterialDialog.SingleButtonCallback onNegative) {
        if (context == null)
            return;

        // Either callback may be null; MaterialDialog is given OK and Cancel buttons with the
        // matching handlers.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
            .positiveText(R.string.oc_button_ok)
            .onPositive(onPositive)
            .negativeText(R.string.oc_button_cancel)
            .onNegative(onNegative)
            .content(message)
            .build();

        showImmersiveDialog(dialog);
    }


    /**
     * Generic printing failure popup; tapping outside does not close it, so the user must choose
     * retry, help or close.
     */
    public static void showPrintingErrorPopup(Context context,
                                              final View.OnClickListener onResendClickListener,
                                              final View.OnClickListener onCloseClickListener) {
        if (context == null) {
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.oc_activity_printing_error_popup, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcPopupTheme).setView(dialogView).create();
        dialog.setCanceledOnTouchOutside(false);
        // The caller's retry handler runs before the dialog is dismissed, so it still sees the
        // popup on screen while it executes.
        dialogView.findViewById(R.id.oc_cashier_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onResendClickListener != null) {
                    onResendClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Help opens the printer troubleshooting screen but leaves this popup open behind it.
        dialogView.findViewById(R.id.oc_cashier_btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrinterTroubleshootingActivity_.intent(context).start();
            }
        });
        dialogView.findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        showImmersiveDialog(dialog);
    }

    /**
     * Kitchen variant of the printing error popup; it returns early unless a context is given and
     * OchaApp reports the session as expired, so nothing is shown otherwise.
     */
    public static void showKitchenPrintingErrorPopup(Context context,
                                                     final Cart cart,
                                                     final KitchenBatchPrintingResultData result,
                                                     final View.OnClickListener onResendClickListener,
                                                     final View.OnClickListener onCloseClickListener) {
        if (context == null || !OchaApp.getInstance().isSessionExpired()) {
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.oc_activity_printing_error_popup, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcPopupTheme).setView(dialogView).create();
        dialog.setCanceledOnTouchOutside(false);
        // Builds a label for the cart: an OrderCart carrying extra order data becomes "#" plus its
        // order number (order 125 gives "#125"); a dine-in cart uses the area and table names or
        // the table number; any other dine type uses the cart's name; a null cart leaves the label
        // empty.
        String orderCartName = "";
        if (cart != null) {
            if (cart instanceof OrderCart) {
                OrderCart orderCart = (OrderCart)cart;
                if (orderCart.getOrderData() != null && orderCart.getOrderData().getExtraFoodyData() != null) {
                    orderCartName = "#" + orderCart.getOrderNumber();
                }
            } else {
                if (cart.dineType == DineType.DINE_IN.id) {
                    if (cart.hasTableInfoWithoutNumber()) {
                        // The active table record may be null, in which case empty strings are
                        // substituted for both area and table name.
                        TableAreaOrderRecord tableAreaOrderRecord = cart.getActiveTableInfo();
                        orderCartName = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_table_name_w_area_x, tableAreaOrderRecord != null ? tableAreaOrderRecord.areaName : "", tableAreaOrderRecord != null ? tableAreaOrderRecord.tableName : "");
                    } else {
                        orderCartName = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_table_x, cart.tableNumber);
                    }
                } else {
                    orderCartName = cart.name;
                }
            }
        }
        // A non-blank cart label selects the kitchen-specific title with the label inserted,
        // otherwise the generic title; strings come from the app's localized context, not the
        // caller's.
        TextView title = dialogView.findViewById(R.id.oc_title);
        if (!StringUtils.isBlank(orderCartName)) {
            title.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_printing_error_kitchen_popup_title, orderCartName));
        } else {
            title.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_printing_error_popup_title));
        }
        // Joins failed printer names with ", ": the loop handles every entry except the last and
        // skips nulls, then the last entry's name is appended on its own, so printers A, B, C give
        // "A, B, C".
        String fails = "";
        if (result != null && result.getFailedPrinters() != null && !result.getFailedPrinters().isEmpty()) {
            for (int i = 0; i < result.getFailedPrinters().size() - 1; i++) {
                Printer printer = result.getFailedPrinters().get(i);
                if (printer != null) {
                    fails += printer.name + ", ";
                }
            }
            if (result.getFailedPrinters().get(result.getFailedPrinters().size() - 1) != null) {
                fails += result.getFailedPrinters().get(result.getFailedPrinters().size() - 1).name;
            }
        }
        TextView content = dialogView.findViewById(R.id.oc_content);
        // With no failed printer names the generic content text is used instead of listing
        // printers.
        if (!StringUtils.isBlank(fails)) {
            content.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_printing_error_kitchen_popup_content, fails));
        } else {
            content.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_printing_error_popup_content));
        }
        // Reveals the kitchen button row in the shared layout; the retry and help handlers below
        // bind to this row's buttons, not the cashier ones used by showPrintingErrorPopup.
        dialogView.findViewById(R.id.kitchen_action_button).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.oc_kitchen_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onResendClickListener != null) {
                    onResendClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.oc_kitchen_btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrinterTroubleshootingActivity_.intent(context).start();
            }
        });
        dialogView.findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Ignore stores an expiry 14,400,000 ms (4 × 60 × 60 × 1000) after the current time in
        // OchaApp, then runs the close handler and dismisses.
        dialogView.findViewById(R.id.oc_kitchen_btn_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignoring for 4 hours
                OchaApp.getInstance().setExpiryMillis(System.currentTimeMillis() + 4 * 60 * 60 * 1000);
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        showImmersiveDialog(dialog);
    }

    /**
     * Returns a full-screen PopupWindow without showing it, so the caller decides where to display
     * it; the three buttons get the caller's listeners directly, so none of them dismisses the
     * popup by itself.
     */
    public static PopupWindow createHostSettingPopup(Context context, View.OnClickListener onCancelClickListener, View.OnClickListener onBecomeHostClickListener, View.OnClickListener onTurnOffClickListener) {
        View popup = LayoutInflater.from(context).inflate(R.layout.ocha_view_host_setting_popup, null);

        popup.findViewById(R.id.oc_btn_cancel).setOnClickListener(onCancelClickListener);
        popup.findViewById(R.id.oc_btn_turn_off).setOnClickListener(onTurnOffClickListener);
        popup.findViewById(R.id.oc_btn_become_host).setOnClickListener(onBecomeHostClickListener);

        PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with outside touches disabled, and a ColorDrawable of 0 gives a fully
        // transparent background so the inflated layout controls the look.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }

    /**
     * An OK-only confirm dialog: every other slot is 0 or null, so the title and yes button are
     * hidden and the text OK goes on the no button, which dismisses with no callback.
     */
    public static void showOkDialog(Context context, int messageId) {
        showCustomConfirmDialog(context, 0, null, messageId, null, null, 0, 0, 0, R.string.oc_button_ok, 0, 0, null, null);
    }

    /**
     * Passes yesStringId and noStringId straight through with default colors and fonts; a 0 for
     * either hides that button and the divider.
     */
    public static void showConfirmDialog(Context context, int message, int yesStringId, int noStringId, View.OnClickListener onClickYes, View.OnClickListener onClickNo) {
        showCustomConfirmDialog(context, 0, null, message, null, null, yesStringId, 0, 0, noStringId, 0, 0, onClickYes, onClickNo);
    }

    /**
     * Uses String title and message instead of resource ids; title and info ids are 0 so the
     * strings are the ones displayed, and fonts stay default.
     */
    public static void showConfirmDialog(Context context,
                                         String title,
                                         String message,
                                         @StringRes int yesText,
                                         @ColorRes int yesColor,
                                         @StringRes int noText,
                                         @ColorRes int noColor,
                                         View.OnClickListener onClickYes,
                                         View.OnClickListener onClickNo) {
        showCustomConfirmDialog(context, 0, title, 0, message, null, yesText, yesColor, 0, noText, noColor, 0, onClickYes, onClickNo);
    }

    /**
     * Same as the resource-based confirm overload but the yes button is drawn in the oc_now_color
     * color with the roboto_medium font.
     */
    public static void showStyledConfirmDialog(Context context,
                                         int message,
                                         int yesStringId,
                                         int noStringId,
                                         View.OnClickListener onClickYes,
                                         View.OnClickListener onClickNo) {
        showCustomConfirmDialog(context, 0, null, message, null, null, yesStringId, R.color.oc_now_color, R.font.roboto_medium, noStringId, 0, 0, onClickYes, onClickNo);
    }

    /**
     * Builds the shared confirm dialog; every resource parameter treats values above 0 as present
     * and 0 as absent, and each button is shown only when its text id is positive.
     */
    public static void showCustomConfirmDialog(final Context context,
                                          int titleId,
                                          String title,
                                          int infoId,
                                          String info,
                                          SpannableStringBuilder info2,
                                          @StringRes int yesText,
                                          @ColorRes int yesColor,
                                          @FontRes int yesFont,
                                          @StringRes int noText,
                                          @ColorRes int noColor,
                                          @FontRes int noFont,
                                          final View.OnClickListener onClickYes,
                                          final View.OnClickListener onClickNo) {
        View v = LayoutInflater.from(context).inflate(R.layout.oc_view_confirm_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcPopupAlertTheme).setView(v).create();
        dialog.setCanceledOnTouchOutside(false);

        OcTextView infoTextView = v.findViewById(R.id.oc_text_info);
        OcTextView titleTextView = v.findViewById(R.id.oc_text_title);

        // Message precedence is infoId, then a non-blank info string, then the spannable info2; if
        // none applies the layout's default text remains.
        if (infoId > 0) {
            infoTextView.setText(infoId);
        } else if (!StringUtils.isBlank(info) ){
            infoTextView.setText(info);
        } else if (info2 != null) {
            infoTextView.setText(info2);
        }

        OcTextView oc_text_no = v.findViewById(R.id.oc_text_no);
        if (noColor > 0)
            oc_text_no.setTextColor(ContextCompat.getColor(context,noColor));
        if (noFont > 0)
            oc_text_no.setTypeface(ResourcesCompat.getFont(context, noFont));
        // The no button dismisses first and then runs its callback, so the callback may safely
        // open another dialog.
        if (noText > 0) {
            oc_text_no.setText(noText);
            oc_text_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickNo != null) {
                        onClickNo.onClick(v);
                    }
                }
            });
        } else {
            // Hiding either button also hides the single divider between them, since a lone button
            // needs no separator.
            oc_text_no.setVisibility(View.GONE);
            v.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        OcTextView oc_text_yes = v.findViewById(R.id.oc_text_yes);
        if (yesColor > 0)
            oc_text_yes.setTextColor(ContextCompat.getColor(context,yesColor));
        if (yesFont > 0)
            oc_text_yes.setTypeface(ResourcesCompat.getFont(context, yesFont));
        if (yesText > 0) {
            oc_text_yes.setText(yesText);
            oc_text_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickYes != null) {
                        onClickYes.onClick(v);
                    }
                }
            });
        } else {
            oc_text_yes.setVisibility(View.GONE);
            v.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        // Title follows the same id-then-string order as the message, and when neither is given
        // the title view is removed from layout.
        if (titleId > 0) {
            titleTextView.setText(titleId);
        }else if (!StringUtils.isBlank(title) ){
            titleTextView.setText(title);
        } else {
            OcTextView titleView = v.findViewById(R.id.oc_text_title);
            titleView.setVisibility(View.GONE);
        }

        showImmersiveDialog(dialog);
    }



    /**
     * Delegates to TextDialog, passing the current language flag so the notification model can be
     * rendered in English or not; it is shown directly rather than through showImmersiveDialog.
     */
    public static void showPopNotification(Context context, int title, PopNotificationModel model, View.OnClickListener onClickListener) {
        new TextDialog.Builder(context)
                .setTitle(title)
                .setTheme(R.style.OcPopupAlertTheme)
                .setModel(model)
                .setClickListener(onClickListener)
                .setEnglish(isEnglish())
                .build().show();
    }

    /**
     * A null dialog or a dialog without a window is ignored.
     */
    public static void showImmersiveDialog(Dialog dialog) {
        if (dialog == null)
            return;

        Window window = dialog.getWindow();
        if (window == null)
            return;

        // Marking the window not focusable before show keeps it from taking focus as it appears,
        // which in immersive mode would otherwise bring the system bars back; the decor view gets
        // immersive flags meanwhile.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        enterImmersiveMode(window.getDecorView());

        dialog.show();

        // Focusability is restored after show so the dialog's buttons and fields can still receive
        // input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Applies sticky immersive flags that hide navigation and status bars while laying content out
     * as if they were absent, so swiping reveals bars only temporarily.
     */
    public static void enterImmersiveMode(View root) {
        if (root == null)
            return;

        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Only acts when no network is available: it blanks the web view so a stale or broken page is
     * not left visible, then shows the network error with an OK dialog.
     */
    public static void showNetworkErrorForWebView(WebView webView) {

        if (!NetworkUtils.isNetworkAvailable()) {
            webView.loadUrl("about:blank");
            showOkDialog(webView.getContext(), R.string.oc_error_network);
        }

    }


    /**
     * On versions before Android 12 a plain text toast is used and imageId is ignored; otherwise
     * the custom layout is inflated with the image as the text view's left drawable.
     */
    public static void showCustomToast(String message, int imageId) {
        if (!VersionUtils.Companion.isAndroid12OrAbove()) {
            Toast.makeText(getInstance().context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        View layout = LayoutInflater.from(getInstance().context).inflate(R.layout.ocha_view_custom_toast, null);

        TextView textView = layout.findViewById(R.id.oc_toast_msg);
        textView.setText(message);
        textView.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);

        Toast toast = new Toast(getInstance().context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Resolves the message with the singleton's context, so the language follows whatever context
     * setContext last installed.
     */
    public static void showCustomToast(int messageId, int imageId) {
        String message = getInstance().context.getString(messageId);
        showCustomToast(message, imageId);
    }

    /**
     * No-network errors get the fixed network message; other errors show their ErrorMessages text,
     * and a blank result falls back to the generic "something went wrong" string.
     */
    public static void showError(Throwable error) {
        if (CommonUtils.isNoNetworkException(error)) {
            showCustomToast(R.string.oc_error_network, R.drawable.oc_ele_popup_notification);
        } else {
            String errorMessage = ErrorMessages.getErrorMessage(error);
            if(!StringUtils.isBlank(errorMessage)) {
                showCustomToast(errorMessage, R.drawable.oc_ele_popup_notification);
            } else {
                showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_notification);
            }
        }
    }


    public static void ignore(Context context, String message) {
        // Does nothing.
    }


    /**
     * Matches the language code exactly against "en", so a value with a region suffix is not
     * counted as English; putting the literal first avoids a call on a null language.
     */
    public static boolean isEnglish() {
        return "en".equals(OchaApp.getInstance().getLanguage());
    }

    /**
     * Replaces any existing focus listener on the view; on gaining focus it asks the hosting
     * activity's keyboard helper to schedule an adjustment.
     */
    public static void bindKeyboardCorrection(final View editText) {
        if (editText != null) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Works only when the view's context is the BaseOchaActivity itself; a wrapped
                    // context fails the instanceof check and nothing happens.
                    if (hasFocus && editText.getContext() instanceof BaseOchaActivity) {
                        KeyboardHelper keyboardHelper =
                                ((BaseOchaActivity) editText.getContext()).getLifecycleHelper();
                        if (keyboardHelper != null) {
                            AppLog.logInfo("executeKeyboardCorrection from edit text");
                            keyboardHelper.scheduleAdjust();
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps payment type ids to labels; type must be non-null since its id is read directly, ids 7
     * and 8 share the point label, 15, 17 and 18 share one label, and unlisted ids such as 5 or 16
     * fall to the "other" label.
     */
    public static String getPaymentTypeLabel(Context context, OrderPaymentType type) {
        switch (type.id) {
            case 1:
                return context.getString(R.string.oc_label_dual_screen_cash);
            case 2:
                return context.getString(R.string.oc_label_dual_screen_card);
            case 3:
                return context.getString(R.string.oc_label_dual_screen_gift_card);
            case 4:
                return context.getString(R.string.oc_label_dual_screen_checkue);
            case 6:
                return context.getString(R.string.oc_label_dual_screen_mpos);
            case 7:
            case 8:
                return context.getString(R.string.oc_label_dual_screen_point);
            case 9:
                return context.getString(R.string.oc_label_dual_screen_visacard);
            case 10:
                return context.getString(R.string.oc_label_dual_screen_mastercard);
            case 11:
                return context.getString(R.string.oc_label_dual_screen_transfer);
            case 12:
                return context.getString(R.string.oc_label_dual_screen_atm);
            case 13:
                return context.getString(R.string.oc_label_dual_screen_jcb);
            case 14:
                return context.getString(R.string.oc_label_dual_screen_foody);
            case 15:
            case 17:
            case 18:
                return context.getString(R.string.oc_label_dual_screen_shopee_pay);
            default:
                return context.getString(R.string.oc_label_dual_screen_other);
        }
    }
}
