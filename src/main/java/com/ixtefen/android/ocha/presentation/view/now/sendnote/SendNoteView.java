/*
 * Marker view contract for the note screen; it declares nothing beyond BaseView.
 */
package com.ixtefen.android.ocha.presentation.view.now.sendnote;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface SendNoteView
        extends BaseView {
}
