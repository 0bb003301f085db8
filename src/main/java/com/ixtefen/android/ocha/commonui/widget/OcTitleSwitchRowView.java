/*
 * Builds a settings row from a layout holding a title text and a switch, configured from XML
 * attributes and controlled through small forwarding methods. The constructor reads the title,
 * initial checked state, an interactivity flag and an optional pixel text size, then recycles the
 * attribute array.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;


public class OcTitleSwitchRowView extends RelativeLayout {

    private TextView titleView;
    private SwitchCompat switchView;

    public OcTitleSwitchRowView(Context c) {
        this(c, null);
    }

    public OcTitleSwitchRowView(Context c, AttributeSet attrs) {
        this(c, attrs, 0);
    }

    public OcTitleSwitchRowView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        // Inflates into this RelativeLayout, so the two lookups below find children of that
        // layout.
        inflate(c, R.layout.ocha_view_title_switch, this);
        titleView = findViewById(R.id.oc_text_row_title);
        switchView = findViewById(R.id.oc_switch_row);
        TypedArray customAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleSwitchRowView);
        setTitle(customAttributes.getString(R.styleable.OcTitleSwitchRowView_switchTitle));
        // Set before any listener can be attached, so the XML checked state never reaches a
        // listener given to setSwitchListener.
        boolean switchChecked = customAttributes.getBoolean(R.styleable.OcTitleSwitchRowView_android_checked, false);
        switchView.setChecked(switchChecked);
        boolean switchEnabled = customAttributes.getBoolean(R.styleable.OcTitleSwitchRowView_switchEnabled, true);
        // A false switchEnabled blocks touch and focus but leaves the switch enabled, so it keeps
        // its normal look and setChecked still changes it.
        if (!switchEnabled) {
            switchView.setClickable(false);
            switchView.setFocusable(false);
            switchView.setFocusableInTouchMode(false);
        }
        int textSize = customAttributes.getDimensionPixelSize(R.styleable.OcTitleSwitchRowView_switchTextSize, 0);
        // 0 is the fallback when the attribute is absent and keeps the layout's own size; any
        // other value is applied as pixels.
        if (textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        customAttributes.recycle();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /**
     * Unlike setEnabled, this changes only touch and focus on the switch, not its enabled look or
     * the title.
     */
    public void setSwitchInteractive(boolean value) {
        switchView.setClickable(value);
        switchView.setFocusable(value);
        switchView.setFocusableInTouchMode(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded so both children show the disabled state, not only this container.
        switchView.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }
}
