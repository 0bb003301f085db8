package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the rounding layout into itself and binds its two rows and their clicks.
 */
public final class RoundingSettingViewImpl extends RoundingSettingView implements HasViews, OnViewChangedListener {
  private boolean viewInflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public RoundingSettingViewImpl(Context context) {
    super(context);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * A view built in code is never inflated from XML, so onFinishInflate is called here.
   */
  public static RoundingSettingView build(Context context) {
    RoundingSettingViewImpl view = new RoundingSettingViewImpl(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.ocha_view_setting_rounding, this);
      viewNotifier.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    roundingTypeRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_rounding_type);
    roundingIntervalRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_rounding_interval);
    if (roundingTypeRow != null) {
      roundingTypeRow.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          RoundingSettingViewImpl.this.openModePicker();
        }
      });
    }
    if (roundingIntervalRow != null) {
      roundingIntervalRow.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          RoundingSettingViewImpl.this.openIntervalPicker();
        }
      });
    }
    setupViews();
  }
}
