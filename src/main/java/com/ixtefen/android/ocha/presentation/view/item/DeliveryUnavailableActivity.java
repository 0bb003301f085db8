/*
 * Lets the user edit an item's delivery-unavailable window. initViews wires the save/back bar and
 * the availability switch, then asks an ItemEditPresenter to load the item by itemKey. When
 * showData receives the item, a DeliveryUnavailableRecord built from it becomes the shared
 * editable state. The switch, the two time rows and the picker results all write into that record.
 * Times are held in the record as seconds and scaled to milliseconds only for display and for
 * seeding the picker. Save hands the record to the presenter, and setRefreshing closes the screen,
 * returning the item when asked to.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.item.model.DeliveryUnavailableRecord;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.StagingCart;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.google.gson.Gson;
import com.ochapos.vn.R;

import java.util.Calendar;

public class DeliveryUnavailableActivity extends BaseOchaActivity implements ItemListView<Item> {

  /**
   * Key of the item to load; it must be set before initViews, which passes it to loadItem.
   */
  public String itemKey = "";
  public OcTitleSwitchRowView mItemUnAvailableSwitchView;
  public LinearLayout mStartTimeRow;
  public LinearLayout mEndTimeRow;
  public TextView mTvStartTime;
  public TextView mTvEndTime;
  public View mLoading;

  private Item mItem;
  private DeliveryUnavailableRecord mDeliveryUnavailableRecordData;
  private ItemEditPresenter presenter;

  public void setMLoading(View mLoading) {
    this.mLoading = mLoading;
  }

  public void initViews() {
    // Without an activity component nothing is wired and presenter stays null, which is why the
    // action bar callback and onDestroy check it.
    if (getActivityComponent() == null) return;
    this.presenter = new ItemEditPresenter(this);
    getActivityComponent().inject(presenter);

    ((OcActionBar) findViewById(R.id.now_item_status_update_actionbar)).setActionLabel(R.string.oc_button_save);
    ((OcActionBar) findViewById(R.id.now_item_status_update_actionbar)).setActionListener(new OcActionBar.ActionListener() {

      @Override
      public void onActionClick() {
        if (presenter != null) {
          // Sends the record as edited so far; until showData has run it is still null.
          presenter.updateAvailability(mDeliveryUnavailableRecordData);
        }
      }

      @Override
      public void onBackClick() {
        finish();
      }
    });

    mItemUnAvailableSwitchView.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Hiding the rows when unchecked changes only what is shown; the stored start and end
        // times stay in the record.
        mStartTimeRow.setVisibility(checked ? View.VISIBLE : View.GONE);
        mEndTimeRow.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (mDeliveryUnavailableRecordData != null) {
          mDeliveryUnavailableRecordData.enabled = checked;
        }
      }
    });

    // load item
    presenter.loadItem(itemKey);
  }

  @Override
  public void showData(Item item) {
    this.mItem = item;
    // The record is built here, so switch toggles or picker results before the item loads find it
    // null and are dropped.
    this.mDeliveryUnavailableRecordData = new DeliveryUnavailableRecord(mItem.deliveryUnavailable);
    // The switch is seeded from isUnavailableNow() rather than read straight from the enabled
    // field.
    mItemUnAvailableSwitchView.setChecked(mDeliveryUnavailableRecordData.isUnavailableNow());
    // update time info
    if (mDeliveryUnavailableRecordData.unavailableStartTime > 0) {
      mTvStartTime.setText(DateTimeUtils.formatDateOrToday(this, mDeliveryUnavailableRecordData.unavailableStartTime * 1000));
    }
    if (mDeliveryUnavailableRecordData.unavailableEndTime > 0) {
      mTvEndTime.setText(DateTimeUtils.formatDateOrToday(this, mDeliveryUnavailableRecordData.unavailableEndTime * 1000));
    }
    // Row listeners are attached only once data exists, so the record cannot be null inside them,
    // and taps before loading do nothing.
    mStartTimeRow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The record is read at click time, so a time picked earlier seeds the picker.
        pickStartTime(mDeliveryUnavailableRecordData.unavailableStartTime * 1000);
      }
    });
    mEndTimeRow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pickEndTime(mDeliveryUnavailableRecordData.unavailableEndTime * 1000);
      }
    });
  }

  /**
   * Opens the date-time picker seeded from a millisecond time, passing -1 in every field when
   * initTime is zero or less; Calendar months are zero-based, so March (2) is sent as 3, and no
   * year is passed.
   */
  private void pickStartTime(long initTime) {
    int month = -1;
    int day = -1;
    int hour = -1;
    int minute = -1;

    if (initTime > 0) {
      final Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(initTime);

      month = calendar.get(Calendar.MONTH) + 1;
      day = calendar.get(Calendar.DAY_OF_MONTH);
      hour = calendar.get(Calendar.HOUR_OF_DAY);
      minute = calendar.get(Calendar.MINUTE);
    }

    // Request code 1008 differs from pickEndTime's 1009 so the two picker results can be told
    // apart.
    DateTimePickerActivity_.intent(this).month(month).day(day).hour(hour).minute(minute).startForResult(1008);
  }

  /**
   * Same as pickStartTime, but for the end time and with its own request code.
   */
  private void pickEndTime(long initTime) {
    int month = -1;
    int day = -1;
    int hour = -1;
    int minute = -1;

    if (initTime > 0) {
      final Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(initTime);

      month = calendar.get(Calendar.MONTH) + 1;
      day = calendar.get(Calendar.DAY_OF_MONTH);
      hour = calendar.get(Calendar.HOUR_OF_DAY);
      minute = calendar.get(Calendar.MINUTE);
    }

    DateTimePickerActivity_.intent(this).month(month).day(day).hour(hour).minute(minute).startForResult(1009);
  }

  public void onStartTimePicked(int resultCode, long timeStamp) {
    if (resultCode == RESULT_OK) {
      // The picker's millisecond result is cut to whole seconds, e.g. 90,500 ms becomes 90 s; any
      // result other than RESULT_OK leaves the time unchanged.
      showStartTime(timeStamp / 1000);
    }
  }

  public void onEndTimePicked(int resultCode, long timeStamp) {
    if (resultCode == RESULT_OK) {
      showEndTime(timeStamp / 1000);
    }
  }

  /**
   * Stores seconds into the record and re-renders the label; the value is dropped silently if no
   * item has loaded yet.
   */
  public void showStartTime(long timeStamp) {
    if (mDeliveryUnavailableRecordData == null) return;
    this.mDeliveryUnavailableRecordData.unavailableStartTime = timeStamp;
    mTvStartTime.setText(DateTimeUtils.formatDateOrToday(this, mDeliveryUnavailableRecordData.unavailableStartTime * 1000));
  }

  public void showEndTime(long timeStamp) {
    if (mDeliveryUnavailableRecordData == null) return;
    this.mDeliveryUnavailableRecordData.unavailableEndTime = timeStamp;
    mTvEndTime.setText(DateTimeUtils.formatDateOrToday(this, mDeliveryUnavailableRecordData.unavailableEndTime * 1000));
  }

  @Override public void showLoading() {
    mLoading.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoading() {
    mLoading.setVisibility(View.GONE);
  }

  @Override public void showError(String errorMsg) {
    // A null or empty message falls back to the generic error text.
    if (TextUtils.isEmpty(errorMsg)) {
      MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_wrong);
    } else {
      MessageHelper.showCustomToast(errorMsg, R.drawable.oc_ele_popup_wrong);
    }
  }

  @Override public void showMessageRes(int stringRes) {
    MessageHelper.showToast(stringRes);
  }

  @Override public void setRefreshing(boolean refresh) {
    // With refresh true the result carries the item's clientId and a JSON form of the cart request
    // built from the item, so mItem must already be loaded; either way the screen closes.
    if (refresh) {
      Intent intent = new Intent();
      intent.putExtra("ITEM_ID", mItem.clientId);
      Gson gson = new Gson();
      intent.putExtra("EXTRA_ITEM", gson.toJson(StagingCart.prepareCartRequest(mItem)));
      this.setResult(RESULT_OK, intent);
    }
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the presenter's subscriptions; guarded because initViews may have returned before
    // creating it.
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
  }

}
