/*
 * Formats and compares times for display. Fixed-pattern SimpleDateFormat instances for English,
 * Thai and Vietnamese are shared static fields that the label methods use. formatDate shifts years
 * to the Buddhist era on builds whose country code is 66. The daily-report helpers read the
 * DAILY_REPORT_SEND_TIME shop setting and split it on a colon into hour and minute. Day counts and
 * elapsed time work in epoch seconds from TimeUtils.nowSeconds, while isSameDay, the label helpers
 * and the start-of-day helper work in epoch milliseconds in the device's default time zone.
 */
package com.ixtefen.android.ocha.commonui.util;

import com.ochapos.vn.R;
import android.content.Context;
import android.util.Pair;

import com.ixtefen.android.ocha.commonui.BuildConfig;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Every caller shares these static instances; "aa" gives a 12-hour clock with an AM/PM marker
     * whose text follows the locale.
     */
    public static final SimpleDateFormat timeFormatEnglish = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH) ;
    public static final SimpleDateFormat timeFormatThai = new SimpleDateFormat("hh:mm aa", new Locale("th")) ;
    public static final SimpleDateFormat timeFormatVietnamese = new SimpleDateFormat("hh:mm aa", new Locale("vi")) ;
    public static final SimpleDateFormat dateFormatEnglish = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH) ;
    public static final SimpleDateFormat dateFormatThai = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale("th")) ;
    public static final SimpleDateFormat dateFormatVietnamese = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale("vi")) ;

    public static final SimpleDateFormat dateTimeFormatEnglish = new SimpleDateFormat("EEE, dd MMM, hh:mm aa", Locale.ENGLISH) ;
    public static final SimpleDateFormat dateTimeFormatThai = new SimpleDateFormat("EEE, dd MMM, hh:mm aa", new Locale("th")) ;
    public static final SimpleDateFormat dateTimeFormatVietnamese = new SimpleDateFormat("EEE, dd MMM, hh:mm aa", new Locale("vi")) ;
    /**
     * 24-hour pattern used after the "today" label in formatDateOrToday; other days use
     * shortDateTimeFormat below.
     */
    public static final SimpleDateFormat time24Format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);

    /**
     * time is in epoch seconds, and a positive difference is rounded up to whole days: 90000 s
     * ahead gives 1 + 1 = 2, and exactly 86400 s gives 1. getDaysFromDeviceTime computes the same
     * thing.
     */
    public static long getDaysFromServerTime(long time){
        long diffSeconds = time - TimeUtils.nowSeconds();
        return diffSeconds % 86400L == 0 ?diffSeconds / 86400L : diffSeconds / 86400L + 1;
    }

    public static long getDaysFromDeviceTime(long time){
        long diffSeconds = time - TimeUtils.nowSeconds();
        return diffSeconds % 86400L == 0 ?diffSeconds / 86400L : diffSeconds / 86400L + 1;
    }

    /**
     * In seconds, despite the name: its callers store it and compare differences with 86400.
     */
    public static long getNowMillis() {
        return TimeUtils.nowSeconds();
    }

    /**
     * Both values are epoch milliseconds read in the default time zone, so the result depends on
     * that zone.
     */
    public static boolean isSameDay(long time1, long time2){
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        return calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);

    }

    public static String formatDate(SimpleDateFormat dateFormat, long millis) {
        String formattedDate = dateFormat.format(new Date(millis));

        // Country code 66: years are shown in the Buddhist era (+543)
        if (BuildConfig.COUNTRY_CODE.intValue() == 66) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);

            // Calendar.add on YEAR pins 29 February to 28 February when the target year has no
            // leap day, and a leap year plus 543 is always odd. So for this date only the year
            // digits in the text are swapped: 29 Feb 2024 shows 2567.
            if (isFebruary29(c)) {
                String dateFormatStr = dateFormat.toPattern();
                int yearIndex = dateFormatStr.indexOf("yyyy");
                // A pattern without a four-digit year has nothing to shift, so the plain text is
                // kept.
                if (yearIndex == -1) {
                    return formattedDate;
                }
                int year = c.get(Calendar.YEAR);
                formattedDate = formattedDate.replace(String.valueOf(year), String.valueOf(year + 543));
            } else {
                // All other dates are moved 543 years ahead and formatted again, so 2024 is shown
                // as 2567.
                c.add(Calendar.YEAR, 543);
                formattedDate = dateFormat.format(c.getTime());
            }
        }
        return formattedDate;
    }

    /**
     * Calendar months are zero-based, so 1 is February.
     */
    private static boolean isFebruary29(Calendar c) {
        return c.get(Calendar.DAY_OF_MONTH) == 29 && c.get(Calendar.MONTH) == 1;
    }

    /**
     * A setting of "22:00" gives "22:00 - 22:00(+1)". "00:00", an empty setting or null
     * shopSettings give "".
     */
    public static String getDailyReportTimeRange(ShopSettings shopSettings) {
        String timeRange = "";
        if(shopSettings != null && !StringUtils.isEmpty(shopSettings.getSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME))) {
            try {
                String text = shopSettings.getSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME);
                if (text.contentEquals("00:00")) {
                    timeRange = "";
                } else {
                    timeRange = String.format("%s - %s(+1)", text, text);
                }
            } catch (Exception e) {

            }
        }
        return timeRange;
    }

    /**
     * Returns today's date in the default time zone at the configured hour and minute, with
     * seconds and milliseconds zeroed. "00:00", an empty value or one that fails to parse gives
     * midnight today. If only the hour parses, as with "7", that hour is kept and the minute stays
     * 0.
     */
    public static long getDailyReportTimeMillis(ShopSettings shopSettings) {
        int hour = 0;
        int minute = 0;
        if(shopSettings != null && !StringUtils.isEmpty(shopSettings.getSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME))) {
            try {
                String text = shopSettings.getSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME);
                if (!text.contentEquals("00:00")) {
                    String[] parts = text.split(":");
                    hour = Integer.parseInt(parts[0]);
                    minute = Integer.parseInt(parts[1]);
                }
            } catch (Exception e) {

            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * "00:00" is not singled out here, but it still parses to (0, 0). A value that fails to parse
     * leaves whatever was parsed before the failure, or the zero defaults.
     */
    public static Pair<Integer, Integer> getDailyReportTimeParts(ShopSettings shopSettings) {
        int hour = 0;
        int minute = 0;
        if(shopSettings != null && !StringUtils.isEmpty(shopSettings.getSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME))) {
            try {
                String text = shopSettings.getSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME);
                String[] parts = text.split(":");
                hour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
            } catch (Exception e) {

            }
        }
        return new Pair<>(hour, minute);
    }

    /**
     * A time today gives the localized "today" label followed by, say, "14:05"; any other day
     * gives "03/07 14:05".
     */
    public static String formatDateOrToday(Context context, long time) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Day, month and year are all compared, so only a time on the current date is shown as
        // "today".
        if (isSameDay(current.getTimeInMillis(), target.getTimeInMillis())) {
            return context.getString(R.string.oc_label_today)
                    +" " + time24Format.format(time);
        } else {
            return shortDateTimeFormat.format(time);
        }
    }

    /**
     * time is in epoch seconds. Above one day the result is a whole-day count with a singular or
     * plural label. Otherwise it is elapsed hours and minutes with seconds dropped: 3725 s gives
     * "01:02", and exactly 86400 s gives "24:00".
     */
    public static String formatElapsedTime(Context context, long time) {
        long elapsedTime = TimeUtils.nowSeconds() - time;
        String elapsedTimeDisplay = "";
        if (elapsedTime > 86400L) {
            int days = (int) (elapsedTime / 86400L);
            if (days == 1) {
                elapsedTimeDisplay = context.getString(R.string.oc_label_x_day_singular, days);
            } else {
                elapsedTimeDisplay = context.getString(R.string.oc_label_x_day_plural, days);
            }
        } else {
            long hour = 0;
            if (elapsedTime >= 3600L) {
                hour = (elapsedTime / 3600L);
                elapsedTime -= hour * 3600L;
            }
            long minute = 0;
            if (elapsedTime >= 60L) {
                minute = (elapsedTime / 60L);
            }

            elapsedTimeDisplay = String.format("%02d:%02d", hour, minute);
        }
        return elapsedTimeDisplay;
    }

    /**
     * storeCountry "th" or "en" picks those formats, and any other value picks Vietnamese. The
     * result is (day label, time), where the day label is the localized today or yesterday word
     * when the time falls on those dates, and the full date otherwise.
     */
    public static Pair<String, String> getDayLabelAndDate(Context context, long time, String storeCountry) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();

        String timeLabel = "";
        String dateLabel = "";
        if(storeCountry.equals("th")) {
            timeLabel = timeFormatThai.format(time);
            dateLabel = dateFormatThai.format(time);
        } else if(storeCountry.equals("en")) {
            timeLabel = timeFormatEnglish.format(time);
            dateLabel = dateFormatEnglish.format(time);
        } else {
            timeLabel = timeFormatVietnamese.format(time);
            dateLabel = dateFormatVietnamese.format(time);
        }

        // The clone keeps today intact, and adding -1 to DAY_OF_MONTH rolls back across month and
        // year boundaries.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if(isSameDay(today.getTimeInMillis(), current.getTimeInMillis())) {
            return new Pair<>(context.getString(R.string.oc_label_today),timeLabel);
        } else if (isSameDay(yesterday.getTimeInMillis(), current.getTimeInMillis())) {
            return new Pair<>(context.getString(R.string.oc_label_yesterday),timeLabel);
        } else {
            return new Pair<>(dateLabel, timeLabel);
        }
    }

    /**
     * Returns midnight at the start of the given date's day in the default time zone.
     */
    public static long getStartOfDayMillis(Date date) {
        Calendar startOfDayCal = Calendar.getInstance();
        startOfDayCal.setTime(date);
        startOfDayCal.set(Calendar.HOUR_OF_DAY, 0);
        startOfDayCal.set(Calendar.SECOND, 0);
        startOfDayCal.set(Calendar.MINUTE, 0);
        startOfDayCal.set(Calendar.MILLISECOND, 0);
        return startOfDayCal.getTimeInMillis();
    }


}
