/*
 * Shows a customer's name, mobile number and avatar on a screen whose action bar back button
 * closes the activity. The customer field must be set before setupViews runs, or only the back
 * button is wired. Views are found through findCachedView, which stores each view it finds in
 * viewCache so later lookups skip findViewById.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.UserProfile;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomerInfoActivity extends BaseOchaActivity {

  protected UserProfile customer;

  public void setupViews() {
    OcActionBar actionBar = (OcActionBar) findCachedView(R.id.oc_action_bar);
    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {
        // do nothing
      }

      @Override
      public void onBackClick() {
        finish();
      }
    });

    // With no customer, the rows and avatar keep whatever the layout shows by default.
    if (customer != null) {
      ((OcTitleContentRowView) findCachedView(R.id.oc_row_name)).setContent(customer.getName());
      ((OcTitleContentRowView) findCachedView(R.id.oc_row_mobile)).setContent(customer.getMobile());
      // Glide shows the placeholder until the avatar URL loads. It does not apply its own
      // transformation to the image.
      Glide.with((FragmentActivity) this)
          .load(customer.getAvatar())
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .placeholder(R.drawable.oc_ic_bd_avatar)
          .dontTransform()
          .into((ImageView) findCachedView(R.id.oc_image_avatar));
    }
  }

  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * A lookup that finds nothing is not cached, so a later call tries findViewById again; the
   * method returns null if the id is still absent.
   */
  public View findCachedView(int viewId) {
    Map<Integer, View> cache = viewCache;
    View view = cache.get(viewId);

    if (view == null) {
      View found = findViewById(viewId);
      if (found == null) {
        return null;
      }

      view = found;
      cache.put(viewId, found);
    }

    return view;
  }
}
