/*
 * Concrete bill-duration notification screen: it binds the labels and OK button for the base class
 * and offers an intent builder to launch it. During onCreate its own notifier is installed as the
 * current one, so registerOnViewChangedListener attaches this activity; the previous notifier is
 * then restored. Each setContentView variant then fires onViewChanged. Because super.onCreate
 * queues the launching intent's table before the layout is set, refreshDisplay inside
 * onViewChanged already has an entry to show.
 */
package com.ixtefen.android.ocha.presentation.view.durationlimitsetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillDurationNotificationActivity_
  extends BaseDurationNotificationActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Calls onViewChanged on this activity each time a content view is set.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedInstances = new HashMap();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must surround bindExtras, because registration attaches to whichever notifier is
    // current at that moment.
    OnViewChangedNotifier previousContextAwareOnCreate = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    bindExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousContextAwareOnCreate);
    // The layout is set after super.onCreate so the pending-table queue is filled before views are
    // bound.
    setContentView(R.layout.oc_view_bill_duration);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  /**
   * Only registers for view callbacks; the table extras are read by the base class itself.
   */
  private void bindExtras(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    injectionHelper.notifyViewChanged(this);
  }
  
  /**
   * Entry point for callers: returns a builder that targets this activity.
   */
  public static BillDurationNotificationActivity_.BillDurationNotificationIntentBuilder intent(Context context)
  {
    return new BillDurationNotificationActivity_.BillDurationNotificationIntentBuilder(context);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    tableNameText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_table_name));
    durationText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_duration));
    {
      View view = hasViews.internalFindViewById(R.id.oc_btn_ok);
      // A layout without the OK button simply leaves no confirm handler.
      if (view != null)
      {
        view.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            BillDurationNotificationActivity_.this.advanceOrFinish();
          }
        });
      }
    }
    // Runs last because showNextTable writes to the two labels assigned above.
    refreshDisplay();
  }
  
  public static class BillDurationNotificationIntentBuilder
    extends ActivityIntentBuilder<BillDurationNotificationIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public BillDurationNotificationIntentBuilder(Context context)
    {
      super(context, BillDurationNotificationActivity_.class);
    }
    
    /**
     * Launch order: support fragment first, then platform fragment, then the context. A
     * non-activity context falls back to a plain start, so no result comes back. The
     * support-fragment path passes no launch options.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (supportFragment != null)
      {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null)
      {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else
      {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
