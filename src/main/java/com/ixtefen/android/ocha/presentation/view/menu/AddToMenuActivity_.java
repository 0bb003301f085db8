/*
 * Wires the add-to-menu screen's launch extras, views and click handlers onto its base activity
 * through the AndroidAnnotations view-change notifier, and offers a builder for starting it. In
 * onCreate the extras are read first and the layout is set last. Setting content fires
 * onViewChanged, which binds the fields, attaches the click handlers and finally calls setupViews,
 * so the base class sees bound views and the caller's cell index and limit. onActivityResult
 * unpacks the create screens' results and hands each id to the matching base handler.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class AddToMenuActivity_ extends AddToMenuBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by the setContentView overrides; onCreate installs it while this activity registers
     * itself as a listener on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this activity's notifier around super.onCreate makes the listener
        // registration in initExtras_ attach to onViewChangedNotifier_; the previous notifier is
        // put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before the layout exists, so cellIndex and maxSelection already hold the
        // caller's values when setupViews runs from onViewChanged.
        initExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires onViewChanged and with it setupViews.
        setContentView(R.layout.ocha_activity_add_to_menu);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void initExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the parent call, so views are bound against
        // the new content and onViewChanged, with setupViews, runs again on every call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder's cellIndex and emptyCells setters store the CELL_INDEX and EMPTY_CELLS extras
     * that injectExtras_ reads back.
     */
    public static AddToMenuActivity_ .AddToMenuActivityBuilder createBuilder(Context context) {
        return new AddToMenuActivity_ .AddToMenuActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current layout; these fields are
        // not null-checked here.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        viewPager = ((OcViewPager) hasViews.internalFindViewById(R.id.oc_viewpager_category));
        searchInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_search_input));
        topDivider = ((View) hasViews.internalFindViewById(R.id.top_divider));
        selectAllView = ((View) hasViews.internalFindViewById(R.id.oc_select_all));
        selectAllImage = ((View) hasViews.internalFindViewById(R.id.oc_image_select_all));
        selectAllTitle = ((View) hasViews.internalFindViewById(R.id.oc_text_title_all));
        menusButtons = ((View) hasViews.internalFindViewById(R.id.menus_buttons));
        clearSearchButton = ((View) hasViews.internalFindViewById(R.id.oc_clear_search));
        contentContainer = ((View) hasViews.internalFindViewById(R.id.content_container));
        {
            View view = ((View) hasViews.internalFindViewById(R.id.oc_btn_create_item));
            View view_ = ((View) hasViews.internalFindViewById(R.id.oc_btn_create_discount));
            View view__ = ((View) hasViews.internalFindViewById(R.id.oc_btn_create_surcharge));
            // The null checks let a layout without these buttons still load; each button calls the
            // base class's matching open method.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddToMenuActivity_ .this.openEditItem();
                    }

                }
                );
            }
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddToMenuActivity_ .this.openEditDiscount();
                    }

                }
                );
            }
            if (view__!= null) {
                view__.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddToMenuActivity_ .this.openEditSurcharge();
                    }

                }
                );
            }
        }
        if (selectAllView!= null) {
            selectAllView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddToMenuActivity_ .this.toggleSelectAll();
                }

            }
            );
        }
        if (clearSearchButton!= null) {
            clearSearchButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddToMenuActivity_ .this.clearSearchInput();
                }

            }
            );
        }
        // Runs last so setupViews sees every bound field and attached handler.
        setupViews();
    }

    /**
     * Only keys present in the extras overwrite the fields, so a launch without EMPTY_CELLS keeps
     * maxSelection at its default of 60 and one without CELL_INDEX keeps cellIndex at 0.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("CELL_INDEX")) {
                cellIndex = extras_.getInt("CELL_INDEX");
            }
            if (extras_.containsKey("EMPTY_CELLS")) {
                maxSelection = extras_.getInt("EMPTY_CELLS");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent re-reads both extras; views are not rebound and setupViews is not
        // re-run here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class AddToMenuActivityBuilder
        extends ActivityIntentBuilder<AddToMenuActivity_ .AddToMenuActivityBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public AddToMenuActivityBuilder(Context context) {
            super(context, AddToMenuActivity_ .class);
        }

        public AddToMenuActivity_ .AddToMenuActivityBuilder cellIndex(int cellIndex) {
            return super.extra("CELL_INDEX", cellIndex);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AddToMenuActivity_ .AddToMenuActivityBuilder emptyCells(int emptyCells) {
            return super.extra("EMPTY_CELLS", emptyCells);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches a constant in the base class used by its open methods. A null
        // Intent or missing extras is replaced by an empty Bundle, so the id passed on is null
        // instead of throwing. resultCode is checked by the handler, not here, and unknown request
        // codes fall through the switch.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ITEM_EDITED:
                Bundle bundleData_ = ((data == null)||(data.getExtras() == null))?new Bundle():data.getExtras();
                String itemId = bundleData_.getString("ITEM_ID");
                onItemEdited(resultCode, itemId);
                break;
            case REQUEST_CODE_DISCOUNT_EDITED:
                Bundle bundleData__ = ((data == null)||(data.getExtras() == null))?new Bundle():data.getExtras();
                String discountId = bundleData__.getString("DISCOUNT_ID");
                onDiscountEdited(resultCode, discountId);
                break;
            case REQUEST_CODE_SURCHARGE_EDITED:
                Bundle bundleData = ((data == null)||(data.getExtras() == null))?new Bundle():data.getExtras();
                String surchargeId = bundleData.getString("SURCHARGE_ID");
                onSurchargeEdited(resultCode, surchargeId);
                break;
        }
    }

}
