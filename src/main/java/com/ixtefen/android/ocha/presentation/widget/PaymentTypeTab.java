/*
 * A tab for one payment type. Being selected swaps its icon and sets a bold or regular font, being
 * disabled fades it to 30% opacity, and a click reports the stored payment type. The setters
 * return the tab so calls can be chained. setSelected, setEnabled and the title setters use the
 * icon and title views, so those views must be set before any of these are called.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ochapos.vn.R;

public class PaymentTypeTab extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(OrderPaymentType paymentType);
    }

    ImageView iconImageView;
    OcTextView titleTextView;

    /**
     * These are resource ids read only when setSelected runs, so set them before selecting or
     * deselecting the tab.
     */
    private int unselectedIconRes;
    private int selectedIconRes;
    private OrderPaymentType paymentType;
    private OnTabClickListener onTabClickListener;

    public PaymentTypeTab(Context context) {
        super(context);
    }

    public PaymentTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentTypeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clicks are reported only after this has been called. A null listener makes a click do
     * nothing.
     */
    void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTabClickListener != null)
                    onTabClickListener.onTabClick(paymentType);
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call is kept so the view's own selected state, used for drawable states, stays
        // in step with the icon and font.
        super.setSelected(selected);
        if (selected) {
            iconImageView.setImageResource(selectedIconRes);
            // The font is loaded from resources on each call, for both the selected and unselected
            // states.
            titleTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_bold));
        } else {
            iconImageView.setImageResource(unselectedIconRes);
            titleTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling also goes through View.setEnabled, so a disabled tab no longer fires its click
        // handler.
        super.setEnabled(enabled);
        if (enabled) {
            iconImageView.setAlpha(1f);
            titleTextView.setAlpha(1f);
        } else {
            // Opacity 0.3 on both the icon and the title marks the tab as unavailable while
            // keeping it visible.
            iconImageView.setAlpha(0.3f);
            titleTextView.setAlpha(0.3f);
        }
    }

    public PaymentTypeTab setUnselectedIconRes(int unselectedIconRes) {
        this.unselectedIconRes = unselectedIconRes;
        return this;
    }

    public PaymentTypeTab setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
        return this;
    }

    public PaymentTypeTab setTitleRes(int titleRes) {
        this.titleTextView.setText(titleRes);
        return this;
    }

    public PaymentTypeTab setTitle(String title) {
        this.titleTextView.setText(title);
        return this;
    }

    /**
     * This value is handed to the listener on click and can be read back with getOrderPaymentType;
     * it may be null if never set.
     */
    public PaymentTypeTab setPaymentType(OrderPaymentType paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public PaymentTypeTab setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public OrderPaymentType getOrderPaymentType() {
        return paymentType;
    }
}
