package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchActivity_;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainShopAddressActivity_;
import com.ixtefen.android.ocha.presentation.view.chainstore.OchaChainStoreHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.chainstore.OchaChainStoreOTPVerificationActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import stub.backend.Backend;

/**
 * The chain store from the launcher against the backend stand-in: the chain owner (mobile 0900000009,
 * password 123456, one branch, shop 1002) logs in on the login screen, reaches the chain home,
 * enters a branch, and adds branches: one with its address, one with a manager verified by the
 * code sent to the manager's phone.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class ChainStoreScreensTest {

    private static Backend backend;
    private final AppSession app = new AppSession();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    @Before
    @After
    public void newProcess() throws Exception {
        AppSession.newProcess();
    }

    @Test
    public void theChainOwnerEntersABranchFromTheChainHome() throws Exception {
        Activity chainHome = chainOwnerHome();
        RecyclerView shops = chainHome.findViewById(R.id.oc_chain_shop_list);
        View branch = shops.getChildAt(0);
        assertEquals("Corner Cafe, Branch 2", text(branch, R.id.oc_shop_name));

        branch.findViewById(R.id.oc_enter_button).performClick();
        Activity home = app.follow();
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, home.getClass());
        assertEquals(1002L, LoginSession.getLoginModel().shopId);
    }

    /** Signing out of the branch ends the branch's session alone; the owner stays on the chain home. */
    @Test
    public void theChainOwnerWhoSignsOutOfABranchIsBackOnTheChainHome() throws Exception {
        RecyclerView shops = chainOwnerHome().findViewById(R.id.oc_chain_shop_list);
        shops.getChildAt(0).findViewById(R.id.oc_enter_button).performClick();
        Activity home = app.follow();
        int before = app.walker.reached().size();
        backend.received.clear();

        Activity last = app.signOut(home);

        assertEquals("reached " + app.walker.reached(), OchaChainStoreHomeActivity_.class, last.getClass());
        assertFalse(app.walker.reached().subList(before, app.walker.reached().size()).contains("MainLoginActivity_"));
        assertTrue(LoginSession.isInitialized());
        assertEquals(Arrays.asList(1, 0), Arrays.asList(Collections.frequency(backend.received, "/api/auth/branch/logout/"),
                Collections.frequency(backend.received, "/api/auth/logout/")));
    }

    @Test
    public void theChainOwnerAddsABranchWithItsAddress() throws Exception {
        Activity chainHome = chainOwnerHome();
        RecyclerView shops = chainHome.findViewById(R.id.oc_chain_shop_list);
        int before = shops.getAdapter().getItemCount();

        // the last card adds a branch
        shops.getChildAt(before - 1).performClick();
        Activity create = app.follow();
        assertEquals(CreateBranchActivity_.class, create.getClass());
        ((TextView) create.findViewById(R.id.oc_branch_name_row).findViewById(R.id.oc_text_row_edit)).setText("Riverside");
        create.findViewById(R.id.oc_address_row).performClick();
        Activity address = app.follow();
        assertEquals(EditChainShopAddressActivity_.class, address.getClass());
        ((TextView) address.findViewById(R.id.oc_street_address_input)).setText("5 Le Loi");
        ((TextView) address.findViewById(R.id.oc_postal_code_row).findViewById(R.id.oc_text_row_edit)).setText("700000");
        DeliveryScreensTest.confirm(address);
        assertEquals(create, app.follow());
        DeliveryScreensTest.confirm(create);
        Activity last = app.follow();

        assertEquals("reached " + app.walker.reached(), chainHome, last);
        // back on the chain home, which Android resumes (the walker keeps it resumed throughout)
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.runOnMainSync(() -> {
            instrumentation.callActivityOnPause(chainHome);
            instrumentation.callActivityOnResume(chainHome);
        });
        app.follow();
        assertEquals(before + 1, shops.getAdapter().getItemCount());
        View added = null;
        for (int i = 0; i < shops.getChildCount(); i++) {
            if ("Riverside".equals(text(shops.getChildAt(i), R.id.oc_shop_name))) {
                added = shops.getChildAt(i);
            }
        }
        assertEquals("5 Le Loi, 700000", text(added, R.id.oc_address_text));

        // a branch with a manager: the code sent to the manager's phone is asked for first
        shops.getChildAt(shops.getChildCount() - 1).performClick();
        create = app.follow();
        ((TextView) create.findViewById(R.id.oc_branch_name_row).findViewById(R.id.oc_text_row_edit)).setText("Old Quarter");
        ((TextView) create.findViewById(R.id.oc_manager_name_row).findViewById(R.id.oc_text_row_edit)).setText("Lan");
        ((TextView) create.findViewById(R.id.oc_manager_phone_row).findViewById(R.id.oc_text_row_edit)).setText("0900000077");
        DeliveryScreensTest.confirm(create);
        Activity otp = app.follow();
        assertEquals("reached " + app.walker.reached(), OchaChainStoreOTPVerificationActivity_.class, otp.getClass());
        String code = backend.store().lastOtp("branch", "0900000077");
        ((TextView) otp.findViewById(R.id.oc_otp_input)).setText("000000".equals(code) ? "111111" : "000000");
        otp.findViewById(R.id.oc_signin_button).performClick();
        assertEquals("a wrong code is refused", otp, app.follow());
        ((TextView) otp.findViewById(R.id.oc_otp_input)).setText(code);
        otp.findViewById(R.id.oc_signin_button).performClick();
        Activity again = app.follow();

        assertEquals("reached " + app.walker.reached(), OchaChainStoreHomeActivity_.class, again.getClass());
        RecyclerView list = again.findViewById(R.id.oc_chain_shop_list);
        assertEquals(before + 2, list.getAdapter().getItemCount());
    }

    /** A branch's address edited from its card's EDIT: the stand-in holds it and the chain home shows it. */
    @Test
    public void theChainOwnerEditsABranchsAddressFromItsCard() throws Exception {
        Activity chainHome = chainOwnerHome();
        RecyclerView shops = chainHome.findViewById(R.id.oc_chain_shop_list);
        shops.getChildAt(0).findViewById(R.id.oc_edit_button).performClick();
        Activity address = app.follow();
        assertEquals("reached " + app.walker.reached(), EditChainShopAddressActivity_.class, address.getClass());
        ((TextView) address.findViewById(R.id.oc_street_address_input)).setText("9 Dong Khoi");
        DeliveryScreensTest.confirm(address);
        assertEquals(chainHome, app.follow());

        assertEquals("9 Dong Khoi", backend.store().setting(1002L).getAsJsonObject("shop_profile")
                .getAsJsonObject("address").get("street_address").getAsString());
        String shown = text(shops.getChildAt(0), R.id.oc_address_text);
        assertTrue(shown, shown.startsWith("9 Dong Khoi"));
    }

    /** The staff tab of the login screen with the chain owner's mobile, account and password. */
    private Activity chainOwnerHome() throws Exception {
        Activity login = app.loginScreen();
        login.findViewById(R.id.oc_staff_sign_in_tab).performClick();
        ((TextView) login.findViewById(R.id.oc_mobile_input)).setText("0900000009");
        ((TextView) login.findViewById(R.id.oc_username_input)).setText("chainowner");
        ((TextView) login.findViewById(R.id.oc_pass_input)).setText("123456");
        login.findViewById(R.id.oc_next_btn).performClick();
        Activity chainHome = app.follow();
        assertEquals("reached " + app.walker.reached(), OchaChainStoreHomeActivity_.class, chainHome.getClass());
        return chainHome;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
