/*
 * Shows overdue tables one at a time, each with how long ago its start time was. Table name and
 * start time arrive as intent extras in onCreate and onNewIntent; they are skipped if incomplete
 * or repeated, and otherwise queued in pendingTables. The subclass calls refreshDisplay once its
 * labels are bound and advanceOrFinish on each confirm, and currentIndex walks the queue until it
 * reaches the end and the screen closes through back handling. For spans of up to a day, an RxJava
 * interval refreshes the label every minute. That subscription is cancelled before each next table
 * and in onDestroy.
 */
package com.ixtefen.android.ocha.presentation.view.durationlimitsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BaseDurationNotificationActivity
  extends BaseOchaActivity
{
  OcTextView tableNameText;
  OcTextView durationText;
  /**
   * Queue of (table name, start time in epoch seconds) pairs. Entries are only appended, never
   * removed, so currentIndex stays valid.
   */
  private ArrayList<FirstSecondPair<String, Long>> pendingTables = new ArrayList();
  /**
   * Index of the next entry to show. It equals the queue size once every entry has been shown.
   */
  private int currentIndex = 0;
  private Subscription timerSubscription;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String tableName = getIntent().getStringExtra("TABLE_NAME");
    long clientTime = getIntent().getLongExtra("CLIENT_TIME", 0L);
    // Both extras are required: a missing name or a zero time adds nothing.
    if (!TextUtils.isEmpty(tableName) && clientTime != 0L) {
      if (!containsEntry(tableName, clientTime)) {
        pendingTables.add(new FirstSecondPair(tableName, clientTime));
      }
    }
  }
  
  @Override
  protected void onNewIntent(Intent newIntent)
  {
    super.onNewIntent(newIntent);
    String tableName = newIntent.getStringExtra("TABLE_NAME");
    long clientTime = newIntent.getLongExtra("CLIENT_TIME", 0L);
    if (!TextUtils.isEmpty(tableName) && clientTime != 0L) {
      if (!containsEntry(tableName, clientTime)) {
        pendingTables.add(new FirstSecondPair(tableName, clientTime));
      }
    }
  }
  
  /**
   * Linear scan; an entry counts as a duplicate only when both the name and the start time match.
   */
  private boolean containsEntry(String tableName, long clientTime)
  {
    if ((pendingTables != null) &&
      (!pendingTables.isEmpty())) {
      for (FirstSecondPair<String, Long> table : pendingTables) {
        if ((table.first.equals(tableName)) && (table.second.longValue() == clientTime)) {
          return true;
        }
      }
    }
    return false;
  }
  
  void refreshDisplay()
  {
    showNextTable();
  }
  
  /**
   * Shows the entry at currentIndex and then advances the index. Callers must ensure currentIndex
   * is below the queue size; advanceOrFinish checks this before calling.
   */
  private void showNextTable()
  {
    if (pendingTables.isEmpty()) {
      return;
    }
    final FirstSecondPair<String, Long> firstSecondPair = pendingTables.get(currentIndex);
    currentIndex += 1;
    tableNameText.setText(firstSecondPair.first);
    // Cancels the previous table's timer so two timers never write to the same label.
    if ((timerSubscription != null) && (!timerSubscription.isUnsubscribed())) {
      timerSubscription.unsubscribe();
    }
    // Elapsed seconds between the stored start time and now.
    final long duration = TimeUtils.nowSeconds() - ((Long) firstSecondPair.second).longValue();
    // More than one day (in seconds): show the number of days without a live timer
    if (duration > 86400L)
    {
      // Example: 200000 seconds gives 2 days and the plural label; 90000 gives 1 and the singular
      // label. Exactly 86400 takes the timer branch below.
      int days = (int) (duration / 86400L);
      if (days == 1)
      {
        durationText.setText(getString(R.string.oc_label_x_day_singular, new Object[] { Integer.valueOf(1) }));
      }
      else
      {
        durationText.setText(getString(R.string.oc_label_x_day_plural, new Object[] { Integer.valueOf(days) }));
      }
    }
    else
    {
      // The first tick waits 60 minus duration mod 60 seconds, so updates land on whole elapsed
      // minutes. For example, 125 seconds elapsed gives a first tick after 55 seconds, then one
      // every 60.
      durationText.setText(DateTimeUtils.formatElapsedTime(this, ((Long) firstSecondPair.second).longValue()));
      // Refresh the elapsed time every 60 seconds
      timerSubscription = Observable.interval(60L - (duration % 60L), 60L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1()
      {
        @Override
        public void call(Object o)
        {
          // Each tick reformats from the fixed start time on the main thread, so the label never
          // drifts.
          durationText.setText(DateTimeUtils.formatElapsedTime(BaseDurationNotificationActivity.this, ((Long) firstSecondPair.second).longValue()));
        }
      });
    }
  }
  
  void advanceOrFinish()
  {
    // All queued tables have been shown, so the screen closes through the normal back path.
    if (pendingTables.size() == currentIndex)
    {
      onBackPressed();
    }
    else
    {
      showNextTable();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Stops the interval so it cannot update the label after destruction.
    if ((timerSubscription != null) && (!timerSubscription.isUnsubscribed())) {
      timerSubscription.unsubscribe();
    }
  }
}
