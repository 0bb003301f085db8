/*
 * Shows a dialog with hour and minute pickers. On OK it builds a full date from a stored year,
 * month and day plus the picked time, and reports it to the hosting activity. Callers set the
 * stored values through `setInitialValues` before showing the dialog. These values are written to
 * the instance-state bundle and read back, so they survive recreation. The result goes to the
 * activity only if it implements `TimeSetListener`, tagged with `requestKey` so one activity can
 * tell several pickers apart.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ochapos.vn.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class TimePickerDialogFragment extends DialogFragment {

    private int hour;

    private int minute;

    private int year;

    private int month;

    private int day;

    private String requestKey;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored values replace those from `setInitialValues`; on first creation the bundle is
        // null and the fields keep what the caller set.
        if (savedInstanceState != null) {
            requestKey = savedInstanceState.getString("requestKey");
            year = savedInstanceState.getInt("year");
            month = savedInstanceState.getInt("month");
            day = savedInstanceState.getInt("day");
            hour = savedInstanceState.getInt("hour");
            minute = savedInstanceState.getInt("minute");
        }
        View contentView = getActivity().getLayoutInflater()
                .inflate(R.layout.oc_view_custom_timepicker, null);

        final NumberPicker hourPicker = (NumberPicker) contentView.findViewById(
                R.id.oc_hour_picker);
        // Hours run from 0 to 23 and minutes from 0 to 59, shown with two digits by the shared
        // formatter.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter((CommonUtils.twoDigitFormatter));
        hourPicker.setValue(hour);

        final NumberPicker minutePicker = (NumberPicker) contentView.findViewById(
                R.id.oc_minute_picker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter((CommonUtils.twoDigitFormatter));
        minutePicker.setValue(minute);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Dialog alertDialog = builder.setView(contentView)
                .setPositiveButton(R.string.oc_button_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the activity does not implement the listener, OK just closes the
                        // dialog and the picked time is dropped.
                        if (getActivity() instanceof TimeSetListener) {
                            TimeSetListener listener = ((TimeSetListener) getActivity());
                            hour = hourPicker.getValue();
                            minute = minutePicker.getValue();
                            // Starts from the current instant and replaces only the date, hour,
                            // minute and second, so milliseconds come from now. `month` goes
                            // straight into `Calendar.MONTH`, which counts January as 0.
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, month);
                            cal.set(Calendar.DAY_OF_MONTH, day);
                            cal.set(Calendar.HOUR_OF_DAY, hour);
                            cal.set(Calendar.MINUTE, minute);
                            cal.set(Calendar.SECOND, 0);
                            Date date = cal.getTime();
                            listener.onTimeSet(requestKey, date);
                        }
                    }
                })
                .setNegativeButton(R.string.oc_button_cancel, null)
                .setTitle(R.string.oc_label_time)
                .create();

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("requestKey", requestKey);
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
        outState.putInt("hour", hour);
        outState.putInt("minute", minute);
    }

    @Override
    public void onResume() {
        super.onResume();
        float dm = getResources().getDisplayMetrics().density;
        // The dialog width is 500 density-independent pixels; on a screen with density 2.0 that is
        // 1000 pixels.
        int width = (int) (500 * dm);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Call before the dialog is shown; `hour` and `minute` seed the pickers, and the other values
     * are kept for building the result.
     */
    public void setInitialValues(String requestKey, int year, int month, int day, int hour,
            int minute) {
        this.requestKey = requestKey;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Implemented by the hosting activity to receive the chosen date together with the caller's
     * `requestKey`.
     */
    public interface TimeSetListener {

        void onTimeSet(String requestKey, Date timestamp);
    }
}
