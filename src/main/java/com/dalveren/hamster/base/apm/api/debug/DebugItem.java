package com.dalveren.hamster.base.apm.api.debug;

import android.view.View;

/**
 * One entry of the debug view: a title and what a tap on it does.
 */
public final class DebugItem {
    private final String title;
    private final View.OnClickListener onClick;

    public DebugItem(String title, View.OnClickListener onClick) {
        this.title = title;
        this.onClick = onClick;
    }

    public final String getTitle() {
        return title;
    }

    public final View.OnClickListener getOnClick() {
        return onClick;
    }
}
