/*
 * Builds spannable text in which the first occurrence of a given substring becomes clickable, with
 * optional underline, color and typeface. A plain copy of the text is kept to find that substring.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class OcClickSpannableBuilder extends SpannableStringBuilder {

	private String mText;

	public OcClickSpannableBuilder(CharSequence text) {
		super(text);
		// The cast needs a String; any other CharSequence type fails here.
		mText = (String) text;
	}

	public OcClickSpannableBuilder(CharSequence text, int start, int end) {
		super(text, start, end);
		// Keeps only the slice, so indexOf offsets match the builder's own text.
		mText = ((String) text).substring(start, end);
	}

	public void setClickableSpan(final String text, final boolean underline, final int color, final Typeface typeface, final ClickListener listener) {
		if (mText != null && mText.contains(text)) {
			final ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View textView) {
					if (listener != null) {
						listener.onClick();
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(underline);
					if (typeface != null) {
						ds.setTypeface(typeface);
					}
					// Color 0 keeps the link color set by the default draw state.
					if (color != 0) {
						ds.setColor(color);
					}
				}
			};
			// Only the first match is marked; text that is not found leaves the builder unchanged.
			setSpan(clickableSpan, mText.indexOf(text), mText.indexOf(text) + String.valueOf(text).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void setClickableSpan(String text, final ClickListener listener) {
		setClickableSpan(text, false, 0, null, listener);
	}


	public interface ClickListener {
		void onClick();
	}
}
