/*
 * Picks a date and then opens a TimePickerDialogFragment to pick the time. The fragment arguments
 * carry the default month, day, hour and minute plus an ITEM_ID that is passed on with the chosen
 * date. The dialog width is fixed in onResume.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.ochapos.vn.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Only month and day come from the arguments; the year stays the current one. A missing
		// key reads as 0, so an empty bundle gives month 0 (January) and day 0.
		if(getArguments() != null) {
			month = getArguments().getInt("PICKER_DEFAULT_MONTH");
            day = getArguments().getInt("PICKER_DEFAULT_DAY");
		}

		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day) {
			// Leaves onStop empty, so stopping the dialog runs none of the dialog's own onStop
			// code.
			@Override
			protected void onStop() {
			}
		};
		// The dialog is its own click listener, so OK goes through DatePickerDialog's handling,
		// which calls onDateSet on this fragment.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.oc_button_ok), dialog);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.oc_button_cancel), dialog);
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 500 dp converted to pixels; at a density of 2.0 the window is 1000 px wide, with height
		// wrapping the content.
		getDialog().getWindow().setLayout((int) (500 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Open next TimePicker dialog fragment
		TimePickerDialogFragment tpdf = new TimePickerDialogFragment();
		// The time picker is shown first and receives its values right after, in the same call.
		tpdf.show(getFragmentManager(), "time_picker");

		int defaultHour = 0;
		int defaultMin = 0;
		if(getArguments() != null) {
			defaultHour = getArguments().getInt("PICKER_DEFAULT_HOUR");
			defaultMin = getArguments().getInt("PICKER_DEFAULT_MIN");
		}

		// Without arguments the item id is the literal string "null", and hour and minute default
		// to 0.
		tpdf.setInitialValues(getArguments() == null ? "null" : getArguments().getString("ITEM_ID"), year, month, day, defaultHour, defaultMin);
	}

}
