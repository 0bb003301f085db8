package com.ixtefen.android.ocha.commonui.widget.stickyheader;

/**
 * template for data item
 */

public interface StickyItemData {
}
