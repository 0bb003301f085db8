/*
 * A keypad screen for entering a percentage into a single field and returning it through a
 * Listener. setupView must run once the view fields are bound: it sets the title and hint,
 * disables the add control, and keeps it disabled while the parsed percentage is zero or less. Key
 * handlers edit the field text directly, and confirm passes the field's parsed percentage to the
 * listener.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

import java.math.BigDecimal;

public class CustomPercentageView extends LinearLayout implements LibraryItemContract {

    OcActionBar actionBar;

    OcPercentageEditText percentageEdit;

    View addButton;

    View addImage;

    private Listener listener;
    private String title;

    public CustomPercentageView(Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * The watcher enables the add control only while the parsed value is above zero; for example,
     * it is enabled at "5" and disabled again at "0".
     */
    void setupView() {
        actionBar.setTitle(title);
        percentageEdit.setHint("0%");

        percentageEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable editable) {
                if (percentageEdit.getPercentage().compareTo(BigDecimal.ZERO) > 0) {
                    addButton.setEnabled(true);
                    addImage.setAlpha(1.0F);
                } else {
                    addButton.setEnabled(false);
                    addImage.setAlpha(0.3F);
                }
            }
        });

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public void onActionClick() {
            }
        });

        // disable 'add' button until a percentage is entered
        addButton.setEnabled(false);
        addImage.setAlpha(0.3F);
    }

    void appendKey(TextView view) {
        percentageEdit.append(view.getText());
    }

    /**
     * Allows at most one point and adds a leading zero on empty input, so "" becomes "0." and
     * "12.5" is left unchanged.
     */
    void appendDecimalPoint() {
        String currentStr = percentageEdit.getText().toString();
        if (currentStr.length() == 0) {
            percentageEdit.append("0.");
        } else if (!currentStr.contains(".")) {
            percentageEdit.append(".");
        }
    }

    /**
     * Removes the last character of the displayed text; on empty text it does nothing.
     */
    void deleteDigit() {
        String display = percentageEdit.getText().toString();
        if (!StringUtils.isEmpty(display)) {
            String resText = display.substring(0, display.length() - 1);
            percentageEdit.setText(resText);
        }
    }

    /**
     * clearAmount and clearAll both empty the field, which the watcher then turns into a disabled
     * add control.
     */
    void clearAmount() {
        percentageEdit.setText("");
    }

    void clearAll() {
        percentageEdit.setText("");
    }

    /**
     * Does nothing when no listener is set.
     */
    void confirm() {
        if (listener != null) {
            BigDecimal result = percentageEdit.getPercentage();
            listener.onPercentageConfirmed(result);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDone();

        void onPercentageConfirmed(BigDecimal percentage);
    }
}
