/*
 * Holds the data for one tab in the sticky-header list: a key, icon resource ids for the
 * unselected and selected states, and a label that the tab adapters read when binding. Its view
 * type is the same tab layout id that both tab adapters return.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs;

import com.ochapos.vn.R;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.AbstractStickyItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;

public class TabItem extends AbstractStickyItem {

    private String key;
    private int unselectedIcon;
    private int selectedIcon;
    private String text;
    /**
     * This starts false, but the only constructor sets it to true, so isSelectable returns true
     * for every item built.
     */
    private boolean selectable = false;

    public TabItem(String key, int unselectedIcon, int selectedIcon, String text) {
        super();
        this.key = key;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        this.text = text;
        this.selectable = true;
    }

    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return R.layout.ocha_tab_item_common;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    public String getKey() {
        return key;
    }

    public int getUnselectedIcon() {
        return unselectedIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getText() {
        return text;
    }
}
