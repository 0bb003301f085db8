/*
 * Builds a DeviceItemView in code: it inflates the row layout into itself and then looks up the
 * name, status and icon views. Construction registers the instance with its own notifier. create
 * runs onFinishInflate once, and that inflation triggers onViewChanged, which fills the view
 * fields bind needs.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceItemViewImpl extends DeviceItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called again.
     */
    private boolean initialized = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public DeviceItemViewImpl(Context context) {
        super(context);
        initAnnotations();
    }

    public static DeviceItemView create(Context context) {
        DeviceItemViewImpl instance = new DeviceItemViewImpl(context);
        // A view built in code never gets onFinishInflate from an inflater, so it is called here
        // to inflate and bind the child views before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The notifier fires only on the first call, after the layout is in place, so the lookups
        // in onViewChanged find the children.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.ocha_item_bluetooth_device, this);
            viewHelper.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Swaps this view's notifier in as the current one just long enough to register the
        // listener, then restores the previous one so other views are not affected.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The casts assume the ocha_item_bluetooth_device layout uses these view types for these
        // ids.
        this.nameText = (OcTextView) finder.internalFindViewById(R.id.oc_text_device_name);
        this.statusText = (OcTextView) finder.internalFindViewById(R.id.oc_text_device_status);
        this.iconView = (ImageView) finder.internalFindViewById(R.id.oc_image);
    }

}
