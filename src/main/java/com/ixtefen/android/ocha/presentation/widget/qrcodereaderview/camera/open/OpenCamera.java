/*
 * Immutable record of one opened camera as built by CameraOpener.open: the camera index, the
 * Camera handle, its facing and its sensor orientation in degrees.
 */
package com.ixtefen.android.ocha.presentation.widget.qrcodereaderview.camera.open;

import android.hardware.Camera;

public final class OpenCamera {

    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // cameraId is read only here; the text joins id, facing and orientation, so orientation
        // 270 ends the string with ",270".
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }

}
