package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtefen.android.ocha.commonui.widget.OcCropView;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.DualScreenBillFragment;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenActivity_;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenCropImageActivity_;
import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.DualScreenStandByService;
import com.google.gson.JsonObject;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Base64;

import stub.backend.Backend;

/**
 * The customer display, which the app runs only in its Thai build (country code 66; this
 * build is the Vietnamese one, 84) on a POS with a second (presentation) display and the overlay
 * permission, for a shop the server says has one. The test runs the app as the Thai build: its own
 * sandbox (another instrumentation configuration), so the two build constants are set before any of
 * the app's classes reads them.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = OchaApp.class, instrumentedPackages = "com.ixtefen.android.ocha.commonui.BuildConfig")
public class DualScreenScreensTest {

    private static Backend backend;
    private final AppSession app = new AppSession();
    private DualScreenStandByService service;
    private int displayId;

    @BeforeClass
    public static void startBackend() throws Exception {
        buildConstant(com.ixtefen.android.ocha.commonui.BuildConfig.class, 66);
        buildConstant(com.ixtefen.android.ocha.framework.IntConstants.class, 66);
        backend = AppSession.startBackend(data -> data.getAsJsonArray("shops").get(0).getAsJsonObject()
                .getAsJsonObject("extra").addProperty("dual_screen", true));
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    @Before
    @After
    public void newProcess() throws Exception {
        AppSession.newProcess();
        // the standby service's flag ends with the process too
        DualScreenStandByService.Companion.setRunning(false);
    }

    /** The POS's customer display (an external presentation display) and the overlay permission. */
    @Before
    public void customerDisplay() {
        displayId = ShadowDisplayManager.addDisplay("w800dp-h480dp", Display.TYPE_EXTERNAL);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Idle, the customer display shows the standby overlay with the default advert (the shop
     * has no images of its own); a cart rung up on the home screen replaces it with the bill.
     */
    @Test
    public void theCustomerDisplayShowsTheCartBuiltOnTheHomeScreen() throws Exception {
        app.loginScreen();
        startStandByService();
        Field standByView = DualScreenStandByService.class.getDeclaredField("standByView");
        standByView.setAccessible(true);
        View overlay = (View) standByView.get(service);
        assertEquals(displayId, overlay.getDisplay().getDisplayId());
        ImageView advert = overlay.findViewById(R.id.oc_iv_dual_screen_ad);
        assertEquals(View.VISIBLE, advert.getVisibility());
        assertEquals(ContextCompat.getDrawable(overlay.getContext(), R.drawable.default_standby_ad).getConstantState(),
                advert.getDrawable().getConstantState());

        Activity home = app.staffLogin("owner", "123456");
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, home.getClass());
        tile(home, "Iced coffee").performClick();
        app.follow();
        tile(home, "Banh mi").performClick();
        app.follow();

        View bill = billOnCustomerDisplay(home);
        assertEquals(displayId, bill.getDisplay().getDisplayId());
        ViewGroup items = bill.findViewById(R.id.oc_item_group);
        assertEquals(2, items.getChildCount());
        assertEquals("Banh mi", text(items.getChildAt(0), R.id.oc_text_item_name));
        assertEquals("20,000₫", text(items.getChildAt(0), R.id.oc_text_item_price));
        assertEquals("Iced coffee", text(items.getChildAt(1), R.id.oc_text_item_name));
        assertEquals(" × 1", text(items.getChildAt(1), R.id.oc_text_item_quantity));
        assertEquals("Total(2)", text(bill, R.id.oc_text_total));
        assertEquals("45,000₫", text(bill, R.id.oc_text_total_amount));
        assertEquals(View.GONE, advert.getVisibility());
    }

    /**
     * Android before 9 saves a screen's state before stopping it, so the bill shown on the customer
     * display is in the state the home screen is brought back with after the process was ended;
     * the home screen opens again and shows the bill there anew.
     */
    @Test
    public void theHomeScreenBroughtBackWithTheBillShownOpens() throws Exception {
        app.loginScreen();
        startStandByService();
        Activity home = app.staffLogin("owner", "123456");
        tile(home, "Iced coffee").performClick();
        app.follow();
        billOnCustomerDisplay(home);
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, saved);

        Activity restored = Robolectric.buildActivity(HomeActivity_.class, home.getIntent()).setup(saved).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(displayId, billOnCustomerDisplay(restored).getDisplay().getDisplayId());
    }

    /**
     * The settings' second screen page; the standby adverts switched to the app's own reach the
     * server; the bill page's own images page opens empty, and saving it unchanged sends nothing.
     */
    @Test
    public void theSecondScreenSettingsChooseTheAdvertsShown() throws Exception {
        app.loginScreen();
        startStandByService();
        Activity home = app.staffLogin("owner", "123456");
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        SubscriptionScreensTest.tab(settings.findViewById(R.id.setting_tab_list),
                settings.getString(R.string.ds_text_setting_secondary_screen)).performClick();
        app.follow();
        ViewGroup standby = settings.findViewById(R.id.btn_image_switch_standby);
        ViewGroup billPage = settings.findViewById(R.id.btn_image_switch_bill_page);
        assertEquals("Standby ads", text(standby, R.id.oc_text_row_title));
        assertEquals("Bill page ads", text(billPage, R.id.oc_text_row_title));
        CompoundButton useAppAds = standby.findViewById(R.id.oc_switch_row);
        assertFalse(useAppAds.isChecked());

        useAppAds.performClick();
        app.follow();
        JsonObject ads = backend.store().setting(1001L).getAsJsonObject("dual_screen_ad_setting");
        assertTrue(ads.toString(), ads.get("standby_ad_use_ocha").getAsBoolean());
        assertFalse(ads.get("bill_page_ad_use_ocha").getAsBoolean());

        billPage.getChildAt(1).performClick();
        Activity images = app.follow();
        assertEquals(DualScreenActivity_.class, images.getClass());
        assertEquals("Bill page ads", text(images.getWindow().getDecorView(), R.id.oc_text_action_title));
        images.findViewById(R.id.oc_btn_action_right).performClick();
        app.follow();
        ads = backend.store().setting(1001L).getAsJsonObject("dual_screen_ad_setting");
        assertEquals(0, ads.getAsJsonArray("bill_page_ad_path_list").size());
    }

    /**
     * The standby adverts page's add cell: a photo picked in the gallery, cropped to the
     * standby size, goes up to the server, and saving the page makes it the standby advert.
     */
    @Test
    public void aPhotoFromTheGalleryBecomesAStandbyAdvert() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cake.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns); // _id, _data, name, date taken, bucket id and name
                rows.addRow(new Object[] {7, photo.getPath(), "cake.png", 0L, 3L, "Camera"});
                return rows;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.loginScreen();
        startStandByService();
        Activity home = app.staffLogin("owner", "123456");
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        SubscriptionScreensTest.tab(settings.findViewById(R.id.setting_tab_list),
                settings.getString(R.string.ds_text_setting_secondary_screen)).performClick();
        app.follow();
        ((ViewGroup) settings.findViewById(R.id.btn_image_switch_standby)).getChildAt(1).performClick();
        Activity images = app.follow();
        assertEquals("Standby ads", text(images.getWindow().getDecorView(), R.id.oc_text_action_title));
        ViewGroup grid = (ViewGroup) ((ViewGroup) images.findViewById(R.id.ds_view_saved_image)).getChildAt(0);
        View add = grid.getChildAt(0).findViewById(R.id.item_add_icon);
        assertTrue(add.isShown() && add.getHeight() > 0);

        add.performClick();
        Activity gallery = app.follow();
        ViewGroup albums = gallery.findViewById(R.id.oc_photo_grid);
        albums.getChildAt(0).performClick();
        app.follow();
        albums.getChildAt(0).performClick();
        Activity crop = app.follow();
        assertEquals(DualScreenCropImageActivity_.class, crop.getClass());
        ViewGroup bar = crop.findViewById(R.id.oc_action_bar);
        OcCropView cropView = crop.findViewById(R.id.oc_crop_view);
        for (long end = System.currentTimeMillis() + 10_000; cropView.getCropImageView().getDrawable() == null
                && System.currentTimeMillis() < end; ) {
            app.follow(); // the photo is loaded in the background before it can be cropped
        }
        View save = bar.getChildAt(bar.getChildCount() - 1);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("Save on screen", save.isShown() && save.getGlobalVisibleRect(shown) && shown.height() == save.getHeight()
                && shown.bottom <= crop.getWindow().getDecorView().getHeight());
        assertEquals(crop.getString(R.string.oc_button_save), ((TextView) save).getText().toString());
        save.performClick();
        app.follow();
        assertEquals(1, grid.getChildCount() - 1); // the uploaded image, then the add cell
        images.findViewById(R.id.oc_btn_action_right).performClick();
        app.follow();
        JsonObject ads = backend.store().setting(1001L).getAsJsonObject("dual_screen_ad_setting");
        String path = ads.getAsJsonArray("standby_ad_path_list").get(0).getAsString();
        assertTrue(path, path.startsWith("dual_screen/1001/"));
        byte[] jpeg = Base64.getMimeDecoder().decode(backend.store().upload(1001L, path).getAsString());
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1024f / 600, (float) cropped.getWidth() / cropped.getHeight(), 0.01f); // the standby screen's shape
    }

    /** The bill on the customer display: the content of the dialog fragment home shows there. */
    private static View billOnCustomerDisplay(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof DualScreenBillFragment) {
                return ((DualScreenBillFragment) f).getDialog().findViewById(R.id.oc_text_total).getRootView();
            }
        }
        throw new AssertionError("no bill on the customer display");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The system runs the standby service the splash screen starts and hands its binder to the
     * screens that bind it (Robolectric does neither).
     */
    private void startStandByService() {
        android.app.Application application = RuntimeEnvironment.getApplication();
        Intent start = Shadows.shadowOf(application).getNextStartedService();
        assertNotNull("the splash screen starts the standby service", start);
        service = Robolectric.buildService(DualScreenStandByService.class, start).create().startCommand(0, 1).get();
        Shadows.shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, DualScreenStandByService.class), service.onBind(start));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu grid's cell showing the name. */
    private static View tile(Activity home, String name) {
        ViewGroup grid = home.findViewById(R.id.oc_menu_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.oc_cell_name);
            if (name.contentEquals(label.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The build's country code, as the Thai build has it. */
    private static void buildConstant(Class<?> holder, int countryCode) throws Exception {
        Field field = holder.getDeclaredField("COUNTRY_CODE");
        field.get(null); // the class initialised first, or its initialiser would set it back
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
        long offset = (long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
        Method put = unsafeClass.getMethod("putObject", Object.class, long.class, Object.class);
        put.invoke(unsafe, base, offset, Integer.valueOf(countryCode));
    }
}
