/*
 * Lets the user choose a window during which an item is unavailable, either through preset
 * durations that start now or through DateTimePickerActivity_ for each end, and returns both ends
 * in seconds under "START_TIME" and "END_TIME" with RESULT_OK. startTime and endTime are shared by
 * every method and saved in the instance state, so a recreated activity keeps the choice.
 * setupActionBar applies a one-hour default when nothing is set, and confirm validates at
 * whole-minute granularity before finishing. Picker results arrive in milliseconds and are stored
 * as seconds.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.Calendar;

public class UnavailableTimeActivity extends BaseOchaActivity {

  /**
   * Preset buttons; selecting a preset highlights only its own button, and any manual pick clears
   * all of them.
   */
  OcTextView oneHourButton;
  OcTextView twoHourButton;
  OcTextView fourHourButton;
  OcTextView oneDayButton;
  TextView startTimeView;
  TextView endTimeView;
  OcSectionView durationSection;

  /**
   * Inserted into the action bar title.
   */
  String itemName = "";

  // times are kept in seconds
  long startTime = 0;
  /**
   * Zero means unset; when both are zero, setupActionBar applies the one-hour preset.
   */
  long endTime = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Restored before super.onCreate, so code run from it already sees the saved times instead of
    // zero, which would trigger the one-hour default.
    if (savedInstanceState != null) {
      startTime = savedInstanceState.getLong("START_TIME", 0);
      endTime = savedInstanceState.getLong("END_TIME", 0);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written in seconds under the same keys onCreate reads back.
    outState.putLong("START_TIME", startTime);
    outState.putLong("END_TIME", endTime);
  }

  void setupActionBar() {
    OcActionBar actionBar = (OcActionBar) findViewById(R.id.oc_action_bar);

    actionBar.setTitle(getString(R.string.oc_label_set_x_as_unavailable, itemName));

    actionBar.showConfirmButton();

    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {
        // Both sides are truncated to whole epoch minutes (seconds / 60, milliseconds / 60000),
        // e.g. start 600 s and now 630000 ms are both minute 10, so the start is accepted.
        if (startTime / 60 < System.currentTimeMillis() / (1000 * 60)) {
          MessageHelper.showToast(R.string.oc_msg_invalid_start_time_selected);
        } else if (endTime / 60 <= startTime / 60) {
          MessageHelper.showToast(R.string.oc_msg_invalid_end_time_selected);
        } else {
          Intent i = new Intent();
          i.putExtra("START_TIME", startTime);
          i.putExtra("END_TIME", endTime);
          setResult(RESULT_OK, i);
          finish();
        }
      }

      @Override
      public void onBackClick() {
        UnavailableTimeActivity.this.onBackPressed();
      }
    });

    // Only a fresh screen with nothing restored gets a one-hour window from now; restored times
    // skip this.
    if (startTime == 0 && endTime == 0) {
      selectOneHour();
    }

    updateTimeLabels();
  }

  private void updateTimeLabels() {
    // Stored seconds go back to milliseconds for formatting.
    startTimeView.setText(DateTimeUtils.formatDateOrToday(this, startTime * 1000));
    endTimeView.setText(DateTimeUtils.formatDateOrToday(this, endTime * 1000));
  }

  private void clearDurationSelection() {
    oneHourButton.setSelected(false);
    twoHourButton.setSelected(false);
    fourHourButton.setSelected(false);
    oneDayButton.setSelected(false);
  }

  /**
   * Starts at the current second and adds durationMinutes * 60, e.g. one day is 1440 * 60 = 86400
   * seconds. It clears every preset button and restores the default text colors, so the caller
   * must highlight its own button afterwards.
   */
  private void selectDuration(int durationMinutes) {
    startTime = System.currentTimeMillis() / 1000;
    endTime = startTime + durationMinutes * 60;
    updateTimeLabels();
    clearDurationSelection();
    startTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_common_text_selector));
    endTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_common_text_selector));
  }

  void pickStartTime() {
    // Each field stays -1 when no start time is set.
    int month = -1;
    int day = -1;
    int hour = -1;
    int minute = -1;

    if (startTime > 0) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(this.startTime * 1000);

      // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12, e.g. March is 2 and becomes 3.
      month = calendar.get(Calendar.MONTH) + 1;
      day = calendar.get(Calendar.DAY_OF_MONTH);
      hour = calendar.get(Calendar.HOUR_OF_DAY);
      minute = calendar.get(Calendar.MINUTE);
    }

    // Request code 111 marks a start pick; end picks use 112.
    DateTimePickerActivity_.intent(this)
            .month(month)
            .day(day)
            .hour(hour)
            .minute(minute)
            .startForResult(111);
  }

  void pickEndTime() {
    int month = -1;
    int day = -1;
    int hour = -1;
    int minute = -1;

    if (endTime > 0) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(this.endTime * 1000);

      month = calendar.get(Calendar.MONTH) + 1;
      day = calendar.get(Calendar.DAY_OF_MONTH);
      hour = calendar.get(Calendar.HOUR_OF_DAY);
      minute = calendar.get(Calendar.MINUTE);
    }

    DateTimePickerActivity_.intent(this)
            .month(month)
            .day(day)
            .hour(hour)
            .minute(minute)
            .startForResult(112);
  }

  /**
   * The highlight is set after selectDuration, which clears every button first.
   */
  void selectOneHour() {
    selectDuration(60);
    oneHourButton.setSelected(true);
  }

  void selectTwoHours() {
    selectDuration(60 * 2);
    twoHourButton.setSelected(true);
  }

  void selectFourHours() {
    selectDuration(60 * 4);
    fourHourButton.setSelected(true);
  }

  void selectOneDay() {
    selectDuration(60 * 24);
    oneDayButton.setSelected(true);
  }

  /**
   * dateTime is in milliseconds; it is shown as is, then truncated to seconds, e.g. 1000500 ms
   * becomes 1000 s. The accent color marks a manual pick, and a non-OK result changes nothing.
   */
  void onStartTimePicked(int resultCode, long dateTime) {
    if (resultCode == RESULT_OK) {
      startTimeView.setText(DateTimeUtils.formatDateOrToday(this, dateTime));
      startTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_now_color));
      startTime = dateTime / 1000;
      clearDurationSelection();
    }
  }

  /**
   * No check against the start here; the order of the two times is checked only when confirm is
   * pressed.
   */
  void onEndTimePicked(int resultCode, long dateTime) {
    if (resultCode == RESULT_OK) {
      endTimeView.setText(DateTimeUtils.formatDateOrToday(this, dateTime));
      endTimeView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_now_color));
      endTime = dateTime / 1000;
      clearDurationSelection();
    }
  }
}
