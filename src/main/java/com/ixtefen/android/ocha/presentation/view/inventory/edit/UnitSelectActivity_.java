/*
 * Binds the unit selection screen onto UnitSelectBaseActivity and reads its launch extras. Before
 * super.onCreate it copies the units array, the selected StockUnit, unitCid and selectedText into
 * the base fields. Setting the layout then runs onViewChanged, which binds the action bar, radio
 * group and spinner, wires the manage button to onManageClick, and calls setupViews. IntentBuilder
 * supplies units, the selected unit and unitCid.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class UnitSelectActivity_ extends UnitSelectBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceMap = new HashMap<>();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    // readExtras runs here, before super.onCreate and before the layout is set, so setupViews can
    // build its choices from the extras.
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Restoring the previous notifier first keeps later registrations off viewInjector. This call
    // then triggers the binding in onViewChanged.
    setContentView(R.layout.ocha_activity_select_unit);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
  }

  private void initInjection(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  public static UnitSelectActivity_.IntentBuilder intent(Context context) {
    return new UnitSelectActivity_.IntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews processor) {
    actionBar = (OcActionBar) processor.internalFindViewById(R.id.oc_action_bar);
    radioGroup = (RadioGroup) processor.internalFindViewById(R.id.oc_radio_group);
    loadingSpinner = processor.internalFindViewById(R.id.oc_loading_spinner);
    // The manage button is not kept in a field. It is wired to onManageClick only when the layout
    // contains that id.
    View view_btn_manage = processor.internalFindViewById(R.id.oc_btn_manage);
    if (view_btn_manage!= null) {
      view_btn_manage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UnitSelectActivity_.this.onManageClick();
        }
      });
    }
    setupViews();
  }

  private void readExtras() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    // Absent keys leave the fields at null. A null extras bundle skips all four keys.
    if (extras_!= null) {
      if (extras_.containsKey("units")) {
        units = extras_.getStringArray("units");
      }
      if (extras_.containsKey("selectedUnit")) {
        // The stored value is cast to StockUnit, so a serializable of any other type under this
        // key throws ClassCastException.
        selectedUnit = (StockUnit) extras_.getSerializable("selectedUnit");
      }
      if (extras_.containsKey("unitCid")) {
        unitCid = extras_.getString("unitCid");
      }
      // IntentBuilder has no setter for selectedText, so this field is set only when the launching
      // intent carries that key itself.
      if (extras_.containsKey("selectedText")) {
        selectedText = extras_.getString("selectedText");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Refreshes the four fields only; the radio group built by setupViews is left unchanged.
    readExtras();
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<UnitSelectActivity_.IntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, UnitSelectActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // The launch is tried through the support fragment first, without an options bundle, then
      // the platform fragment, then an Activity via ActivityCompat. A non-Activity context starts
      // the screen without a result.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    public UnitSelectActivity_.IntentBuilder units(String[] units_) {
      return super.extra("units", units_);
    }

    /**
     * stockUnit stores the serializable StockUnit under selectedUnit, and unitId stores its value
     * under unitCid, which are the keys readExtras reads back.
     */
    public UnitSelectActivity_.IntentBuilder stockUnit(StockUnit selectedUnit_) {
      return super.extra("selectedUnit", selectedUnit_);
    }

    public UnitSelectActivity_.IntentBuilder unitId(String unitCid_) {
      return super.extra("unitCid", unitCid_);
    }
  }
}
