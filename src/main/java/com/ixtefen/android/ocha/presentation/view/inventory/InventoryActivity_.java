/*
 * Wires the views of InventoryActivity to the ocha_activity_inventory layout, using
 * AndroidAnnotations. onCreate installs this instance as the view-changed listener, and each
 * setContentView call then triggers onViewChanged. onViewChanged looks up the views, attaches the
 * close handler and calls setupViews. It also routes one activity result to finishWithResult, and
 * Builder starts the screen from a context, activity or fragment.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;

public final class InventoryActivity_ extends InventoryActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanCache = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the duration of super.onCreate, so the registration
        // in initInjection goes to this activity's viewInjector. The previous notifier is then put
        // back.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // setContentView runs after the notifier is restored, so onViewChanged, and with it
        // setupViews, fires from here through viewInjector.
        setContentView(R.layout.ocha_activity_inventory);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    public static InventoryActivity_.Builder intent(Context context) {
        return new InventoryActivity_.Builder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Views are bound before setupViews, which uses recyclerView, actionBar and loadingView
        // right away.
        this.recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.inventory_tab_list));
        this.actionBar = ((OcActionBar) finder.internalFindViewById(R.id.oc_inventory_action_bar));
        this.loadingView = finder.internalFindViewById(R.id.oc_loading_spinner);
        this.detailContainer = ((FrameLayout) finder.internalFindViewById(R.id.inventory_detail_view));
        View view_oc_btn_back = finder.internalFindViewById(R.id.oc_btn_back);
        // The close handler is attached only when the layout has a back button with this id.
        if (view_oc_btn_back != null) {
            view_oc_btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InventoryActivity_.this.closeScreen();
                }
            });
        }
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Results for this request code go to finishWithResult; all others are ignored.
            case 14664:
                finishWithResult(resultCode);
                break;
            default:
                break;
        }
    }

    public static class Builder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<Builder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, InventoryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), this.intent, requestCode, this.lastOptions);
                    } else {
                        this.context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }

}
