/*
 * Builds a row that pairs a title with an editable OcEditText field, inflated from
 * ocha_view_title_edit and configured from OcTitleEditRowView attributes. Most methods forward
 * directly to the title or the field, so callers set input type, filters, listeners and IME
 * actions through the row. The editBold flag is kept in a field and applied in onAttachedToWindow
 * instead of the constructor, and getContent returns the field's text trimmed.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.TextLengthUtils;


public class OcTitleEditRowView extends RelativeLayout {

    private TextView titleView;
    private OcEditText contentView;

    /**
     * Set once from editBold in the constructor and read every time the view is attached to a
     * window.
     */
    private boolean bold;

    public OcTitleEditRowView(final Context context) {
        this(context, null);
    }

    public OcTitleEditRowView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTitleEditRowView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.ocha_view_title_edit, this);

        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        contentView = (OcEditText) findViewById(R.id.oc_text_row_edit);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleEditRowView);

        setTitle(a.getString(R.styleable.OcTitleEditRowView_editTitle));
        setContent(a.getString(R.styleable.OcTitleEditRowView_editContent));

        // Here the hint belongs to the edit field itself and appears only while the field is
        // empty.
        contentView.setHint(a.getString(R.styleable.OcTitleEditRowView_editHint));
        bold = a.getBoolean(R.styleable.OcTitleEditRowView_editBold, false);

        // Without android:inputType the field gets plain text input; without android:imeOptions
        // the keyboard action is Next.
        contentView.setInputType(a.getInt(R.styleable.OcTitleEditRowView_android_inputType, InputType.TYPE_CLASS_TEXT));
        contentView.setImeOptions(a.getInt(R.styleable.OcTitleEditRowView_android_imeOptions, EditorInfo.IME_ACTION_NEXT));

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, a
                .getDrawable(R.styleable.OcTitleEditRowView_editTitleDrawable), null);

        setTitlePadding(a.getDimensionPixelSize(R.styleable.OcTitleEditRowView_editTitleExtraPadding, 0));

        boolean showArrow = a.getBoolean(R.styleable.OcTitleEditRowView_editShowArrow, false);

        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, showArrow ? R.drawable.oc_ele_arrow_right : 0, 0);

        // Must follow the inputType line: editable set to false overrides any declared input type
        // with TYPE_NULL, while setContent can still fill the field.
        if (!a.getBoolean(R.styleable.OcTitleEditRowView_editable, true)) {
            contentView.setInputType(InputType.TYPE_NULL);
        }

        setEnabled(a.getBoolean(R.styleable.OcTitleEditRowView_android_enabled, true));

        // Zero means editTextSize was absent; otherwise the pixel size goes to both the title and
        // the field.
        int textSize = a.getDimensionPixelSize(R.styleable.OcTitleEditRowView_editTextSize, 0);
        if (textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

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
        contentView.setText(content);
    }

    public void setHint(int content) {
        contentView.setHint(content);
    }

    public void setHint(CharSequence content) {
        contentView.setHint(content);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * Replaces the field's whole filter array, so a filter from setInputFilter is dropped, and the
     * reverse holds too.
     */
    public void setMaxInputLength(int maxInputLength) {
        contentView.setFilters(new InputFilter[]{
                new TextLengthUtils.MaxLengthFilter(maxInputLength)
        });
    }

    public String getContent() {
        // Trims leading and trailing whitespace, so a field holding only spaces yields an empty
        // string.
        return contentView.getText().toString().trim();
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void addTextWatcher(TextWatcher watcher) {
        contentView.addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        contentView.removeTextChangedListener(watcher);
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        contentView.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Like setMaxInputLength, this discards every filter set earlier.
     */
    public void setInputFilter(InputFilter filter) {
        contentView.setFilters(new InputFilter[]{filter});
    }

    public void setRawInputType(int rawInputType) {
        contentView.setRawInputType(rawInputType);
    }

    public void setInputType(int type) {
        contentView.setInputType(type);
    }

    public void setKeyListener(DigitsKeyListener keyListener) {
        contentView.setKeyListener(keyListener);
    }

    public OcEditText getContentView() {
        return contentView;
    }

    public void setImeOptions(int imeAction) {
        contentView.setImeOptions(imeAction);
    }

    public void moveCursorToEnd() {
        // Places the cursor after the last character; for the text "120" the selection index is 3.
        contentView.setSelection(contentView.getText().length());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        contentView.setEnabled(enabled);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so these typefaces replace any set on the views before attachment;
        // with bold off only the field is reset to the default typeface and the title keeps its
        // own.
        if (bold) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            contentView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            contentView.setTypeface(Typeface.DEFAULT);
        }
    }
}
