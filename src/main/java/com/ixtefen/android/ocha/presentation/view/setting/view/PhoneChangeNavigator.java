package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.app.Activity;

/**
 * Where the phone-change flow goes once the owner's new phone is stored: the new-phone step ends
 * with RESULT_OK, which also closes the current-phone step that opened it (its onActivityResult),
 * so the owner is back on the settings screen.
 */
public final class PhoneChangeNavigator {

    private PhoneChangeNavigator() {
    }

    public static void onPhoneChanged(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
