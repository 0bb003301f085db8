/*
 * Builds the dual-screen settings view in code. Inflating the layout fires the notifier, which
 * calls onViewChanged. That call looks up the two switches and wires their listeners, so the
 * parent view's switch fields are set before anything else uses them.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DualScreenSettingLayout extends DualScreenSettingView implements HasViews, OnViewChangedListener {
    private boolean isViewInflated = false;
    private final OnViewChangedNotifier viewBinderHelper = new OnViewChangedNotifier();

    public DualScreenSettingLayout(Context context) {
        super(context);
        initViewBinding();
    }

    public static DualScreenSettingView createView(Context context) {
        DualScreenSettingLayout newView = new DualScreenSettingLayout(context);
        // The view is built in code rather than from XML, so the framework never calls
        // onFinishInflate. Calling it here is what inflates the layout and binds the switches.
        newView.onFinishInflate();
        return newView;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and adding duplicate
        // children.
        if (!this.isViewInflated) {
            this.isViewInflated = true;
            inflate(getContext(), R.layout.ds_view_setting_home, this);
            this.viewBinderHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initViewBinding() {
        // This view is registered with its own notifier by swapping that notifier in briefly, and
        // the previous global notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinderHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chooseImageSwitchStandby = (ChooseImageSwitchView) hasViews.internalFindViewById(R.id.btn_image_switch_standby);
        chooseImageSwitchViewBillPage = (ChooseImageSwitchView) hasViews.internalFindViewById(R.id.btn_image_switch_bill_page);
        setupImageSwitchListeners();
    }
}
