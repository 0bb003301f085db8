/*
 * Builds a row with a title and an OcPriceEditText price field, inflated from
 * ocha_view_title_price_edit. It reads the same OcTitleEditRowView attribute set as the plain edit
 * row, so both take the same XML attributes, though this row doesn't read editable or
 * editTextSize. Text calls reach the field as strings, while setPrice and getPrice pass BigDecimal
 * values to the field's own price handling.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;


public class OcTitlePriceEditRowView extends RelativeLayout {

    private TextView titleView;
    private OcPriceEditText priceView;

    public OcTitlePriceEditRowView(final Context context) {
        this(context, null);
    }

    public OcTitlePriceEditRowView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTitlePriceEditRowView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.ocha_view_title_price_edit, this);

        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        priceView = (OcPriceEditText) findViewById(R.id.oc_text_row_edit);

        // Shares the edit row's styleable, so every attribute here has an edit prefix.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleEditRowView);

        setTitle(a.getString(R.styleable.OcTitleEditRowView_editTitle));
        setContent(a.getString(R.styleable.OcTitleEditRowView_editContent));

        priceView.setHint(a.getString(R.styleable.OcTitleEditRowView_editHint));
        // Bold is applied right away here rather than on attachment.
        if (a.getBoolean(R.styleable.OcTitleEditRowView_editBold, false)) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            priceView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        priceView.setInputType(a.getInt(R.styleable.OcTitleEditRowView_android_inputType, InputType.TYPE_CLASS_TEXT));
        // -1 marks a missing attribute; only positive values are applied, so a missing or zero
        // android:imeOptions keeps the field's existing setting.
        int imeOptions = a.getInt(R.styleable.OcTitleEditRowView_android_imeOptions, -1);
        if (imeOptions > 0) {
            priceView.setImeOptions(imeOptions);
        }

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, a
                .getDrawable(R.styleable.OcTitleEditRowView_editTitleDrawable), null);

        setTitlePadding(a.getDimensionPixelSize(R.styleable.OcTitleEditRowView_editTitleExtraPadding, 0));

        boolean showArrow = a.getBoolean(R.styleable.OcTitleEditRowView_editShowArrow, false);
        // Without editShowArrow the field gets no drawable on any side.
        priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, showArrow ? R.drawable.oc_ele_arrow_right : 0, 0);

        setEnabled(a.getBoolean(R.styleable.OcTitleEditRowView_android_enabled, true));

        a.recycle();
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, 0, 0);
    }

    public void setContent(int content) {
        priceView.setText(content);
    }

    public void setHint(int content) {
        priceView.setHint(content);
    }

    public void setHint(CharSequence content) {
        priceView.setHint(content);
    }

    public void setContentTextColor(int color) {
        priceView.setTextColor(color);
    }

    public String getContent() {
        // Returns the raw trimmed text; getPrice gives the value as a number.
        return priceView.getText().toString().trim();
    }

    public void setContent(CharSequence content) {
        priceView.setText(content);
    }

    public void addTextWatcher(TextWatcher watcher) {
        priceView.addTextChangedListener(watcher);
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        priceView.setOnFocusChangeListener(focusChangeListener);
    }

    public void setInputFilter(InputFilter filter) {
        // Replaces every filter the field had with this single one.
        priceView.setFilters(new InputFilter[]{filter});
    }

    public void setRawInputType(int rawInputType) {
        priceView.setRawInputType(rawInputType);
    }

    /**
     * Both price methods delegate to OcPriceEditText, so conversion between text and BigDecimal
     * follows that field's rules.
     */
    public void setPrice(BigDecimal price) {
        priceView.setPrice(price);
    }

    public BigDecimal getPrice() {
        return priceView.getPrice();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        priceView.setEnabled(enabled);
    }
}
