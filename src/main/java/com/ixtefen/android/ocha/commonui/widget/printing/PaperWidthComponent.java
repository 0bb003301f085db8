/*
 * A Column whose width is set by the narrow-printing flag, choosing between the same two widths
 * the other printing components use.
 */
package com.ixtefen.android.ocha.commonui.widget.printing;

import com.ixtefen.receiptprintservice.markup.component.Column;

public class PaperWidthComponent extends Column{
    @Override
    public void setNarrow(boolean isNarrowPrinting) {
        if (isNarrowPrinting) {
            this.width = 384;
        } else {
            this.width = 576;
        }
    }
}
