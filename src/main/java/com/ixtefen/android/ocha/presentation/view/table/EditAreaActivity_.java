/*
 * Hosts the area editing screen. onCreate reads the "areaId" and "defaultName" extras into the
 * TableAreaEditActivity fields, then inflates the layout. Its view-changed notification binds the
 * area widgets, attaches the two add-table click handlers and calls initViews. The activity also
 * receives the table form's result for request code 4099 and hands the returned table id and model
 * to onTableEdited. EditAreaActivityBuilder writes the same two extra keys that readIntentExtras
 * reads.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.view.table.model.TableModel;
import com.ixtefen.android.ocha.presentation.view.table.view.TablesLayout;
import com.ixtefen.android.ocha.presentation.view.table.view.TablesScrollView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class EditAreaActivity_ extends TableAreaEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Instance notifier installed by onCreate so that this activity registers as its listener.
     * Each setContentView overload then reaches onViewChanged through it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> extraObjects = new HashMap();

    public EditAreaActivity_()
    {
    }

    /**
     * The bundle parameter is not used. Registration goes to whichever notifier onCreate has just
     * installed, which is why this must run between the two replaceNotifier calls.
     */
    private void injectExtras(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    public static EditAreaActivityBuilder intent(Context context)
    {
        return new EditAreaActivityBuilder(context);
    }

    /**
     * Keys absent from the extras leave areaId and defaultName unchanged, and a null extras bundle
     * skips reading entirely.
     */
    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("areaId"))
                areaId = bundle.getString("areaId");
            if (bundle.containsKey("defaultName"))
                defaultName = bundle.getString("defaultName");
        }
    }

    /**
     * Lookup used by onViewChanged; it yields null for an id missing from the current layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The previous notifier is restored once super.onCreate returns, so the swap lasts only
        // for this activity's registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers onViewChanged and with it initViews, so areaId and defaultName are
        // already set when initViews runs.
        setContentView(com.ochapos.vn.R.layout.ocha_activity_edit_area);
    }

    @Override
    public void setContentView(int i)
    {
        // Because every overload notifies, onViewChanged, and initViews with it, runs again on any
        // later setContentView call.
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Only the fields are refreshed from the new intent; views built in initViews keep what
        // they already show.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // A view id not found in the layout leaves its field null.
        actionBar = (OcActionBar)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_action_bar);
        titleEditRow = (OcTitleEditRowView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_edit_area_name);
        emptyHint = hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_layout_empty);
        progressView = hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_loading_spinner);
        tablesLayout = (TablesLayout)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_tables_container);
        anchorView = hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_edit_area_container);
        tablesScrollView = (TablesScrollView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_scrollview_container);
        addCustomTableButton = hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_btn_bulk_add);
        addNumberedTableButton = hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_image_add_table);
        // Listeners are set only on buttons that exist in the layout. The null checks do not
        // extend to initViews.
        if (addNumberedTableButton != null)
            addNumberedTableButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    addNumberedTable();
                }

            });
        if (addCustomTableButton != null)
            addCustomTableButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    addCustomTable();
                }

            });
        // Runs only after all the fields are bound, because initViews uses them without null
        // checks.
        initViews();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        // The superclass sees every result first. This class then acts only on request code 4099
        // and ignores all others.
        super.onActivityResult(i, j, intent);
        switch (i)
        {
        default:
            break;

        case 4099:
            Bundle bundle;
            // A cancelled or empty result may carry no intent or no extras. The empty Bundle makes
            // both lookups return null instead of throwing.
            if (intent != null && intent.getExtras() != null)
                bundle = intent.getExtras();
            else
                bundle = new Bundle();
            // j is the result code, so onTableEdited can tell RESULT_OK from a cancel. The model
            // key matches the one TableFormActivity.saveTable writes its result under.
            onTableEdited(j, bundle.getString("EDIT_TABLE_ID"), (TableModel)bundle.getSerializable("EDIT_TABLE_INFO"));
            break;
        }
    }

    /**
     * Fills the intent for EditAreaActivity_; its setters chain through the extra call.
     */
    public static class EditAreaActivityBuilder extends ActivityIntentBuilder<EditAreaActivityBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public EditAreaActivityBuilder(Context context)
        {
            super(context, EditAreaActivity_.class);
        }

        /**
         * Launch order is support fragment, then platform fragment, then Activity context, so the
         * result goes to the first of these that is set. A non-Activity context cannot receive a
         * result, so startActivity is used there and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            {
                Fragment fragment = this.fragment;
                if (fragment != null)
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                else if (context instanceof Activity)
                    ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
                else
                    context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under "areaId", the key readIntentExtras looks for.
         */
        public EditAreaActivityBuilder setAreaId(String s1)
        {
            return super.extra("areaId", s1);
        }

        /**
         * Stored under "defaultName" and read into the defaultName field before initViews runs.
         */
        public EditAreaActivityBuilder setDefaultName(String s1)
        {
            return super.extra("defaultName", s1);
        }
    }

}
