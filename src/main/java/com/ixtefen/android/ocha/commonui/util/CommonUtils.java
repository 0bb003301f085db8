package com.ixtefen.android.ocha.commonui.util;

import com.ochapos.vn.R;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.BuildConfig;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: number formatting, keyboard, screen size, tile colours, labels
 * of codes, the last login values kept in preferences, and the build's market flag.
 */
public class CommonUtils {

    private static final String PREFS_NAME = "OCHA_LAST_LOGIN";
    private static final String KEY_LAST_LOGIN_MOBILE = "LAST_LOGIN_MOBILE";
    private static final String KEY_LAST_LOGIN_IS_OWNER = "LAST_LOGIN_IS_OWNER";
    private static final String KEY_LAST_CONNECTED_HOST = "LAST_CONNECTED_HOST";
    private static final String KEY_LAST_SHOP_ID = "LAST_SHOP_ID";
    private static final String KEY_LAST_DEVICE_ID = "LAST_DEVICE_ID";
    private static final String KEY_LAST_PRINTER_IP = "LAST_PRINTER_IP";

    /**
     * Vietnamese telephone country code; the flag is enabled for that market's build.
     */
    private static final int VIETNAM_COUNTRY_CODE = 84;

    private static final int SMALL_SCREEN_WIDTH_DP = 600;

    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[A-Za-z0-9_.]{1,30}$");

    /**
     * Tile colours by colour id; id 0 is the default tile colour. The same colours, in the same
     * order, make up R.array.oc_tile_color_list.
     */
    private static final int[] TILE_COLORS = {
            R.color.oc_tile_color_0, R.color.oc_tile_color_1, R.color.oc_tile_color_2,
            R.color.oc_tile_color_3, R.color.oc_tile_color_4, R.color.oc_tile_color_5,
            R.color.oc_tile_color_6, R.color.oc_tile_color_7, R.color.oc_tile_color_8,
            R.color.oc_tile_color_9, R.color.oc_tile_color_10, R.color.oc_tile_color_11
    };

    public static final NumberPicker.Formatter twoDigitFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };

    /**
     * True in the Vietnamese build: delivery partners, ATM/JCB cards and the local layouts.
     */
    public static boolean isEnabledFlag() {
        return BuildConfig.COUNTRY_CODE.intValue() == VIETNAM_COUNTRY_CODE;
    }

    public static boolean isDisabledFlag() {
        return !isEnabledFlag();
    }

    public static boolean isLocalServiceMode() {
        return NetworkUtils.isLocalServiceMode();
    }

    /**
     * Bank transfer is a payment type of the markets outside the flag.
     */
    public static boolean supportsBankTransfer() {
        return isDisabledFlag();
    }

    public static boolean supportsJcbAndAtm() {
        return isEnabledFlag();
    }

    public static boolean isOwnerAccount() {
        UserRoleType roleType = LoginSession.getRoleType();
        return roleType != null && roleType.isOwner();
    }

    /**
     * True for a network failure: no connection, unreachable server or timeout.
     */
    public static boolean isNoNetworkException(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            int code = ((NetworkException) throwable).getErrorCode();
            return code == -1 || code == -2 || code == -100;
        }
        return throwable instanceof java.io.IOException;
    }

    // ---- keyboard and views

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isSmallScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int smallestPx = Math.min(metrics.widthPixels, metrics.heightPixels);
        return smallestPx / metrics.density < SMALL_SCREEN_WIDTH_DP;
    }

    /**
     * The view's bounds on screen.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Shows the view and grows it from its current height to the given one.
     */
    public static void expandToHeight(final View view, int height, boolean animate) {
        view.setVisibility(View.VISIBLE);
        if (!animate) {
            setHeight(view, height);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(Math.max(view.getHeight(), 0), height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Shrinks the view to no height, then hides it.
     */
    public static void collapseHeight(final View view, boolean animate) {
        if (!animate) {
            setHeight(view, 0);
            view.setVisibility(View.GONE);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setHeight(view, value);
                if (value == 0) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    /**
     * Opens the url in another app; false when the url is empty or no app can open it.
     */
    public static boolean openExternalLink(String url, Context context) {
        if (StringUtils.isEmpty(url) || context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The number of an EditText or TextView, 0 when empty or not a number.
     */
    public static int getIntText(TextView textView) {
        if (textView == null) {
            return 0;
        }
        String text = textView.getText().toString().replace(",", "").trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- colours, fonts, drawables

    /**
     * Colour resource of the tile colour id; unknown ids get the default colour.
     */
    public static int getCellColor(int colorId) {
        if (colorId < 0 || colorId >= TILE_COLORS.length) {
            return TILE_COLORS[0];
        }
        return TILE_COLORS[colorId];
    }

    public static int getTileColor(Context context, int colorId) {
        return ContextCompat.getColor(context, getCellColor(colorId));
    }

    /**
     * The app's medium font; Thai text takes the system font, which has the Thai glyphs.
     */
    public static Typeface getAppTypeface(Context context, boolean thaiText) {
        if (thaiText) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_medium);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    /**
     * Shows the active drawable when the view is selected, the normal one otherwise.
     */
    public static Drawable createSelectorDrawable(int normalRes, int activeRes, Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, activeRes));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }

    public static ColorStateList createColorStateList(int normalColorRes, int selectedColorRes, Context context) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{ContextCompat.getColor(context, selectedColorRes), ContextCompat.getColor(context, normalColorRes)});
    }

    /**
     * Bolds the first occurrence of part in text.
     */
    public static SpannableStringBuilder boldSubstring(String text, String part) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        boldPart(builder, part);
        return builder;
    }

    public static SpannableStringBuilder boldSubstrings(String text, List<String> parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (parts != null) {
            for (String part : parts) {
                boldPart(builder, part);
            }
        }
        return builder;
    }

    private static void boldPart(SpannableStringBuilder builder, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        int start = builder.toString().indexOf(part);
        if (start >= 0) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static String appendRequiredMark(String label) {
        return label + " *";
    }

    // ---- numbers

    private static DecimalFormat format(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Groups the thousands: 1250 gives "1,250".
     */
    public static String formatWithCommas(long value) {
        return format("#,##0").format(value);
    }

    public static String formatNumber(long value) {
        return formatWithCommas(value);
    }

    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    /**
     * Up to three decimals without trailing zeros: 1.500 gives "1.5", null gives "0".
     */
    public static String formatDecimal(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        return format("0.###").format(value);
    }

    public static String formatWeight(BigDecimal value) {
        return formatDecimal(value);
    }

    public static String formatFloat(double value) {
        return format("0.###").format(value);
    }

    /**
     * The value without trailing zeros or exponent: 2.50 gives "2.5", null gives "0".
     */
    public static String formatPlainDecimal(BigDecimal value) {
        if (value == null || value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Same as formatPlainDecimal for a number held as text; text that is not a number comes back
     * as it is.
     */
    public static String normalizeDecimal(String value) {
        if (StringUtils.isBlank(value)) {
            return "0";
        }
        try {
            return formatPlainDecimal(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The table or queue number, led by the "No." label when withLabel is set.
     */
    public static String formatTableNumber(Context context, int number, boolean withLabel) {
        if (withLabel) {
            return context.getString(R.string.oc_label_number) + " " + number;
        }
        return String.valueOf(number);
    }

    public static String formatDisplayNumber(Context context, int number, boolean withLabel) {
        return formatTableNumber(context, number, withLabel);
    }

    /**
     * The default name of a takeaway order: this device's number in the shop and the queue
     * number, so two devices with the same count give different names.
     */
    public static String formatTicketCode(long shopDeviceId, int sequence) {
        return String.format(Locale.US, "%d-%03d", shopDeviceId, sequence);
    }

    public static String makeTakeAwayName(long shopDeviceId, int sequence) {
        return formatTicketCode(shopDeviceId, sequence);
    }

    // ---- text checks

    public static boolean isValidText(String text) {
        return !StringUtils.isBlank(text);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return PhoneNumberUtils.isValidPhoneNumber(phone);
    }

    public static String normalizePhoneNumber(String phone) {
        return PhoneNumberUtils.normalizePhoneNumber(phone);
    }

    public static boolean isValidUsername(String userName) {
        return userName != null && USERNAME_PATTERN.matcher(userName).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Hides all but the first three and last three characters: "66812345678" gives
     * "668*****678". Shorter text comes back as it is.
     */
    public static String maskMiddleDigits(String text) {
        if (text == null || text.length() <= 6) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < text.length() - 3; i++) {
            sb.append('*');
        }
        sb.append(text.substring(text.length() - 3));
        return sb.toString();
    }

    // ---- labels

    /**
     * Label of a delivery order status: 1 pending, 2 confirming, 3 confirmed, 4 timed out, 5 and
     * 6 cancelled, 7 picked up, 8 completed.
     */
    public static String getStatusLabel(Context context, int status) {
        switch (status) {
            case 1:
                return context.getString(R.string.oc_label_pending);
            case 2:
                return context.getString(R.string.oc_label_confirming);
            case 3:
                return context.getString(R.string.oc_label_confirmed);
            case 4:
                return context.getString(R.string.oc_label_time_out);
            case 5:
            case 6:
                return context.getString(R.string.oc_label_cancelled);
            case 7:
                return context.getString(R.string.oc_label_pick_up);
            case 8:
                return context.getString(R.string.oc_label_completed);
            default:
                return "";
        }
    }

    public static String getOrderStatusLabel(Context context, int status) {
        return getStatusLabel(context, status);
    }

    public static String getRoleLabel(Context context, int role) {
        UserRoleType roleType = UserRoleType.getById(role);
        if (roleType == null) {
            return "";
        }
        switch (roleType) {
            case SHOP_OWNER:
                return context.getString(R.string.oc_label_owner);
            case SHOP_MANAGER:
                return context.getString(R.string.oc_label_manager);
            case CHAIN_OWNER:
                return context.getString(R.string.oc_label_chain_owner);
            case SHOP_WAITER:
                return context.getString(R.string.oc_label_waiter);
            case SHOP_STAFF:
                return context.getString(R.string.oc_label_staff);
            default:
                return "";
        }
    }

    /**
     * Label of a subscription period unit ("day", "month" or "year"); another unit comes back as
     * it is.
     */
    public static String getSubscriptionUnitLabel(Context context, String unit) {
        if ("day".equalsIgnoreCase(unit)) {
            return context.getString(R.string.oc_label_unit_day);
        } else if ("month".equalsIgnoreCase(unit)) {
            return context.getString(R.string.oc_label_unit_month);
        } else if ("year".equalsIgnoreCase(unit)) {
            return context.getString(R.string.oc_label_unit_year);
        }
        return unit == null ? "" : unit;
    }

    /**
     * Label of the reason of a point change: 1 earned from a purchase, 2 redeemed, 3 adjusted,
     * 4 expired, 5 returned by a refund.
     */
    public static String getPointChangeLabel(Context context, int reasonCode) {
        switch (reasonCode) {
            case 1:
                return context.getString(R.string.oc_label_points_reward);
            case 2:
                return context.getString(R.string.oc_label_points_redeemed);
            case 3:
                return context.getString(R.string.oc_label_point_adjusted);
            case 4:
                return context.getString(R.string.oc_label_point_expired);
            case 5:
                return context.getString(R.string.oc_label_point_refunded);
            default:
                return "";
        }
    }

    // ---- language

    /**
     * A context whose resources use the given language (API 24 and later).
     */
    public static Context createLocaleContext(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Switches the context's own resources to the given language (before API 24) and returns it.
     */
    @SuppressWarnings("deprecation")
    public static Context updateLocaleResources(Context context, String language) {
        Locale locale = new Locale(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    public static Context switchLanguageContext(Context context, String language) {
        return new ContextWrapper(createLocaleContext(context, language));
    }

    // ---- last login values

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLastLoginMobile(Context context, String mobile) {
        prefs(context).edit().putString(KEY_LAST_LOGIN_MOBILE, mobile).apply();
    }

    public static void saveLastLoginIsOwner(Context context, int userRole) {
        UserRoleType roleType = UserRoleType.getById(userRole);
        prefs(context).edit().putBoolean(KEY_LAST_LOGIN_IS_OWNER, roleType != null && roleType.isOwner()).apply();
    }

    public static void saveLastConnectedHost(Context context, String host) {
        prefs(context).edit().putString(KEY_LAST_CONNECTED_HOST, host).apply();
    }

    public static String getLastConnectedHost(Context context) {
        return prefs(context).getString(KEY_LAST_CONNECTED_HOST, "");
    }

    public static void saveLastShopId(Context context, long shopId) {
        prefs(context).edit().putLong(KEY_LAST_SHOP_ID, shopId).apply();
    }

    public static long getLastShopId(Context context) {
        return prefs(context).getLong(KEY_LAST_SHOP_ID, 0L);
    }

    public static void saveLastDeviceId(Context context, long deviceId) {
        prefs(context).edit().putLong(KEY_LAST_DEVICE_ID, deviceId).apply();
    }

    public static long getLastDeviceId(Context context) {
        return prefs(context).getLong(KEY_LAST_DEVICE_ID, 0L);
    }

    public static void saveLastPrinterIp(Context context, String ip) {
        prefs(context).edit().putString(KEY_LAST_PRINTER_IP, ip).apply();
    }

    public static String getLastPrinterIp(Context context) {
        return prefs(context).getString(KEY_LAST_PRINTER_IP, "");
    }
}
