package com.ixtefen.android.ocha.presentation.widget.qrcodereaderview.camera.open;

import android.hardware.Camera;

/**
 * This class opens the Camera.
 */
public final class CameraOpener {

    private static final String TAG = CameraOpener.class.getName();

    private CameraOpener() {
    }

    /**
     * Opens the requested camera with {@link Camera#open(int)}; if none is requested, opens a
     * rear-facing camera if one exists, or camera 0.
     *
     * @return handle to {@link OpenCamera} that was opened, or null if none was opened
     */
    public static OpenCamera open(int desiredCameraId) {
        // With no cameras there is nothing to select or open, so null is returned before any
        // CameraInfo lookup.
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        boolean explicitRequest = desiredCameraId >= 0;

        int index;
        Camera.CameraInfo selectedCameraInfo = null;
        // A negative id means no explicit request: scan for the first rear-facing camera, leaving
        // index equal to numCameras if none is found.
        if (!explicitRequest) {
            index = 0;
            while (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                // Relies on CameraFacing constants being declared in the same order as the
                // platform facing values, since the raw value indexes values().
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
                index++;
            }
        } else {
            // An explicit id is used as given; its info is read only when it is below
            // numCameras, leaving the range check below to handle the rest.
            index = desiredCameraId;
            if (index < numCameras) {
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, selectedCameraInfo);
            }
        }

        Camera camera;
        // The index can only reach numCameras when no match was found or an explicit id was out of
        // range.
        if (index < numCameras) {
            camera = Camera.open(index);
        } else {
            if (explicitRequest) {
                // An out-of-range explicit request yields null rather than a substitute camera.
                camera = null;
            } else {
                // Fallback for the scan case only: with no rear camera, camera 0 is opened and its
                // info re-read so facing and orientation match.
                index = 0;
                camera = Camera.open(0);
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, selectedCameraInfo);
            }
        }

        if (camera == null) {
            return null;
        }

        return new OpenCamera(index, camera, CameraFacing.values()[selectedCameraInfo.facing], selectedCameraInfo.orientation);
    }
}
