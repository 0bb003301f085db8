/*
 * Builds a MemberPointSettingLayout that inflates its own layout into itself once and applies
 * permissions when its views are ready. The constructor registers the instance as a view-change
 * listener, inflation notifies it, and onViewChanged then calls applyPermissions.
 */
package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberPointSystemSettingView extends MemberPointSettingLayout
        implements HasViews, OnViewChangedListener
{
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public MemberPointSystemSettingView(Context context) {
        super(context);
        init();
    }

    /**
     * A view created with new gets no inflate callback from the framework, so build calls
     * onFinishInflate itself to load the layout.
     */
    public static MemberPointSettingLayout build(Context context) {
        MemberPointSystemSettingView instance = new MemberPointSystemSettingView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation when both build and the framework call this method.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_view_member_point_system_setting, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Briefly installs this view's notifier so the static registration lands on it, then puts
        // the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        applyPermissions();
    }
}
