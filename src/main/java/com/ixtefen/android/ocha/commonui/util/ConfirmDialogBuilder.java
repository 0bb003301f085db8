package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Builds a confirmation dialog: an optional title, a message, a positive button and an optional
 * negative one, each with its text, colour, font and click listener. Either button closes the
 * dialog after its listener has run. A negative button is shown when it has a text or
 * setShowNegativeButton(true) asks for it.
 */
public class ConfirmDialogBuilder {

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private int positiveColorRes;
    private int negativeColorRes;
    private int positiveFontRes;
    private int negativeFontRes;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean showNegativeButton;
    private boolean cancelable = true;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    public ConfirmDialogBuilder setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public ConfirmDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogBuilder setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public ConfirmDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ConfirmDialogBuilder setMessageRes(int messageRes) {
        return setMessage(messageRes);
    }

    public ConfirmDialogBuilder setContent(int messageRes) {
        return setMessage(messageRes);
    }

    public ConfirmDialogBuilder setPositiveText(int textRes) {
        this.positiveText = context.getString(textRes);
        return this;
    }

    public ConfirmDialogBuilder setPositiveButton(int textRes) {
        return setPositiveText(textRes);
    }

    public ConfirmDialogBuilder setButtonText(int textRes) {
        return setPositiveText(textRes);
    }

    public ConfirmDialogBuilder setNegativeText(int textRes) {
        this.negativeText = context.getString(textRes);
        return this;
    }

    public ConfirmDialogBuilder setNegativeButton(int textRes) {
        return setNegativeText(textRes);
    }

    public ConfirmDialogBuilder setShowNegativeButton(boolean show) {
        this.showNegativeButton = show;
        return this;
    }

    public ConfirmDialogBuilder setPositiveColor(int colorRes) {
        this.positiveColorRes = colorRes;
        return this;
    }

    public ConfirmDialogBuilder setPositiveButtonColor(int colorRes) {
        return setPositiveColor(colorRes);
    }

    public ConfirmDialogBuilder setButtonColor(int colorRes) {
        return setPositiveColor(colorRes);
    }

    public ConfirmDialogBuilder setNegativeColor(int colorRes) {
        this.negativeColorRes = colorRes;
        return this;
    }

    public ConfirmDialogBuilder setPositiveFont(int fontRes) {
        this.positiveFontRes = fontRes;
        return this;
    }

    public ConfirmDialogBuilder setNegativeFont(int fontRes) {
        this.negativeFontRes = fontRes;
        return this;
    }

    public ConfirmDialogBuilder setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setPositiveClickListener(View.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public ConfirmDialogBuilder setOnButtonClick(View.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public ConfirmDialogBuilder setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ConfirmDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok), null);
        if (negativeText != null || showNegativeButton) {
            builder.setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel), null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                setUpButton(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColorRes, positiveFontRes, positiveListener);
                setUpButton(dialog, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColorRes, negativeFontRes, negativeListener);
            }
        });
        return new ConfirmDialog(dialog);
    }

    public ConfirmDialog create() {
        return build();
    }

    private void setUpButton(final AlertDialog dialog, Button button, int colorRes, int fontRes, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
        if (fontRes != 0) {
            Typeface typeface = ResourcesCompat.getFont(context, fontRes);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The built dialog.
     */
    public static class ConfirmDialog {
        private final AlertDialog dialog;

        ConfirmDialog(AlertDialog dialog) {
            this.dialog = dialog;
        }

        public void show() {
            dialog.show();
        }

        public void showDialog() {
            show();
        }
    }
}
