package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The split amount screen's amount page: after 40,000 of an 81,200 bill was paid in cash,
 * an amount above the 41,200 left is brought back to it and nothing cannot be charged.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitAmountPageTest {

    @Test
    public void anAmountAboveWhatIsLeftIsBroughtBackToIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SplitAmountFragment page = new SplitAmountFragment();
        List<BigDecimal> charged = new ArrayList<>();
        page.setCallback(new SplitAmountCallback() {
            @Override
            public void confirmDiscardChanges(boolean printOrder) {
            }

            @Override
            public void onSplitAmountConfirmed(BigDecimal amount) {
                charged.add(amount);
            }

            @Override
            public void setSubmitting(boolean submitting) {
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setRemainingAndSplits(new BigDecimal("41200"),
                Collections.singletonList(new FirstSecondPair<>(OrderPaymentType.PAY_CASH.id, new BigDecimal("40000"))));
        View view = page.requireView();
        OcPriceEditText amount = view.findViewById(R.id.oc_price_split_amount);

        assertFalse("nothing entered", view.findViewById(R.id.oc_btn_proceed_to_checkout).isEnabled());
        amount.setText("50000");

        assertEquals(0, new BigDecimal("41200").compareTo(amount.getPrice()));
        assertTrue(view.findViewById(R.id.oc_btn_proceed_to_checkout).isEnabled());
        view.findViewById(R.id.oc_btn_proceed_to_checkout).performClick();
        assertEquals(0, new BigDecimal("41200").compareTo(charged.get(0)));
    }
}
