/*
 * Opens the address editor with its address and location-node list taken from the launching
 * intent, and wires AndroidAnnotations view callbacks around the AddressEditActivity lifecycle.
 * onCreate makes this activity's notifier current, reads the extras, registers itself, runs
 * super.onCreate, restores the previous notifier and only then sets the layout. Every
 * setContentView overload fires notifyViewChanged, which calls onViewChanged and so setupViews
 * after the fields are filled. setIntent rereads the extras, and a result under request code 21 is
 * handed to onLocationNodeSelected. The nested builder stores the extras under the same keys the
 * reader expects.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MemberAddressActivity_ extends AddressEditActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Collects the listeners registered while it is the current notifier during onCreate, and
     * calls them each time a content view is set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // The static registration below goes to whichever notifier is current, so this one must be
        // installed first. The returned previous notifier is put back after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectFromBundle(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout triggers notifyViewChanged, so setupViews runs here, after address
        // and locationNodes already hold the intent's values.
        setContentView(R.layout.ocha_activity_member_address);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    /**
     * Fills address and locationNodes from the intent before super.onCreate, then adds this
     * activity as a listener of the current notifier.
     */
    private void injectFromBundle(Bundle bundle) {
        clearChildNodeSelection();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    public static MemberAddressActivityIntentBuilder intentBuilder(Context context) {
        return new MemberAddressActivityIntentBuilder(context);
    }

    /**
     * Copies each extra only when its key is present, so a field keeps its previous value when the
     * caller left it out, and nothing changes when there are no extras. The list is read as a raw
     * ArrayList of whatever was serialized.
     */
    private void clearChildNodeSelection() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mAddress")) {
                this.address = (Address) extras_.getSerializable("mAddress");
            }
            if (extras_.containsKey("mLocationNodes")) {
                this.locationNodes = (ArrayList) extras_.getSerializable("mLocationNodes");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Rereads the extras so a later intent replaces address and locationNodes.
        super.setIntent(newIntent);
        clearChildNodeSelection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 is handled here; other codes are left to the superclass call above.
        if (requestCode == 21) {
            Bundle extras_;
            // A missing result intent or missing extras becomes an empty bundle. The selected node
            // then arrives as null instead of failing, and resultCode tells the handler what
            // happened.
            if (data == null || data.getExtras() == null) {
                extras_ = new Bundle();
            } else {
                extras_ = data.getExtras();
            }
            onLocationNodeSelected(resultCode, (LocationNode) extras_.getSerializable("SELECTED_LOCATION_NODE"));
        }
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        setupViews();
    }

    public static class MemberAddressActivityIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<MemberAddressActivityIntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public MemberAddressActivityIntentBuilder(Context context) {
            super(context, MemberAddressActivity_.class);
        }

        public MemberAddressActivityIntentBuilder setAddress(Address address) {
            return super.extra("mAddress", address);
        }

        public MemberAddressActivityIntentBuilder setLocationNodes(ArrayList<LocationNode> arrayList) {
            return super.extra("mLocationNodes", arrayList);
        }

        /**
         * Starts through the first available host: a support fragment, then a platform fragment,
         * then an Activity context via ActivityCompat. Any other context gets a plain
         * startActivity, so no result is delivered and requestCode goes unused.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment fragment = this.fragmentSupport_;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment2 = this.fragment_;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }
    }
}
