package com.ixtefen.android.ocha.commonui.widget.stickyheader;

/**
 * generic interface for entity which used to generate each individual holder
 */

public interface ViewTypeProvider {
  /**
   * The returned value is also used as the layout resource to inflate.
   */
  int getViewType(StickyHeaderAdapter adapter);
}
