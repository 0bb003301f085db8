/*
 * Custom view that inflates oc_view_printer_tab into itself and binds four of its children into
 * PrinterSettingsView fields. Each constructor registers the view with its own notifier.
 * onFinishInflate then inflates the layout once and fires the notifier, whose callback
 * onViewChanged assigns the list, switch, container and mode row before calling initList.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.vn.R;

public final class PrinterConfigTabView_ extends PrinterSettingsView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Stops the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public PrinterConfigTabView_(Context context) {
        super(context);
        init();
    }

    public PrinterConfigTabView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrinterConfigTabView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Children are inflated and bound before the superclass onFinishInflate, so they exist
            // when it runs.
            inflate(getContext(), R.layout.oc_view_printer_tab, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The swap and restore around registration make this view listen only to its own notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews sourceView) {
        this.printerList = ((RecyclerView) sourceView.internalFindViewById(R.id.oc_recyclerview_bluetooth));
        this.bluetoothSwitch = ((SwitchCompat) sourceView.internalFindViewById(R.id.oc_switch_bluetooth));
        this.printerContainer = ((LinearLayout) sourceView.internalFindViewById(R.id.oc_layout_bluetooth_enable));
        this.printerModeRow = ((OcTitleContentRowView) sourceView.internalFindViewById(R.id.oc_text_printer_mode_bluetooth));
        // Runs after the four fields are set, so initList can use them.
        initList();
    }

}
