package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ochapos.vn.R;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The charge screen's cash page: an amount received below the total cannot be confirmed;
 * once it covers the total the page shows the change and confirms the amount received.
 */
@RunWith(RobolectricTestRunner.class)
public class CashPageTest {

    /** The keypad's keys in its grid order (three a row). */
    private static final String KEYS = "7,8,9,4,5,6,1,2,3,0,00";

    @Test
    public void lessThanTheTotalCannotBeConfirmedAndMoreShowsTheChange() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChargeByCashFragment cash = new ChargeByCashFragment();
        List<BigDecimal> confirmed = new ArrayList<>();
        cash.setPaymentListener((ChargeDetailListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ChargeDetailListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showPaymentResult")) {
                        confirmed.add((BigDecimal) args[1]);
                    }
                    return null;
                }));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cash).commitNow();
        cash.onAmountChanged(new BigDecimal("82000"));
        View page = cash.requireView();

        type(page.findViewById(R.id.oc_keyboard), "5", "0", "00", "0");
        assertFalse("50,000 received", page.findViewById(R.id.oc_btn_confirm_payment).isEnabled());

        type(page.findViewById(R.id.oc_keyboard), "0");
        assertTrue("500,000 received", page.findViewById(R.id.oc_btn_confirm_payment).isEnabled());
        assertEquals(0, new BigDecimal("418000").compareTo(((OcPriceEditText) page.findViewById(R.id.oc_text_change)).getPrice()));
        page.findViewById(R.id.oc_btn_confirm_payment).performClick();
        assertEquals(0, new BigDecimal("500000").compareTo(confirmed.get(0)));
    }

    /** Taps the keys on the keypad, which takes a key when it draws the touched cell. */
    private static void type(KeyBoardView keypad, String... keys) {
        keypad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        keypad.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        List<String> grid = java.util.Arrays.asList(KEYS.split(","));
        for (String key : keys) {
            int index = grid.indexOf(key);
            float x = (index % 3) * 100 + 50;
            float y = (index / 3) * 100 + 50;
            long now = SystemClock.uptimeMillis();
            keypad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            keypad.draw(canvas);
            keypad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
