/*
 * Concrete HostConnectionLayout that inflates the connection settings layout into itself and wires
 * the connected-devices row to showConnectedDevices. build() constructs it and calls
 * onFinishInflate directly, which inflates once and notifies annotationHelper. The notifier then
 * calls onViewChanged, where the click listener is attached.
 */
package com.ixtefen.android.ocha.presentation.view.connection;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HostConnectionLayoutImpl extends HostConnectionLayout implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public HostConnectionLayoutImpl(Context context) {
        super(context);
        init();
    }

    public static HostConnectionLayout build(Context context) {
        HostConnectionLayoutImpl layout = new HostConnectionLayoutImpl(context);
        layout.onFinishInflate();
        return layout;
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag stops a second onFinishInflate from adding the layout twice.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), com.ochapos.vn.R.layout.ocha_view_setting_connection, this);
            this.annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this view's own notifier just long enough to register as its listener, then
        // puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View connectedDevicesRow = hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_row_connected_devices);
        if (connectedDevicesRow != null) {
            connectedDevicesRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HostConnectionLayoutImpl.this.showConnectedDevices();
                }
            });
        }
    }
}
