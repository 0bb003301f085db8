/*
 * Concrete duration-limit screen that feeds the base activity its starting limit and views. The
 * limit is read from the "mDurationLimit" extra before base onCreate runs. Setting the layout then
 * triggers onViewChanged, which finds five views, wires the two mode buttons and calls initViews.
 * The nested builder's durationLimit method writes that same extra, so a caller can chain intent,
 * durationLimit and startForResult, then read "DURATION_LIMIT" from the result. setIntent re-reads
 * the extra, keeping durationLimit in step with the latest intent.
 */
package com.ixtefen.android.ocha.presentation.view.durationlimitsetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetDurationLimitActivity_
  extends BaseDurationLimitActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedInstances = new HashMap();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this activity's notifier current while bindExtras registers the listener, then
    // restores the previous one.
    OnViewChangedNotifier previousContextAwareOnCreate = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    bindExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousContextAwareOnCreate);
    // The layout is set after extras are injected, so initViews sees the passed limit rather than
    // the default 0.
    setContentView(R.layout.ocha_activity_set_duration_limit);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  /**
   * Registers for view callbacks and loads the starting limit from the launch intent.
   */
  private void bindExtras(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each content change re-runs onViewChanged, which calls initViews again and adds another text
    // watcher to the amount field.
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
  public static SetDurationLimitActivity_.SetDurationLimitIntentBuilder intent(Context context)
  {
    return new SetDurationLimitActivity_.SetDurationLimitIntentBuilder(context);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // All five fields must be set before initViews, which uses each one without a null check.
    disabledButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_btn_disabled));
    customButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_btn_custom));
    amountEdit = ((OcEditText) hasViews.internalFindViewById(R.id.oc_edit_amount));
    actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
    amountContainer = hasViews.internalFindViewById(R.id.oc_edit_amount_container);
    // Mode buttons get click handlers only if the layout contains them.
    if (customButton != null)
    {
      customButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          selectCustomMode();
        }
      });
    }
    if (disabledButton != null)
    {
      disabledButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          selectDisabledMode();
        }
      });
    }
    // Runs after every view lookup so the starting mode matches durationLimit.
    initViews();
  }
  
  /**
   * A missing bundle or key leaves durationLimit unchanged; it starts at 0, which means disabled
   * mode.
   */
  private void injectExtras()
  {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null)
    {
      if (extras_.containsKey("mDurationLimit")) {
        durationLimit = extras_.getInt("mDurationLimit");
      }
    }
  }
  
  /**
   * Re-reads the limit from the new intent. This alone does not refresh the views already shown.
   */
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    injectExtras();
  }
  
  public static class SetDurationLimitIntentBuilder
    extends ActivityIntentBuilder<SetDurationLimitIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public SetDurationLimitIntentBuilder(Context context)
    {
      super(context, SetDurationLimitActivity_.class);
    }
    
    /**
     * Same launch order as the other builders: support fragment, then fragment, then context. Only
     * an activity context can deliver a result back.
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
    
    /**
     * Stores the starting limit under the key that injectExtras reads; it is returned later under
     * "DURATION_LIMIT".
     */
    public SetDurationLimitActivity_.SetDurationLimitIntentBuilder durationLimit(int durationLimit)
    {
      return super.extra("mDurationLimit", durationLimit);
    }
  }
}
