/*
 * Percentage field built on AffixEditText, with a "%" suffix, decimal number input and a
 * percentage input filter. getPercentage parses the trimmed text into a BigDecimal, and
 * setPercentage writes a value back rounded to two decimals.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtefen.android.ocha.commonui.util.InputFilters;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Percentage edit text, shows % as suffix
 */
public class OcPercentageEditText  extends AffixEditText
{
	public OcPercentageEditText(Context context)
	{
		this(context, null);
	}

	public OcPercentageEditText(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public OcPercentageEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Applied after the superclass constructor, so it replaces any input type given in XML,
		// and the next line does the same for filters.
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		setFilters(new InputFilter[]{new InputFilters.PercentageInputFilter()});
		setSuffix("%");
	}

	public BigDecimal getPercentage() {
		String percentageString = getText().toString().trim();
		// Empty or blank text reads as zero. Text that is not a valid decimal makes the BigDecimal
		// constructor throw NumberFormatException.
		if (TextUtils.isEmpty(percentageString)) {
			return BigDecimal.ZERO;
		}
		else {
			return new BigDecimal(percentageString);
		}
	}

	public void setPercentage(BigDecimal percentage) {
		// For example, 12.345 becomes "12.35" and 10.50 becomes "10.5". 100 stays "100" because
		// toPlainString avoids the "1E+2" form that stripTrailingZeros produces. A null argument
		// throws.
		setText(percentage.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
	}
}
