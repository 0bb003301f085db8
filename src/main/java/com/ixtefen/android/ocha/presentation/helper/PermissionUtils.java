package com.ixtefen.android.ocha.presentation.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ochapos.vn.R;

public class PermissionUtils {

    /**
     * The request codes must stay distinct, because results are matched back to a permission by
     * its code.
     */
    public enum Permissions {
        CAMERA(android.Manifest.permission.CAMERA, 0x0001),
        READ_STORAGE(android.Manifest.permission.READ_EXTERNAL_STORAGE, 0x0002),
        WRITE_STORAGE(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 0x0003),
        BLUETOOTH_RELATED_COARSE(android.Manifest.permission.ACCESS_COARSE_LOCATION, 0x0004),
        BLUETOOTH_RELATED_FINE(android.Manifest.permission.ACCESS_FINE_LOCATION, 0x0005),
        // API level 31 +
        BLUETOOTH_SCAN(android.Manifest.permission.BLUETOOTH_SCAN, 0x0006),
        BLUETOOTH_CONNECT(android.Manifest.permission.BLUETOOTH_CONNECT, 0x0007);

        private final String permission;
        private final int requestCode;

        Permissions(String permission, int requestCode) {
            this.permission = permission;
            this.requestCode = requestCode;
        }

        public String getPermission() {
            return permission;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    //controls whether the rationale dialog has been shown to the user
    public static boolean rationaleShown;

    //the step requireBluetoothScan held back while it asks, for the screen that gets the result to run
    public static rx.functions.Func0<Void> pendingBluetoothStep;

    /**
     * Check if some permission has been granted
     */
    public static boolean isGranted(Context context, Permissions permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when called with no permissions at all.
     */
    public static boolean areAllGranted(Context context, Permissions... permissions) {
        for (Permissions permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Request the given permission, showing the rationale dialog first when the system asks for one.
     */
    public static void requestPermission(Activity context, Permissions permission) {
        // permission is not granted, we then start the request permission action
        String permissionWording = permission.getPermission();
        AppLog.logDebug("Permission has NOT been granted. Requesting permission.");

        // When a rationale is needed, the request is sent only if the user accepts the dialog;
        // choosing "later" sends nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permissionWording)) {
            rationaleShown = true;
            showRationaleDialog(context, R.string.oc_button_ok, (dialog, which) -> {
                ActivityCompat.requestPermissions(context, new String[]{permissionWording}, permission.getRequestCode());
            });
        } else {
            rationaleShown = false;
            ActivityCompat.requestPermissions(context, new String[]{permissionWording}, permission.getRequestCode());
        }
    }


    public static void requestPermissions(Activity activity, int requestCode, Permissions... permissions) {
        // no permission is send over
        if (permissions.length <= 0) {
            return;
        }

        AppLog.logDebug("Permission has NOT been granted. Requesting permission.");

        String[] permissionStrings = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            permissionStrings[i] = permissions[i].permission;
        }

        // Only the first permission that needs a rationale triggers the dialog, and accepting it
        // requests the whole set under one request code.
        for (Permissions permission : permissions) {
            String permissionString = permission.getPermission();

            // as soon as any permission needs a rationale, show it once and request all from there
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionString)) {
                rationaleShown = true;
                showRationaleDialog(activity, R.string.oc_button_ok, (dialog, which) -> {
                    ActivityCompat.requestPermissions(activity, permissionStrings, requestCode);
                });
                return;
            }
        }

        rationaleShown = false;

        // we simply request the permission
        ActivityCompat.requestPermissions(activity, permissionStrings, requestCode);
    }

    private static void showRationaleDialog(Context context, int buttonTitle, MaterialDialog.SingleButtonCallback onAllowAccess) {
        MaterialDialog rationaleDialog = new MaterialDialog.Builder(context)
            .content(R.string.oc_label_permission_rationale)
            .positiveText(buttonTitle)
            .negativeText(R.string.oc_button_later)
            .onPositive(onAllowAccess)
            .build();

        MessageHelper.showImmersiveDialog(rationaleDialog);
    }


    /**
     * Return whether all requested permissions have been granted.
     */
    public static boolean onRequestPermissionsResult(final Activity activity, String[] permissions, int[] grantResults) {
        // An empty result array, as delivered when a request is interrupted, counts as not
        // granted.
        if (grantResults.length < 1) {
            return false;
        }

        // Stops at the first denial, so at most one settings dialog is shown per result.
        for (int i = 0; i < permissions.length; i++) {
            int result = grantResults[i];
            if (result == PackageManager.PERMISSION_GRANTED) {
                continue;
            }

            // denied without a rationale to show: unless the rationale was just shown,
            // offer to open the app settings screen
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                if (rationaleShown) {
                    return false;
                }

                // Only the call that did not just show a rationale reaches this point, so the flag
                // is already false.
                rationaleShown = false;
                showRationaleDialog(activity, R.string.oc_button_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                    // The settings screen is opened for result with request code 5945.
                    activity.startActivityForResult(intent, 5945);
                });
            }

            return false;
        }

        return true;
    }

    /**
     * Checks the bluetooth scan permission, which only has to be requested on API level 31 +.
     * <p>
     * Returns true and calls onSystemApiPermission when the permission is available; otherwise calls
     * onShouldRequestPermission, requests the permission and returns false.
     */
    public static boolean requireBluetoothScan(Activity activity, rx.functions.Func0<Void> onSystemApiPermission, rx.functions.Func0<Void> onShouldRequestPermission) {
        // Below API 31 no runtime Bluetooth scan permission exists, so the check always passes.
        if (Build.VERSION.SDK_INT < 31) {
            if (onSystemApiPermission != null) {
                onSystemApiPermission.call();
            }
            return true;
        }

        if (isGranted(activity, Permissions.BLUETOOTH_SCAN)) {
            if (onSystemApiPermission != null) {
                onSystemApiPermission.call();
            }
            return true;
        }

        // The request callback runs before the system request is sent.
        if (onShouldRequestPermission != null) {
            onShouldRequestPermission.call();
        }
        pendingBluetoothStep = onSystemApiPermission;
        requestPermission(activity, Permissions.BLUETOOTH_SCAN);
        return false;
    }

    public static boolean hasBluetoothScanPermission(Context context) {
        return Build.VERSION.SDK_INT < 31 || isGranted(context, Permissions.BLUETOOTH_SCAN);
    }

    /** Below API 31 there is no runtime Bluetooth connect permission, so this is true there. */
    public static boolean hasBluetoothConnectPermission(Context context) {
        return Build.VERSION.SDK_INT < 31 || isGranted(context, Permissions.BLUETOOTH_CONNECT);
    }
}
