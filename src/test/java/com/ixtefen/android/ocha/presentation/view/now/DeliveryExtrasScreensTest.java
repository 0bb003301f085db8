package com.ixtefen.android.ocha.presentation.view.now;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.ItemAvailability;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.now.itemstatus.ItemStatusActivity_;
import com.ixtefen.android.ocha.presentation.view.now.sendnote.SendNoteActivity_;
import com.ixtefen.android.ocha.presentation.view.now.vat.NowVATActivity_;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The delivery order's extra pages as the order detail opens them for the logged-in owner of
 * shop 1001: the note to the customer (a blank one cannot be sent), the tax invoice buyer (a tax
 * id must have 10 or 13 digits) and an item's unavailable window (it must end after it starts).
 */
// the pages are the app's (BaseDualScreenActivity reads OchaApp): the app started as Android starts it
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class DeliveryExtrasScreensTest {

    private StandInShop shop;

    /**
     * The app reads the stand-in's address (the ocha.backend setting) as it starts, before logIn;
     * each test's shop then listens on that address.
     */
    @BeforeClass
    public static void pointTheAppAtTheStandIn() throws Exception {
        StandInShop.backend().stop();
    }

    @Before
    public void logIn() throws Exception {
        shop = StandInShop.loggedIn(null);
        // as the login screen hands the session on
        OchaApp.getInstance().onLogin(shop.login);
        OchaApp.getInstance().onUserLoggedIn(shop.login);
    }

    @After
    public void stop() throws Exception {
        shop.stop();
    }

    @Test
    public void aNoteIsSentOnlyWithText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendNoteActivity_.class)
                .putExtra("editable", true).putExtra("oldNote", "");
        SendNoteActivity_ page = Robolectric.buildActivity(SendNoteActivity_.class, intent).setup().get();
        View send = action(page);
        EditText note = page.findViewById(R.id.oc_edt_send_note_to_foody);

        note.setText("   ");
        assertFalse("a blank note cannot be sent", send.isEnabled());
        note.setText("Leave it at the gate");
        assertTrue(send.isEnabled());
        send.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Leave it at the gate", shadowOf(page).getResultIntent().getStringExtra("NEW_NOTE"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTaxInvoiceWantsATaxIdOfTenOrThirteenDigits() {
        NowVATActivity_ page = Robolectric.buildActivity(NowVATActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), NowVATActivity_.class)).setup().get();
        ((OcTitleEditRowView) page.findViewById(R.id.oc_now_vat_customer_name)).setContent("Cong ty An Binh");
        ((OcTitleEditRowView) page.findViewById(R.id.oc_now_vat_customer_address)).setContent("1 Le Loi, District 1");
        OcTitleEditRowView taxId = page.findViewById(R.id.oc_now_vat_customer_id);

        taxId.setContent("12345");
        page.findViewById(R.id.oc_bill_now_print_tax_invoice).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(refused);
        assertEquals(page.getString(R.string.oc_tax_invoice_invalid_tax_id),
                ((MaterialDialog) refused).getContentView().getText().toString());
        refused.dismiss();

        taxId.setContent("0312345678");
        page.findViewById(R.id.oc_bill_now_print_tax_invoice).performClick();
        assertSame("no new complaint", refused, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anItemIsMarkedUnavailableOnlyForAWindowEndingAfterItStarts() {
        long start = System.currentTimeMillis() / 1000 + 3600;
        ItemStatusActivity_ wrong = open(start, start);
        action(wrong).performClick();
        assertEquals(wrong.getString(R.string.oc_msg_invalid_end_time), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        ItemStatusActivity_ page = open(start, start + 1800);
        action(page).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertTrue(result.getBooleanExtra("ITEM_UNAVAILABLE", false));
        assertEquals(start * 1000L, result.getLongExtra("START_TIME", 0));
        assertEquals((start + 1800) * 1000L, result.getLongExtra("END_TIME", 0));
    }

    @Test
    public void anItemUnavailableUntilTheSameDayNextMonthShowsThatDateNotToday() {
        Calendar now = Calendar.getInstance();
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.MONTH, 1);
        // a shorter next month has no such day: the month after it has
        if (later.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH)) {
            later = (Calendar) now.clone();
            later.add(Calendar.MONTH, 2);
        }
        ItemStatusActivity_ page = open(now.getTimeInMillis() / 1000 + 60, later.getTimeInMillis() / 1000);
        assertEquals(new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH).format(later.getTime()),
                ((TextView) page.findViewById(R.id.now_item_status_end_time_value)).getText().toString());
    }

    /** The item-status page of a tea at 25,000 that the shop marked unavailable between the times (seconds). */
    private static ItemStatusActivity_ open(long start, long end) {
        CartItem tea = new CartItem();
        tea.itemName = "Tea";
        tea.quantity = 1;
        tea.cartItemPrice = new CartItemPrice();
        tea.cartItemPrice.price = new BigDecimal("25000");
        ItemAvailability availability = new ItemAvailability();
        availability.available = false;
        availability.startTime = start;
        availability.endTime = end;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemStatusActivity_.class)
                .putExtra("cartItem", tea).putExtra("itemAvailabilityData", availability);
        return Robolectric.buildActivity(ItemStatusActivity_.class, intent).setup().get();
    }

    /** The action (confirm) button of the page's action bar, its last view. */
    private static View action(Activity page) {
        ViewGroup bar = page.findViewById(R.id.oc_action_bar);
        return bar.getChildAt(bar.getChildCount() - 1);
    }
}
