/*
 * Provides a price input that reformats its own text on each text change. The priceWatcher strips
 * the currency symbol and commas, rejects input past nine digits or two decimal places by deleting
 * the character before the cursor, then rewrites the text through CurrencyFormatter and
 * repositions the cursor. An optional external TextWatcher receives each callback, with
 * afterTextChanged forwarded only after formatting. A touch listener keeps the cursor before a
 * postfixed symbol after the whole text was selected. getPrice parses the shown text back to a
 * BigDecimal, capped at MAX_PRICE.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.framework.utils.TextFormatter;

import java.math.BigDecimal;

public class OcPriceEditText extends OcEditText {

    /**
     * Upper bound for getPrice; any parsed value equal to or above it comes back as this constant.
     */
    private static final BigDecimal MAX_PRICE = new BigDecimal(999999999);

    /**
     * Set through setExternalWatcher; priceWatcher forwards every callback to it, so it never
     * needs its own registration on the view.
     */
    private TextWatcher externalWatcher = null;
    // true while the whole text is selected (see onSelectionChanged); a touch then collapses it
    private boolean isAllSelected;

    /**
     * Registered once in setupInput; it detaches and reattaches itself around setText so the
     * formatted text does not start another formatting pass.
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (externalWatcher != null) {
                externalWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (externalWatcher != null) {
                externalWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Formatting runs before the external watcher is notified, so that watcher sees the
            // text after any trimming or reformatting.
            formatPrice(s);
            if (externalWatcher != null) {
                externalWatcher.afterTextChanged(s);
            }
        }

        private void formatPrice(Editable s) {
            // Working copy with the symbol and grouping commas removed, e.g. 1,234.5 with the
            // symbol becomes 1234.5; the length limits below are measured on this string.
            String priceRaw = s.toString()
                    .replace(CurrencyFormatter.currencySymbol, "")
                    .replace(",", "");
            if (!TextUtils.isEmpty(priceRaw)) {
                TextFormatter.INSTANCE.adjustEditable(s, priceRaw);
                // Read before any rewrite; the rejection branches delete the character just left
                // of this position, which is the one most recently typed.
                int selection = getSelectionStart();
                // Nine digits without a dot; raised to ten below once a dot is present, so the dot
                // itself does not use up a digit.
                int maxLength = 9;
                int dotIndex = priceRaw.indexOf(".");
                boolean appendDot = false;
                if (dotIndex > -1) {
                    // A trailing dot, as in 12., is dropped for parsing and restored after
                    // formatting through appendDot, so typing can continue into decimals.
                    if (dotIndex == priceRaw.length() - 1) {
                        priceRaw = priceRaw.substring(0, priceRaw.length() - 1);
                        appendDot = true;
                    } else if (dotIndex + 1 + 2 < priceRaw.length()) {
                        // not allowed to have more than 2 decimal places, remove the last input
                        if (selection > 0 && selection <= length()) {
                            // Example: 12.345 has its dot at 2 and 2 + 1 + 2 = 5 < 6, so the last
                            // typed digit is removed; the deletion re-enters this watcher with the
                            // shorter text.
                            s.delete(selection - 1, selection);
                        }
                        return;
                    } else if (priceRaw.charAt(priceRaw.length() - 1) == '0' && selection != 1) {
                        // not updating the price while the last char is a '0',
                        // unless the cursor position is 1
                        return;
                    }
                    maxLength = 10;
                }
                // not allowed to have more than 9 characters (10 with a decimal point), remove the last input
                if (priceRaw.length() > maxLength) {
                    if (selection > 0 && selection <= length()) {
                        // Example: a tenth digit typed into 123456789 gives length 10 > 9 and is
                        // deleted here, while 1234567.89 is still allowed at length 10.
                        s.delete(selection - 1, selection);
                    }
                    return;
                }
                // The second isEmpty check matters when the text was only a dot: stripping it
                // leaves nothing, zero is formatted, and appendDot adds the dot back.
                BigDecimal price = BigDecimal.ZERO;
                if (!TextUtils.isEmpty(priceRaw)) {
                    price = new BigDecimal(priceRaw);
                }
                String priceString = CurrencyFormatter.formatDecimal(price);
                if (appendDot) {
                    priceString += ".";
                }
                priceString = CurrencyFormatter.withCurrencySymbol(priceString);

                // While detached, the external watcher also gets no callbacks for this
                // replacement.
                removeTextChangedListener(this);
                setText(priceString);
                addTextChangedListener(this);

                // Example for a postfixed two-character symbol: formatted length 7 puts the cursor
                // at 5, just before the symbol; text no longer than the symbol puts it at the end.
                int cursorPos = getText().length();
                if (CurrencyFormatter.isSymbolPrefixed() || priceString.length() <= CurrencyFormatter.getSymbolLength()) {
                    // move the cursor to the end of the formatted text
                    if (cursorPos != 0) {
                        setSelection(cursorPos);
                    }
                } else {
                    // place the cursor before the postfixed currency symbol
                    if (cursorPos > CurrencyFormatter.getSymbolLength()) {
                        setSelection(cursorPos - CurrencyFormatter.getSymbolLength());
                    }
                }
            } else if (s.length() != 0 && getText().length() >= s.length()) {
                // Text that is non-empty but strips to nothing, such as only the symbol, is left
                // as is with the cursor at its end.
                setSelection(s.length());
            }
        }
    };

    public OcPriceEditText(Context context) {
        this(context, null);
    }

    public OcPriceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcPriceEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupInput();
    }

    private void setupInput() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Requests a numeric keyboard that also offers a decimal point; the digit and decimal
        // limits are still enforced by the watcher.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        setLongClickable(false);

        addTextChangedListener(priceWatcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returning false from onCreateActionMode cancels the action mode, so no menu opens at
            // the insertion handle; this callback exists only from API 23.
            setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }

        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        setTextIsSelectable(false);

        // keep the cursor before a postfixed currency symbol on touch
        if (!CurrencyFormatter.isSymbolPrefixed()) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Runs the view's normal touch handling first so focus and cursor placement
                    // still happen; returning true then consumes the event.
                    onTouchEvent(event);
                    if (isAllSelected) {
                        int length = length();
                        // Example: length 6 with a one-character symbol moves the cursor to 5;
                        // text shorter than the symbol keeps the cursor at its end.
                        int cursorPos = length < CurrencyFormatter.getSymbolLength() ? length : length - CurrencyFormatter.getSymbolLength();
                        setSelection(cursorPos);
                        isAllSelected = false;
                    }
                    return true;
                }
            });
        }
    }

    public void initTouchAndFocusListeners() {
        // Only drops the external watcher; priceWatcher stays registered and formatting continues.
        externalWatcher = null;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int length = length();
        // Counts as all-selected when the selection spans 0 to the full length in either
        // direction; empty text never counts.
        isAllSelected = length > 0 && Math.min(selStart, selEnd) == 0 && Math.max(selStart, selEnd) == length;
    }

    public void setExternalWatcher(TextWatcher watcher) {
        externalWatcher = watcher;
    }

    public BigDecimal getPrice() {
        // Only the symbol and commas are removed; characters BigDecimal cannot parse make its
        // constructor throw NumberFormatException.
        String priceRaw = getText().toString()
                .replace(CurrencyFormatter.currencySymbol, "")
                .replace(",", "");
        if (TextUtils.isEmpty(priceRaw)) {
            return BigDecimal.ZERO;
        }

        // if there's a dot, remove the last character if there are more than 2 digits after the dot,
        // or treat a leading dot as "0."
        if (priceRaw.contains(".")) {
            // i counts the dot and everything after it, e.g. 1234.567 gives 8 - 4 = 4 > 3, so one
            // digit is cut to 1234.56; .5 becomes 0.5.
            int i = priceRaw.length() - priceRaw.indexOf(".");
            if (i > 3) {
                priceRaw = priceRaw.substring(0, priceRaw.length() - 1);
            } else if (priceRaw.startsWith(".")) {
                priceRaw = "0" + priceRaw;
            }
        }
        BigDecimal price = new BigDecimal(priceRaw);
        // Example: 1000000000 returns 999999999; smaller values pass through unchanged.
        return price.compareTo(MAX_PRICE) >= 0 ? MAX_PRICE : price;
    }

    public void setPrice(BigDecimal price) {
        if (price == null) {
            // The watcher then sees empty text and leaves it untouched.
            setText("");
        } else {
            setText(CurrencyFormatter.formatGroupedAmount(price));
        }
    }

    public String getPriceText() {
        // Unlike getPrice, grouping commas are kept and no parsing or capping is done.
        return getText().toString().replace(CurrencyFormatter.currencySymbol, "");
    }
}
