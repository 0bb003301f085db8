/*
 * Builds a row with a title label and an OcPriceEditText for amounts. The title carries a down
 * arrow and acts as the dropdown trigger. The constructor inflates the layout into itself and
 * reads the OcTitleEditRowView attributes for text, hint, bold, input type, IME options, title
 * padding and enabled state. It then recycles the attribute array. The public methods forward to
 * one of the two child views. setPrice and getPrice hand BigDecimal values straight to the price
 * field, and setEnabled keeps the row and both children in step.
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


/**
 * Dropdown Edit Row：title, body EditText(must be number) and dropdown button
 */
public class OcDropdownPriceEditRowView extends RelativeLayout
{
	/**
	 * Both children are looked up once in the constructor and are kept for the life of the view.
	 */
	private TextView titleView;
	private OcPriceEditText contentEditText;

	public OcDropdownPriceEditRowView(Context context)
	{
		// Every constructor chains into the three-argument one, so inflation and attribute reading
		// always happen.
		this(context, null);
	}

	public OcDropdownPriceEditRowView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public OcDropdownPriceEditRowView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Inflating with this as root attaches the layout's views as children, so the lookups
		// below search this row.
		View view = View.inflate(context, R.layout.ocha_view_title_price_edit, this);
		titleView = (TextView) view.findViewById(R.id.oc_text_row_title);
		contentEditText = (OcPriceEditText) view.findViewById(R.id.oc_text_row_edit);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleEditRowView);
		this.setTitle(typedArray.getString(R.styleable.OcTitleEditRowView_editTitle));
		this.setContent(typedArray.getString(R.styleable.OcTitleEditRowView_editContent));
		this.setHint(typedArray.getString(R.styleable.OcTitleEditRowView_editHint));
		if (typedArray.getBoolean(R.styleable.OcTitleEditRowView_editBold, false))
		{
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			contentEditText.setTypeface(Typeface.DEFAULT_BOLD);
		}
		// Falls back to plain text when no android:inputType is given. setInputType is always
		// called, so it replaces whatever input type the edit field had after inflation.
		int type = typedArray.getInt(R.styleable.OcTitleEditRowView_android_inputType, InputType.TYPE_CLASS_TEXT);
		contentEditText.setInputType(type);

		// -1 marks the attribute as absent. Only positive values are applied, so 0 also leaves the
		// field's own IME options in place.
		int imeOptions = typedArray.getInt(R.styleable.OcTitleEditRowView_android_imeOptions, -1);
		if (imeOptions > 0)
			contentEditText.setImeOptions(imeOptions);

		// The arrow is always drawn at the title's right end, whatever the attributes say. Taps on
		// the whole title are routed through setOnDropdownClickListener.
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_arrow_down, 0);

		setTitlePadding(typedArray.getDimensionPixelSize(R.styleable.OcTitleEditRowView_editTitleExtraPadding, 0));
		// Runs after both children are set up and goes through the override below, so the children
		// follow the attribute too.
		setEnabled(typedArray.getBoolean(R.styleable.OcTitleEditRowView_android_enabled, true));
		typedArray.recycle();
	}

	public void setTitle(int resId)
	{
		titleView.setText(resId);
	}


	public void setTitle(CharSequence sb)
	{
		titleView.setText(sb);
	}

	public String getTitle()
	{
		// Trimmed, so leading and trailing spaces never reach callers.
		return titleView.getText().toString().trim();
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTitlePadding(int leftPadding)
	{
		// Only left padding is set; the top, right and bottom padding are reset to zero.
		titleView.setPadding(leftPadding, 0, 0, 0);
	}

	public void setContent(int resId)
	{
		contentEditText.setText(resId);
	}

	public void setHint(int resId)
	{
		contentEditText.setHint(resId);
	}

	public void setHint(CharSequence hint)
	{
		contentEditText.setHint(hint);
	}

	public void setContentTextColor(int color) {
		contentEditText.setTextColor(color);
	}

	public String getContent()
	{
		// Returns the trimmed raw text; getPrice is the path for the parsed amount.
		return contentEditText.getText().toString().trim();
	}

	public void setContent(CharSequence sb)
	{
		contentEditText.setText(sb);
	}

	public void disableEditing()
	{
		contentEditText.setEnabled(false);
	}

	public void enableEditing()
	{
		contentEditText.setEnabled(true);
	}

	public void addContentWatcher(TextWatcher textWatcher)
	{
		contentEditText.addTextChangedListener(textWatcher);
	}

	public void removeContentWatcher(TextWatcher textWatcher)
	{
		contentEditText.removeTextChangedListener(textWatcher);
	}

	public void setFocusChangeListener(OnFocusChangeListener onFocusChangeListener)
	{
		contentEditText.setOnFocusChangeListener(onFocusChangeListener);
	}

	public void setOnDropdownClickListener(OnClickListener onClickListener) {
		titleView.setOnClickListener(onClickListener);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener)
	{
		contentEditText.setOnEditorActionListener(onEditorActionListener);
	}

	public void setInputFilter(InputFilter inputFilter)
	{
		// Replaces every filter set earlier on the field, including any from XML, with this single
		// one.
		contentEditText.setFilters(new InputFilter[] { inputFilter });
	}

	public void setRawInputType(int type) {
		contentEditText.setRawInputType(type);
	}

	public void setPrice(BigDecimal price) {
		contentEditText.setPrice(price);
	}

	public BigDecimal getPrice() {
		return contentEditText.getPrice();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The container and each child are switched separately, because a layout's enabled state
		// does not pass down to its children.
		super.setEnabled(enabled);
		titleView.setEnabled(enabled);
		contentEditText.setEnabled(enabled);
	}
}
