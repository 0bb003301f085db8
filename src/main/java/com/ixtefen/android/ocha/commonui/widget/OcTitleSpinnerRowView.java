/*
 * Builds a row that pairs a title with a Spinner, inflated from ocha_view_title_spinner and
 * configured from OcTitleSpinnerRowView attributes. Choices arrive through setItems, which
 * installs an ArrayAdapter with its own item styling plus the caller's selection listener, and
 * setSelection moves the spinner to a position. setEnabled changes both the enabled state and the
 * spinner's look by swapping its background and right padding.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ui.dimen.DimenConstants;


public class OcTitleSpinnerRowView extends RelativeLayout {

    private TextView titleView;
    private Spinner spinner;
    private View divider;

    public OcTitleSpinnerRowView(final Context context) {
        this(context, null);
    }

    public OcTitleSpinnerRowView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTitleSpinnerRowView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.ocha_view_title_spinner, this);

        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        spinner = (Spinner) findViewById(R.id.oc_row_spinner);
        divider = findViewById(R.id.oc_row_divider);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleSpinnerRowView);

        setTitle(a.getString(R.styleable.OcTitleSpinnerRowView_spinnerTitle));

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, a
                .getDrawable(R.styleable.OcTitleSpinnerRowView_spinnerTitleDrawable), null);

        setTitlePadding(a.getDimensionPixelSize(R.styleable.OcTitleSpinnerRowView_spinnerTitleExtraPadding, 0));

        // The divider stays hidden unless spinnerShowDivider is true.
        divider.setVisibility(a.getBoolean(R.styleable.OcTitleSpinnerRowView_spinnerShowDivider, false) ? View.VISIBLE : View.GONE);

        // Called after the views are found because setEnabled also sets the spinner's background
        // and padding.
        setEnabled(a.getBoolean(R.styleable.OcTitleSpinnerRowView_android_enabled, true));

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

    public void setSelection(int position) {
        // Indexes into the array given to setItems, where position 0 is the first item.
        spinner.setSelection(position);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, 0, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        spinner.setEnabled(enabled);
        // Enabled shows the oc_bg_spinner background with right padding of three times dp10;
        // disabled removes both, leaving only the selected text.
        if (enabled) {
            spinner.setBackgroundResource(R.drawable.oc_bg_spinner);
            spinner.setPadding(0, 0, DimenConstants.dp10 * 3, 0);
        } else {
            spinner.setBackgroundResource(0);
            spinner.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Each call builds a new adapter and sets a new listener, replacing the previous list and
     * listener.
     */
    public void setItems(String[] items, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout
                .simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                // Lets the selected text take its state from the spinner, so the selector color
                // follows the row's enabled state.
                v.setDuplicateParentStateEnabled(true);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                v.setTextColor(ContextCompat.getColorStateList(v.getContext(), R.color.oc_common_text_selector));
                // The closed spinner shows its item right-aligned at 16sp, at least dp50 wide and
                // without padding; the dropdown centers items instead.
                v.setGravity(Gravity.RIGHT);
                v.setMinWidth(DimenConstants.dp50);
                v.setPadding(0, 0, 0, 0);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getDropDownView(position, convertView, parent);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                v.setTextColor(ContextCompat.getColorStateList(v.getContext(), R.color.oc_common_text_selector));
                // Dropdown rows keep the platform padding, unlike the closed view.
                v.setGravity(Gravity.CENTER);
                v.setMinWidth(DimenConstants.dp50);
                return v;
            }
        };
        // Dropdown rows start from the platform dropdown layout before getDropDownView applies its
        // overrides.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The listener is set after the adapter, so it receives selections from the new list.
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }
}
