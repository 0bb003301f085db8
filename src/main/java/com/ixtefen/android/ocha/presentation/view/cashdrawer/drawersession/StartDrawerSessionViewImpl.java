/*
 * Inflates the start-session layout into StartDrawerSessionView, binds its three child views by id
 * and then runs setUpViews, using the AndroidAnnotations view-change notifier. The constructor
 * only registers for the notification, while create also inflates and binds at once.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartDrawerSessionViewImpl extends StartDrawerSessionView implements HasViews, OnViewChangedListener {
    /**
     * Ensures the layout is inflated and bound only once, even if onFinishInflate is called again.
     */
    private boolean inflated_ = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public StartDrawerSessionViewImpl(Context context) {
        super(context);
        initInjection();
    }

    public static StartDrawerSessionView create(Context context) {
        StartDrawerSessionViewImpl view = new StartDrawerSessionViewImpl(context);
        // Constructing in code does not trigger onFinishInflate, so create calls it to inflate and
        // bind right away.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.ocha_view_start_drawer_session, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initInjection() {
        // Temporarily makes viewHelper the current notifier so the registration below attaches
        // this view to it, then restores the previous notifier.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation, so these lookups find the inflated children before setUpViews uses
        // them.
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        priceRow = (OcTitlePriceEditRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_edit_starting_cash);
        startButton = (OcButton) hasViews.internalFindViewById(R.id.oc_btn_drawer);
        setUpViews();
    }
}
