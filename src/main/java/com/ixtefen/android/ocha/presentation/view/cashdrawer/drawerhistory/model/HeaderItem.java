/*
 * Holds the optional title and description of a drawer history section header. It reports the
 * header layout id that HeaderAdapter also returns, and that adapter hides whichever text is null
 * or empty.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.model;

import com.ixtefen.android.ocha.commonui.widget.stickyheader.AbstractStickyItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ochapos.vn.R;

public class HeaderItem extends AbstractStickyItem {

    /**
     * Both fields start null, and HeaderAdapter treats null the same as an empty string.
     */
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_drawer_history_header;
    }
}
