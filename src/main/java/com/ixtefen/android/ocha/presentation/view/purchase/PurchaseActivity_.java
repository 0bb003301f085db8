/*
 * Adds view binding and launching to PurchaseActivity. In onCreate, annotationHelper is made the
 * current notifier while this activity registers as its listener, and the previous notifier is put
 * back afterwards. Setting the layout triggers onViewChanged, which looks up the tab list, detail
 * container and spinner, wires the back button to handleBackPress and then calls setupViews.
 * onActivityResult passes results for request code 32 to finishWithResult. IntentBuilder carries
 * no extras and only picks which component starts the screen.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class PurchaseActivity_
  extends PurchaseActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Each setContentView overload notifies this helper, so the views are bound again and setupViews
   * runs after any layout change.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> componentMap = new HashMap();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The tab list and detail view are built only once this call reaches onViewChanged.
    setContentView(R.layout.ocha_activity_purchase);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void initInjector(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.tabList = ((RecyclerView)hasViews.internalFindViewById(R.id.purchase_tab_list));
    this.detailContainer = ((FrameLayout)hasViews.internalFindViewById(R.id.purchase_detail_view));
    this.loadingSpinner = hasViews.internalFindViewById(R.id.oc_loading_spinner);
    View backButton = hasViews.internalFindViewById(R.id.oc_btn_back);
    // The layout may lack a back button, and then no click handler is set.
    if (backButton != null) {
      backButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PurchaseActivity_.this.handleBackPress();
        }
      });
    }
    // This must come after the three fields are assigned, since setupViews and the selectTab(0)
    // call inside it use them.
    setupViews();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // super runs for every result, and only request code 32 reaches finishWithResult.
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 32) {
      finishWithResult(resultCode);
    }
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, PurchaseActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      androidx.fragment.app.Fragment localSupportFragment = this.supportFragment;
      // Launch target in order of preference: support fragment, then platform fragment, then the
      // context.
      if (localSupportFragment != null)
      {
        localSupportFragment.startActivityForResult(this.intent, requestCode);
      }
      else
      {
        Fragment localFragment = this.fragment;
        if (localFragment != null)
        {
          localFragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        }
        else
        {
          Context localContext = this.context;
          if ((localContext instanceof Activity)) {
            ActivityCompat.startActivityForResult((Activity)localContext, this.intent, requestCode, this.lastOptions);
          } else {
            // A context that is not an Activity is started without a request code, so
            // onActivityResult never sees a result from it.
            localContext.startActivity(this.intent, this.lastOptions);
          }
        }
      }
      return new PostActivityStarter(this.context);
    }
  }
}
