/*
 * Builds a settings-style row with a title on one side and a read-only value on the other,
 * inflated from ocha_view_title_content and configured from OcTitleContentRowView XML attributes.
 * The constructor reads the attributes once, then sends text through setTitle and setContent and
 * the enabled flag through setEnabled, so XML and later calls follow the same rules. The fields
 * content and hint are shared state: setContent and setHint choose between showing the stored
 * value in the dark color and showing the hint in the hint color. The showArrow flag lets
 * setEnabled put the right arrow back when the row is re-enabled.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;


public class OcTitleContentRowView extends RelativeLayout {

    private TextView titleView;
    private TextView contentView;
    private View divider;
    private String hint;
    /**
     * Holds the last non-empty value passed to setContent; it starts empty, so until text arrives,
     * setHint and getContent treat the row as having no value.
     */
    private String content = "";
    /**
     * Read by setEnabled to decide whether re-enabling restores the right arrow; protected so
     * subclasses can read it.
     */
    protected boolean showArrow;

    public OcTitleContentRowView(final Context context) {
        this(context, null);
    }

    public OcTitleContentRowView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTitleContentRowView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.ocha_view_title_content, this);

        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        contentView = (TextView) findViewById(R.id.oc_text_row_content);
        divider = findViewById(R.id.oc_row_divider);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleContentRowView);

        setTitle(a.getString(R.styleable.OcTitleContentRowView_rowTitle));

        // The hint must be stored before setContent runs on the next line, because an empty
        // rowContent falls back to showing this hint.
        hint = a.getString(R.styleable.OcTitleContentRowView_rowHint);
        setContent(a.getString(R.styleable.OcTitleContentRowView_rowContent));
        if (a.getBoolean(R.styleable.OcTitleContentRowView_rowBold, false)) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            contentView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                a.getDrawable(R.styleable.OcTitleContentRowView_rowTitleDrawable), null);

        setTitlePadding(a.getDimensionPixelSize(R.styleable.OcTitleContentRowView_rowTitleExtraPadding, 0));

        showArrow = a.getBoolean(R.styleable.OcTitleContentRowView_rowShowArrow, false);

        // The arrow takes priority over rowContentDrawable: when rowShowArrow is true the custom
        // drawable is read but not shown, and with neither, all content drawables are cleared.
        Drawable contentDrawable = a.getDrawable(R.styleable.OcTitleContentRowView_rowContentDrawable);
        if (showArrow) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_ele_arrow_right, 0);
        } else if (contentDrawable != null) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, contentDrawable, null);
        } else {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        divider.setVisibility(a.getBoolean(R.styleable.OcTitleContentRowView_rowShowDivider, false) ? View.VISIBLE : View.GONE);

        // Runs after the drawables are set, so a disabled row has them cleared again by
        // setEnabled.
        setEnabled(a.getBoolean(R.styleable.OcTitleContentRowView_android_enabled, true));

        // Zero means the attribute was absent, so the layout's own text size is kept; otherwise
        // the size is applied in raw pixels to both texts.
        int textSize = a.getDimensionPixelSize(R.styleable.OcTitleContentRowView_rowTextSize, 0);
        if (textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Must stay after the last attribute read, because a recycled TypedArray can't be used
        // again.
        a.recycle();
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHint(CharSequence hint) {
        // Callers must pass a String or null, since the value is cast before being stored.
        this.hint = (String) hint;
        // The hint replaces the visible text when no content is stored or when the view isn't
        // showing the stored content; with content "Tea" on display the texts match, so the new
        // hint is only remembered for later.
        if (TextUtils.isEmpty(content) || !TextUtils.equals(content, contentView.getText())) {
            contentView.setText(hint);
            setContentTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_hint));
        }
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleDrawables(int left, int top, int right, int bottom) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, 0, 0);
    }

    public void setTitleEllipsize(TextUtils.TruncateAt ellipsize) {
        titleView.setEllipsize(ellipsize);
    }

    public void setContent(int content) {
        setContent(getContext().getString(content));
    }

    public String getContent() {
        return content;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setContent(CharSequence content) {
        // Non-empty text becomes the stored value; the dark color is applied only while the field
        // is enabled, otherwise the current color stays.
        if (!TextUtils.isEmpty(content)) {
            this.content = content.toString();
            contentView.setText(content);
            if (contentView.isEnabled()) {
                setContentTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark));
            }
        } else if (!TextUtils.isEmpty(hint)) {
            contentView.setText(hint);
            setContentTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_hint));
        } else {
            contentView.setText("");
        }
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setContentDrawables(int left, int top, int right, int bottom) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Loads the image at url with Glide as a bitmap requested at 100 by 100 pixels and, once it is
     * ready, sets it as the left drawable of the title view, clearing title drawables on the other
     * three sides.
     */
    public void setLeftContentDrawableWithUrl(String url) {
        Glide
                .with(getContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), resource), null, null, null);
                    }
                });
    }

    public void setDividerVisible(boolean dividerVisible) {
        divider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        // Replaces all four content drawables, so a custom right drawable is dropped whether the
        // arrow is turned on or off.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, showArrow ? R.drawable.oc_ele_arrow_right : 0, 0);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        contentView.setEnabled(enabled);
        // Disabling removes every content drawable; re-enabling restores only the arrow when
        // showArrow is set, so a drawable from rowContentDrawable doesn't return.
        if (!enabled) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (showArrow) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_ele_arrow_right, 0);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection switches both texts between the bold and regular Roboto font resources,
        // replacing any bold typeface set from rowBold.
        Typeface type = ResourcesCompat.getFont(
                getContext(),
                selected ? R.font.roboto_bold : R.font.roboto_regular
        );
        titleView.setTypeface(type);
        contentView.setTypeface(type);
    }
}
