/*
 * Connects a ProductPickerActivity subclass to its layout. onCreate registers with a private
 * notifier, runs the superclass setup and then sets the layout, which calls onViewChanged. There
 * the view pager, the search field, the select-all control and its icon, and several plain views
 * are looked up by id. One click handler is attached and initViews runs. The builder launches the
 * screen with no extras.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class LabelPrinterBondsActivity_ extends ProductPickerActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier fired after each setContentView overload; it drives onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while initInjection registers this activity and the
        // superclass onCreate runs. The previous notifier is restored right afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding is triggered by this call, not by the earlier part of onCreate.
        setContentView(R.layout.ocha_activity_label_printer_bonds);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return this.findViewById(resId);
    }

    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload sets the view first and then notifies, so lookups see the new hierarchy. A
     * second call rebinds everything and repeats initViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static LabelPrinterBondsActivityIntentBuilder intentBuilder(Context context) {
        return new LabelPrinterBondsActivityIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews sourceView) {
        this.actionBar = ((OcActionBar) sourceView.internalFindViewById(R.id.oc_action_bar));
        this.viewPager = ((OcViewPager) sourceView.internalFindViewById(R.id.oc_viewpager_category));
        this.searchEditText = ((OcEditText) sourceView.internalFindViewById(R.id.oc_search_input));
        // Stored without casts, so any view type in the layout fits these fields.
        this.selectAllButton = sourceView.internalFindViewById(R.id.oc_select_all);
        this.selectAllIcon = sourceView.internalFindViewById(R.id.oc_image_select_all);
        this.footerView = sourceView.internalFindViewById(R.id.oc_text_title_all);
        this.modeTabsView = sourceView.internalFindViewById(R.id.top_divider);
        this.loadingView = sourceView.internalFindViewById(R.id.oc_loading_spinner);
        this.emptyView = sourceView.internalFindViewById(R.id.label_printer_bond_container);
        // Only the select-all control gets a click handler, which calls toggleSelectAll. It is
        // skipped if the layout lacks that id.
        if (selectAllButton!= null) {
            selectAllButton.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        LabelPrinterBondsActivity_.this.toggleSelectAll();
                    }
                }
            );
        }
        // Runs after binding so initViews sees the assigned fields.
        initViews();
    }

    /**
     * Launch builder that carries no extras.
     */
    public static class LabelPrinterBondsActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<LabelPrinterBondsActivityIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LabelPrinterBondsActivityIntentBuilder(Context context) {
            super(context, LabelPrinterBondsActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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

    }

}
