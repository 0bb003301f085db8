/*
 * Scans a QR code with the back camera and hands the text back to the caller as the
 * "QR_CODE_RESULT" extra with RESULT_OK. checkCameraPermission either starts the scanner at once
 * or requests the camera permission, and onPermissionGranted then starts it. startScanner builds
 * the whole screen in code inside container: dimmed overlays framing a centred square, close and
 * flashlight controls, captions naming expectedCode, and an animated scan line. onQRCodeRead
 * accepts a read only inside that square, while back or close returns an empty string. The camera
 * follows onPause and onResume.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils.Permissions;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.qrcodereaderview.QRCodeReaderView;
import com.ixtefen.android.ocha.presentation.widget.qrcodereaderview.QRCodeReaderView.OnQRCodeReadListener;
import com.ixtefen.android.ui.dimen.DensityUtils;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

public class QrCodeScannerActivity extends BaseOchaActivity implements OnQRCodeReadListener {
    /**
     * Parent layout that startScanner adds every view to; it must be non-null before startScanner
     * runs.
     */
    RelativeLayout container;
    /**
     * Inserted into the title and hint captions through their format placeholder.
     */
    String expectedCode = "";
    /**
     * Picks the flashlight icon and caption when the screen is built and is flipped by the
     * flashlight button. It is kept across instance-state saves under "FLASHLIGHT".
     */
    private boolean flashlightOn = false;
    /**
     * Null until startScanner runs, which is why onPause and onResume check it.
     */
    private QRCodeReaderView qrCodeReaderView;
    /**
     * Scan square in pixels, filled by startScanner and read by onQRCodeRead to reject codes
     * outside it.
     */
    private RectF scanRect = new RectF();

    /**
     * Null until startScanner runs, hence the check in onDestroy.
     */
    private ValueAnimator scanLineAnimator;

    /**
     * Starts the scanner now if camera permission is held. Otherwise it requests the permission,
     * and onPermissionGranted starts the scanner once it is granted.
     */
    void checkCameraPermission() {
        if (!PermissionUtils.isGranted((Context) this, Permissions.CAMERA)) {
            PermissionUtils.requestPermission(this, Permissions.CAMERA);
        } else {
            startScanner();
        }
    }

    /**
     * Each call adds a fresh reader and a fresh set of views to container. Ids 1 to 10 go only on
     * views that other views' RelativeLayout rules point to, so they must stay distinct within
     * container.
     */
    private void startScanner() {
        this.qrCodeReaderView = new QRCodeReaderView(this);
        this.container.addView(this.qrCodeReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.qrCodeReaderView.setAutofocusInterval(2000);
        // Decoded codes arrive in onQRCodeRead.
        this.qrCodeReaderView.setOnQRCodeReadListener(this);
        this.qrCodeReaderView.setBackCamera();

        // Square scan area, half the screen height on each side, centered on screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // areaHeight adds dp24 to the display height before halving. For example, heightPixels
        // 1848 with dp24 of 72 gives areaHeight 1920 and scanSize 960. That yields top (1920 -
        // 960) / 2 = 480 and bottom 1440. A width of 1080 gives left (1080 - 960) / 2 = 60 and
        // right 1020. Integer division drops any odd pixel.
        int areaHeight = displayMetrics.heightPixels + DimenConstants.dp24;
        int screenWidth = displayMetrics.widthPixels;
        int scanSize = areaHeight / 2;
        this.scanRect.top = (float) ((areaHeight - scanSize) / 2);
        this.scanRect.bottom = this.scanRect.top + ((float) scanSize);
        this.scanRect.left = (float) ((screenWidth - scanSize) / 2);
        this.scanRect.right = this.scanRect.left + ((float) scanSize);

        // Dimmed overlays around the scan area
        View topOperator = new View(this);
        // The top overlay is exactly scanRect.top tall, so anything placed BELOW it starts at the
        // square's top edge.
        topOperator.setId(1);
        topOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) this.scanRect.top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        this.container.addView(topOperator, layoutParams);
        View leftOperator = new View(this);
        leftOperator.setId(2);
        leftOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        // Left and right overlays both use scanRect.left as their width, which equals the right
        // margin because the square is centred. That leaves a scanSize-wide gap between them.
        LayoutParams layoutParams2 = new LayoutParams((int) this.scanRect.left, scanSize);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.BELOW, topOperator.getId());
        this.container.addView(leftOperator, layoutParams2);
        View bottomOperator = new View(this);
        bottomOperator.setId(3);
        bottomOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        // The 0 height is overridden by the two vertical rules. Aligned to the parent bottom and
        // placed below the left overlay, this view stretches over everything under the square.
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams3.addRule(RelativeLayout.BELOW, leftOperator.getId());
        this.container.addView(bottomOperator, layoutParams3);
        View rightOperator = new View(this);
        rightOperator.setId(4);
        rightOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        LayoutParams layoutParams4 = new LayoutParams((int) this.scanRect.left, scanSize);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutParams4.addRule(RelativeLayout.BELOW, topOperator.getId());
        this.container.addView(rightOperator, layoutParams4);
        ImageView closeButton = new ImageView(this);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed sets the result again with an empty QR_CODE_RESULT, so closing and
                // pressing back report the same thing.
                QrCodeScannerActivity.this.setResult(RESULT_OK);
                QrCodeScannerActivity.this.onBackPressed();
            }
        });
        closeButton.setImageResource(R.drawable.icon_close);
        closeButton.setPadding(DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5);
        LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        layoutParams5.topMargin = DimenConstants.dp50;
        layoutParams5.leftMargin = DimenConstants.dp50;
        this.container.addView(closeButton, layoutParams5);
        final OcTextView flashlightLabel = new OcTextView(this);
        flashlightLabel.setId(5);
        // The initial caption here and the icon further down follow the current flashlightOn.
        if (this.flashlightOn) {
            flashlightLabel.setText(getString(R.string.oc_label_turn_off_flashlight));
        } else {
            flashlightLabel.setText(getString(R.string.oc_label_turn_on_flashlight));
        }
        flashlightLabel.setTextColor(ContextCompat.getColor(this, R.color.oc_white));
        flashlightLabel.setTextSize(DensityUtils.spToPx(12.0f));
        LayoutParams layoutParams6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ABOVE leftOperator puts the caption just over the square, and the button is then stacked
        // above the caption.
        layoutParams6.addRule(RelativeLayout.ABOVE, leftOperator.getId());
        layoutParams6.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams6.bottomMargin = DimenConstants.dp16;
        this.container.addView(flashlightLabel, layoutParams6);
        final ImageView flashlightButton = new ImageView(this);
        flashlightButton.setPadding(DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5);
        flashlightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon, caption, flag and torch are switched together so the four stay in step
                // after each tap.
                if (QrCodeScannerActivity.this.flashlightOn) {
                    flashlightButton.setImageResource(R.drawable.icon_flashlight_off);
                    flashlightLabel.setText(QrCodeScannerActivity.this.getString(R.string.oc_label_turn_on_flashlight));
                    QrCodeScannerActivity.this.flashlightOn = false;
                    QrCodeScannerActivity.this.qrCodeReaderView.setTorchEnabled(false);
                } else {
                    flashlightButton.setImageResource(R.drawable.icon_lashlight_on);
                    flashlightLabel.setText(QrCodeScannerActivity.this.getString(R.string.oc_label_turn_off_flashlight));
                    QrCodeScannerActivity.this.flashlightOn = true;
                    QrCodeScannerActivity.this.qrCodeReaderView.setTorchEnabled(true);
                }
            }
        });
        if (this.flashlightOn) {
            flashlightButton.setImageResource(R.drawable.icon_lashlight_on);
        } else {
            flashlightButton.setImageResource(R.drawable.icon_flashlight_off);
        }
        LayoutParams layoutParams7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams7.addRule(RelativeLayout.ABOVE, flashlightLabel.getId());
        layoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.container.addView(flashlightButton, layoutParams7);
        OcTextView scanTitle = new OcTextView(this);
        scanTitle.setId(6);
        // expectedCode fills the resource's format placeholder; if the resource has none,
        // String.format ignores the extra argument.
        scanTitle.setText(String.format(getString(R.string.oc_label_scan_x_qr_code), new Object[]{this.expectedCode}));
        scanTitle.setTextColor(ContextCompat.getColor(this, R.color.oc_white));
        scanTitle.setTextSize(DensityUtils.spToPx(18.0f));
        LayoutParams layoutParams8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // BELOW leftOperator places the title under the square, pushed 20 dp lower by dp1 * 20.
        layoutParams8.addRule(RelativeLayout.BELOW, leftOperator.getId());
        layoutParams8.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams8.topMargin = DimenConstants.dp1 * 20;
        this.container.addView(scanTitle, layoutParams8);
        OcTextView scanHint = new OcTextView(this);
        scanHint.setText(String.format(getString(R.string.oc_label_scan_x_qr_code_description), new Object[]{this.expectedCode}));
        scanHint.setTextColor(ContextCompat.getColor(this, R.color.oc_white));
        scanHint.setTextSize(DensityUtils.spToPx(12.0f));
        LayoutParams layoutParams9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams9.addRule(RelativeLayout.BELOW, scanTitle.getId());
        layoutParams9.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.container.addView(scanHint, layoutParams9);
        final ImageView scanLine = new ImageView(this);
        scanLine.setImageResource(R.drawable.pic_scan_gradient);
        scanLine.setScaleType(ScaleType.FIT_XY);
        // The line is as wide as the square and 0.24 of its side tall; for scanSize 960 that is
        // (int) 230.4 = 230. BELOW topOperator starts it at the square's top edge until the
        // animator sets a margin.
        LayoutParams layoutParams10 = new LayoutParams(scanSize, (int) (((double) scanSize) * 0.24d));
        layoutParams10.addRule(RelativeLayout.BELOW, topOperator.getId());
        layoutParams10.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.container.addView(scanLine, layoutParams10);
        // Green corner markers of the scan area
        View topLeftHorizontal = new View(this);
        topLeftHorizontal.setId(7);
        topLeftHorizontal.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        // Each corner mark is an L shape. A 29 dp by 5 dp bar runs along the square's edge, and a
        // 5 dp by 28 dp bar sits below or above it. Both are anchored to the overlays so the mark
        // lies just inside the corner.
        LayoutParams layoutParams11 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        layoutParams11.addRule(RelativeLayout.BELOW, topOperator.getId());
        layoutParams11.addRule(RelativeLayout.RIGHT_OF, leftOperator.getId());
        this.container.addView(topLeftHorizontal, layoutParams11);
        View topLeftVertical = new View(this);
        topLeftVertical.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams12 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        // Vertical bars are positioned against their horizontal bar's id, which is why only the
        // horizontal bars get ids.
        layoutParams12.addRule(RelativeLayout.BELOW, topLeftHorizontal.getId());
        layoutParams12.addRule(RelativeLayout.RIGHT_OF, leftOperator.getId());
        this.container.addView(topLeftVertical, layoutParams12);
        View topRightHorizontal = new View(this);
        topRightHorizontal.setId(8);
        topRightHorizontal.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams13 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        layoutParams13.addRule(RelativeLayout.BELOW, topOperator.getId());
        layoutParams13.addRule(RelativeLayout.LEFT_OF, rightOperator.getId());
        this.container.addView(topRightHorizontal, layoutParams13);
        View topRightVertical = new View(this);
        topRightVertical.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams14 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        layoutParams14.addRule(RelativeLayout.BELOW, topRightHorizontal.getId());
        layoutParams14.addRule(RelativeLayout.LEFT_OF, rightOperator.getId());
        this.container.addView(topRightVertical, layoutParams14);
        View bottomLeftHorizontal = new View(this);
        bottomLeftHorizontal.setId(9);
        bottomLeftHorizontal.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams15 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        // ABOVE the bottom overlay puts the bottom marks on the square's bottom edge.
        layoutParams15.addRule(RelativeLayout.ABOVE, bottomOperator.getId());
        layoutParams15.addRule(RelativeLayout.RIGHT_OF, leftOperator.getId());
        this.container.addView(bottomLeftHorizontal, layoutParams15);
        View bottomLeftVertical = new View(this);
        bottomLeftVertical.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams16 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        layoutParams16.addRule(RelativeLayout.ABOVE, bottomLeftHorizontal.getId());
        layoutParams16.addRule(RelativeLayout.RIGHT_OF, leftOperator.getId());
        this.container.addView(bottomLeftVertical, layoutParams16);
        View bottomRightHorizontal = new View(this);
        bottomRightHorizontal.setId(10);
        bottomRightHorizontal.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams17 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        layoutParams17.addRule(RelativeLayout.ABOVE, bottomOperator.getId());
        layoutParams17.addRule(RelativeLayout.LEFT_OF, rightOperator.getId());
        this.container.addView(bottomRightHorizontal, layoutParams17);
        View bottomRightVertical = new View(this);
        bottomRightVertical.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams18 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        layoutParams18.addRule(RelativeLayout.ABOVE, bottomRightHorizontal.getId());
        layoutParams18.addRule(RelativeLayout.LEFT_OF, rightOperator.getId());
        this.container.addView(bottomRightVertical, layoutParams18);
        // Moves the gradient scan line down through the scan area, repeating forever
        this.scanLineAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.scanLineAnimator.setDuration(2000);
        // The animator is cancelled in onDestroy.
        this.scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.scanLineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.scanLineAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LayoutParams layoutParams = (LayoutParams) scanLine.getLayoutParams();
                // topMargin runs from 0 to 0.76 of scanSize, so at the end the line's bottom
                // reaches 0.76 + 0.24, the square's bottom edge. For scanSize 960 the margin peaks
                // at (int) 729.6 = 729, and 729 + 230 = 959. setLayoutParams triggers a new layout
                // on every frame.
                layoutParams.topMargin = (int) (((double) (((Float) valueAnimator.getAnimatedValue()).floatValue() * scanSize)) * 0.76d);
                scanLine.setLayoutParams(layoutParams);
            }
        });
        this.scanLineAnimator.start();
        // Started last, once the reader is attached and its listener and the overlays are in
        // place.
        this.qrCodeReaderView.startCamera();
    }

    /**
     * Reports RESULT_OK with an empty QR_CODE_RESULT. A caller therefore tells a cancel from a
     * scan by the empty text rather than by the result code.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("QR_CODE_RESULT", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Accept the code only if one of its points lies inside the scan area
        boolean insideScanArea;
        int length = points.length;
        int i = 0;
        while (true) {
            // Running out of points, including with an empty array, means no point was inside.
            if (i >= length) {
                insideScanArea = false;
                break;
            } else if (points[i].x < this.scanRect.top || points[i].x > this.scanRect.bottom || points[i].y < this.scanRect.left || points[i].y > this.scanRect.right) {
                i++;
            } else {
                insideScanArea = true;
                break;
            }
        }
        // A read outside the square is dropped with no change to the screen.
        if (insideScanArea) {
            Intent intent = new Intent();
            intent.putExtra("QR_CODE_RESULT", text);
            setResult(RESULT_OK, intent);
            // finish does not pass through onBackPressed, so this text is not overwritten with the
            // empty string.
            finish();
        }
    }

    @Override
    protected void onPermissionGranted(int i) {
        // Ignores other request codes, and also a camera request that ended without the permission
        // granted.
        if (i == Permissions.CAMERA.getRequestCode() && PermissionUtils.isGranted((Context) this, Permissions.CAMERA)) {
            startScanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null while the permission request is still open or before startScanner has run.
        QRCodeReaderView qRCodeReaderView = this.qrCodeReaderView;
        if (qRCodeReaderView != null) {
            qRCodeReaderView.stopCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QRCodeReaderView qRCodeReaderView = this.qrCodeReaderView;
        // Permission is checked again so the camera is never started without it.
        if (qRCodeReaderView != null && PermissionUtils.isGranted((Context) this, Permissions.CAMERA)) {
            qRCodeReaderView.startCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Both save overloads write the same key, so the flag survives either path;
        // onRestoreInstanceState reads it back with false as the default.
        bundle.putBoolean("FLASHLIGHT", this.flashlightOn);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        bundle.putBoolean("FLASHLIGHT", this.flashlightOn);
        super.onSaveInstanceState(bundle, persistableBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores only the flag; neither the torch nor any view is touched here.
        this.flashlightOn = bundle.getBoolean("FLASHLIGHT", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValueAnimator valueAnimator = this.scanLineAnimator;
        if (valueAnimator != null) {
            // An INFINITE animator never ends on its own. Cancelling it stops its listener from
            // moving scanLine once the activity is gone.
            valueAnimator.cancel();
        }
    }
}
