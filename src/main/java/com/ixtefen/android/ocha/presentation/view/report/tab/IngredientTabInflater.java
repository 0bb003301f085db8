/*
 * Builds an IngredientTabView with the two-tab multi-table layout inflated once and its child
 * views bound. init briefly makes this instance's notifier the current one, so registering this
 * object as a listener attaches it to that notifier; it then restores the previous notifier. On
 * its first run, onFinishInflate inflates the layout and fires the notifier. The notifier calls
 * onViewChanged, which looks up the tab headers, empty layout and no-data text and wires the tab
 * clicks. create runs this inflation itself before returning the view.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IngredientTabInflater extends IngredientTabView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public IngredientTabInflater(final Context context)
    {
        super(context);
        init();
    }

    public static IngredientTabView create(final Context context)
    {
        IngredientTabInflater i = new IngredientTabInflater(context);
        i.onFinishInflate();
        return i;
    }

    @Override
    public void onFinishInflate()
    {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_view_report_tab_multi_table, this);
            // The cast selects the HasViews overload, so child lookups in onViewChanged go through
            // internalFindViewById on this view.
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init()
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder)
    {
        this.headerFirstTab = ((OcTextView) finder.internalFindViewById(R.id.oc_tab_first));
        this.headerSecondTab = ((OcTextView) finder.internalFindViewById(R.id.oc_tab_second));
        this.emptyLayout = ((LinearLayout) finder.internalFindViewById(R.id.oc_layout_empty));
        this.noDataText = ((TextView) finder.internalFindViewById(R.id.oc_text_no_data));
        // A layout without this header leaves the field null and gets no click handler. Otherwise
        // a click switches tabs through showIngredientTab or showInventoryTab, which redraw from
        // the rows already stored.
        if (this.headerFirstTab != null) {
            this.headerFirstTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    IngredientTabInflater.this.showIngredientTab();
                }

            });
        }
        if (this.headerSecondTab != null) {
            this.headerSecondTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    IngredientTabInflater.this.showInventoryTab();
                }

            });
        }
    }

}
