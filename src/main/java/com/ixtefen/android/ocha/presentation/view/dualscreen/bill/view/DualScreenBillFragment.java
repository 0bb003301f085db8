/*
 * Shows the bill content on a secondary Display. The factory gives the fragment an android
 * Presentation for that display and a prebuilt content view. onCreateDialog returns that
 * Presentation as the dialog, and onCreateView returns the prebuilt view. show lets an instance be
 * shown only once. After onDestroyView the content reference is null, so selectItem does nothing.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import android.app.Dialog;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.DualScreenBillLayout;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.OcDualScreenBillView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DualScreenBillFragment extends DialogFragment {

    public static final Factory FACTORY = new Factory();

    public static final class Factory {

        private Factory() {
        }

        /**
         * create is the only place that sets presentation and billContent. A fragment constructed
         * any other way has neither.
         */
        public final DualScreenBillFragment create(final Context context, final Display display) {
            final DualScreenBillFragment fragment = new DualScreenBillFragment();
            fragment.presentation = new Presentation(context, display, fragment.getTheme());

            // The content is built on the Presentation's context, switched to the app's language,
            // so resources resolve for the external display in that language.
            fragment.billContent = DualScreenBillLayout.build(CommonUtils
                .switchLanguageContext(fragment.presentation.getContext(), OchaApp.getInstance().getLanguage()));
            return fragment;
        }
    }

    private Presentation presentation;
    private OcDualScreenBillView billContent;
    private boolean shown;

    public Map<Integer, View> viewsById = new LinkedHashMap<>();


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AppLogger.INSTANCE.log("DualScreenBillFragment", "onCreateDialog");
        // Brought back by the system from saved state, the fragment has no Presentation: it shows
        // no dialog and removes itself, and the host shows a new one from the factory.
        if (presentation == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
        return presentation;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        AppLogger.INSTANCE.log("DualScreenBillFragment", "createView");
        return billContent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.INSTANCE.log("DualScreenBillFragment", "destroyView");

        // Dropping the reference keeps selectItem from reaching a detached view after the view is
        // destroyed.
        billContent = null;
        clearViewCache();
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        AppLogger.INSTANCE.log("DualScreenBillFragment", "show fragment, " + this.shown);
        // shown is never cleared in this class. Once show has run, later calls on the same
        // instance are ignored, even after a dismiss.
        if (shown) {
            return;
        }

        shown = true;
        super.show(manager, tag);
    }

    @Override
    public Context getContext() {
        AppLogger.INSTANCE.log("DualScreenBillFragment",
            "getContext, presentation context:" + presentation.getContext());
        return presentation.getContext();
    }

    public final void selectItem(final int viewType) {
        // Forwards the view type only while content exists.
        OcDualScreenBillView ocDualScreenBillView = billContent;
        if (ocDualScreenBillView != null) {
            ocDualScreenBillView.setViewType(viewType);
        }
    }

    public void clearViewCache() {
        viewsById.clear();
    }
}
