/*
 * Builds a title-and-content row with an optional divider, inflated from a layout and configured
 * from the OcTitleContentRowView attribute set. The content's right drawable is chosen in priority
 * order: the arrow when rowShowArrow is set, else rowContentDrawable, else none. The XML arrow
 * flag is kept in showArrow so setEnabled can hide the arrow on disable and bring it back on
 * enable.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class OcTitleContentMultipleRowView extends RelativeLayout {

    private TextView titleView;
    private TextView contentView;
    private View dividerView;

    /**
     * Set only from XML; setArrowVisible does not change it, so a later setEnabled(true) restores
     * the arrow from this flag alone.
     */
    private boolean showArrow;

    public OcTitleContentMultipleRowView(Context context) {
        this(context, null);
    }

    public OcTitleContentMultipleRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTitleContentMultipleRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ocha_view_title_multiple_row_content, this);
        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        contentView = (TextView) findViewById(R.id.oc_text_row_content);
        dividerView = findViewById(R.id.oc_row_divider);

        // A missing rowTitle or rowContent gives null, which leaves that text empty; rowBold makes
        // both texts bold.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleContentRowView);
        setTitle(typedArray.getString(R.styleable.OcTitleContentRowView_rowTitle));
        setContent(typedArray.getString(R.styleable.OcTitleContentRowView_rowContent));
        if (typedArray.getBoolean(R.styleable.OcTitleContentRowView_rowBold, false)) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            contentView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // The title drawable goes to the right of the title; a missing attribute gives null and
        // leaves that slot empty.
        titleView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, typedArray.getDrawable(R.styleable.OcTitleContentRowView_rowTitleDrawable), null);
        int extraPadding = typedArray.getDimensionPixelSize(R.styleable.OcTitleContentRowView_rowTitleExtraPadding, 0);
        setTitlePadding(extraPadding);

        Drawable contentDrawable = typedArray.getDrawable(R.styleable.OcTitleContentRowView_rowContentDrawable);
        showArrow = typedArray.getBoolean(R.styleable.OcTitleContentRowView_rowShowArrow, false);

        // Example: with both rowShowArrow and rowContentDrawable set, only the arrow is shown.
        if (showArrow) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_ele_arrow_right, 0);
        } else if (contentDrawable != null) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, contentDrawable, null);
        } else {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Hidden by default, and GONE so it takes no layout space.
        dividerView.setVisibility(
                typedArray.getBoolean(R.styleable.OcTitleContentRowView_rowShowDivider, false)
                        ? VISIBLE
                        : GONE);

        // Runs after the drawables are set, because setEnabled may overwrite the content's right
        // drawable with either the arrow or nothing.
        setEnabled(typedArray.getBoolean(R.styleable.OcTitleContentRowView_android_enabled, true));

        typedArray.recycle();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitlePadding(int padding) {
        // Sets only the left padding and resets the other three sides to zero.
        titleView.setPadding(padding, 0, 0, 0);
    }

    public void setTitleEllipsize(TextUtils.TruncateAt truncateAt) {
        titleView.setEllipsize(truncateAt);
    }

    public void setContent(int resId) {
        contentView.setText(resId);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setArrowVisible(boolean visible) {
        // Replaces all four compound drawables of the content, so a custom content drawable from
        // XML is cleared as well.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.oc_ele_arrow_right : 0, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        contentView.setEnabled(enabled);
        // Disabling always clears the content's right drawable and re-enabling restores only the
        // arrow, so a row that used rowContentDrawable shows none after a disable and enable.
        if (!enabled) {
            setArrowVisible(false);
        } else if (showArrow) {
            setArrowVisible(true);
        }
    }
}
