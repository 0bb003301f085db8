package com.ixtefen.android.ocha.presentation.widget.qrcodereaderview.camera.open;

/**
 * Which way a camera faces; declared in the order of Camera.CameraInfo's facing values (0 back,
 * 1 front), so a facing value indexes values().
 */
public enum CameraFacing {
    BACK,
    FRONT
}
