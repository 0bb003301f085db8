/*
 * Shows a custom time picker with hours 0 to 23 and minutes in quarter-hour steps. The start time
 * comes from the h and m arguments, or from the current time when there are no arguments. OK
 * reports the chosen hour and minute to the listener set with setOnTimeSetListener, and Cancel
 * only closes the dialog.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ochapos.vn.R;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {

	/**
	 * Kept in a field, not in the arguments, so it must be set again on any new instance; while it
	 * is null, OK does nothing.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener;
	private Calendar calendar;

	/**
	 * h is the hour of day from 0 to 23 and m is the minute; m is rounded down to a quarter hour
	 * when shown.
	 */
	public static TimePickerFragment newInstance(int h, int m) {
		Bundle args = new Bundle();
		args.putInt("h", h);
		args.putInt("m", m);

		TimePickerFragment fragment = new TimePickerFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int hour;
		int minute;
		// Instances made by newInstance always have arguments, so the calendar branch runs only
		// for instances built another way.
		if (args != null) {
			hour = args.getInt("h");
			minute = args.getInt("m");
		} else {
			// The calendar is created once, on first use, and reused if the dialog is built again.
			if(calendar == null) {
				calendar = Calendar.getInstance();
			}
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.oc_view_custom_timepicker, null);


		final NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.oc_hour_picker);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setFormatter(CommonUtils.twoDigitFormatter);
		hourPicker.setValue(hour);

		final NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.oc_minute_picker);
		// The picker value is an index from 0 to 3, and the labels show the matching quarter hour.
		minutePicker.setDisplayedValues(new String[]{"00", "15", "30", "45"});
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(3);
		// Integer division rounds down to the quarter: minute 40 gives index 2, which shows "30".
		minutePicker.setValue( minute / 15 );

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view)
				.setPositiveButton(R.string.oc_button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (timeSetListener != null) {
							// No TimePicker view exists here, so null is passed; index 3 gives
							// minute 45.
							timeSetListener.onTimeSet(null, hourPicker.getValue(), minutePicker.getValue() * 15);
						}
					}
				})
				.setNegativeButton(R.string.oc_button_cancel, null)
				.setTitle(R.string.oc_label_time);

		return builder.create();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fixes the width at 500 dp in pixels, the same width DatePickerFragment uses.
		getDialog().getWindow().setLayout((int) (500 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Call this before the user taps OK; it can be set before or after the dialog is shown.
	 */
	public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener timeSetListener) {
		this.timeSetListener = timeSetListener;
	}

}
