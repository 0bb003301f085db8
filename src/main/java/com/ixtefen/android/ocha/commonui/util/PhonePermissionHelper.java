package com.ixtefen.android.ocha.commonui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the phone permission (READ_PHONE_STATE), which the device identity needs, and reads
 * the answer.
 */
public final class PhonePermissionHelper {

    public interface Callback {
        void onResult(boolean granted);
    }

    private static final int REQUEST_CODE = 4301;

    private PhonePermissionHelper() {
    }

    public static void request(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
    }

    public static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers the callback for the result of request; results of other requests are left alone.
     */
    public static void handleRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, Callback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        callback.onResult(granted);
    }
}
