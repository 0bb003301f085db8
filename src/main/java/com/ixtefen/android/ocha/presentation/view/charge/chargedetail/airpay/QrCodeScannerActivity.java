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

/**
 * Full-screen camera scanner that returns the read text under the "QR_CODE_RESULT" extra, always
 * with result code -1.
 */
public class QrCodeScannerActivity extends BaseOchaActivity implements OnQRCodeReadListener {
    RelativeLayout container;
    /**
     * Shown in both scan prompts; empty means the prompts are formatted with an empty value.
     */
    String expectedCode = "";
    /**
     * Kept across recreation via saved state so the flashlight label and icon start in the right
     * state.
     */
    private boolean flashlightOn = false;
    private QRCodeReaderView qrCodeReaderView;
    private RectF scanRect = new RectF();

    private ValueAnimator scanLineAnimator;

    /**
     * Scanner is built only after camera permission; when it is missing, onPermissionGranted
     * starts it after the user accepts.
     */
    void checkCameraPermission() {
        if (!PermissionUtils.isGranted((Context) this, Permissions.CAMERA)) {
            PermissionUtils.requestPermission(this, Permissions.CAMERA);
        } else {
            startScanner();
        }
    }

    private void startScanner() {
        this.qrCodeReaderView = new QRCodeReaderView(this);
        this.container.addView(this.qrCodeReaderView, new LayoutParams(-1, -1));
        this.qrCodeReaderView.setAutofocusInterval(2000);
        this.qrCodeReaderView.setOnQRCodeReadListener(this);
        this.qrCodeReaderView.setBackCamera();

        // Square scan area, half the screen height on each side, centered on screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height includes an extra dp24. Example: 1920 px tall with dp24 = 72 gives 1992, side
        // 996, top 498, so the area spans 498 to 1494.
        int i = displayMetrics.heightPixels + DimenConstants.dp24;
        int i2 = displayMetrics.widthPixels;
        int i3 = i / 2;
        this.scanRect.top = (float) ((i - i3) / 2);
        this.scanRect.bottom = this.scanRect.top + ((float) i3);
        // Left edge centers the square horizontally; on a screen narrower than the side this goes
        // negative.
        this.scanRect.left = (float) ((i2 - i3) / 2);
        this.scanRect.right = this.scanRect.left + ((float) i3);

        // Dimmed overlays around the scan area
        View topOperator = new View(this);
        // Fixed small ids let the overlay and marker views refer to each other in RelativeLayout
        // rules.
        topOperator.setId(1);
        topOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        int i4 = (int) this.scanRect.top;
        LayoutParams layoutParams = new LayoutParams(-1, i4);
        layoutParams.addRule(10, -1);
        this.container.addView(topOperator, layoutParams);
        View leftOperator = new View(this);
        leftOperator.setId(2);
        leftOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        int i5 = (int) this.scanRect.left;
        LayoutParams layoutParams2 = new LayoutParams(i5, i3);
        layoutParams2.addRule(20, -1);
        layoutParams2.addRule(3, topOperator.getId());
        this.container.addView(leftOperator, layoutParams2);
        View rightOperator = new View(this);
        rightOperator.setId(3);
        rightOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        // Zero height with a bottom-of-parent rule below the left strip, so it stretches to fill
        // the rest of the screen under the scan area.
        LayoutParams layoutParams3 = new LayoutParams(-1, 0);
        layoutParams3.addRule(12, -1);
        layoutParams3.addRule(3, leftOperator.getId());
        this.container.addView(rightOperator, layoutParams3);
        View bodyOperator = new View(this);
        bodyOperator.setId(4);
        bodyOperator.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_qr_code_scanner_bg));
        int i6 = (int) this.scanRect.left;
        // Same size as the left strip, aligned to the end edge to close the right side of the scan
        // area.
        LayoutParams layoutParams4 = new LayoutParams(i6, i3);
        layoutParams4.addRule(21, -1);
        layoutParams4.addRule(3, topOperator.getId());
        this.container.addView(bodyOperator, layoutParams4);
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed below sets the result again with an empty code, replacing this
                // one.
                QrCodeScannerActivity.this.setResult(-1);
                QrCodeScannerActivity.this.onBackPressed();
            }
        });
        imageView.setImageResource(R.drawable.icon_close);
        imageView.setPadding(DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5);
        LayoutParams layoutParams5 = new LayoutParams(-2, -2);
        layoutParams5.addRule(10, -1);
        layoutParams5.addRule(20, -1);
        layoutParams5.topMargin = DimenConstants.dp50;
        layoutParams5.leftMargin = DimenConstants.dp50;
        this.container.addView(imageView, layoutParams5);
        final OcTextView ocTextView = new OcTextView(this);
        ocTextView.setId(5);
        if (this.flashlightOn) {
            ocTextView.setText(getString(R.string.oc_label_turn_off_flashlight));
        } else {
            ocTextView.setText(getString(R.string.oc_label_turn_on_flashlight));
        }
        ocTextView.setTextColor(ContextCompat.getColor(this, R.color.oc_white));
        ocTextView.setTextSize(DensityUtils.spToPx(12.0f));
        LayoutParams layoutParams6 = new LayoutParams(-2, -2);
        layoutParams6.addRule(2, leftOperator.getId());
        layoutParams6.addRule(14, -1);
        layoutParams6.bottomMargin = DimenConstants.dp16;
        this.container.addView(ocTextView, layoutParams6);
        final ImageView imageView2 = new ImageView(this);
        imageView2.setPadding(DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5, DimenConstants.dp5);
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (QrCodeScannerActivity.this.flashlightOn) {
                    imageView2.setImageResource(R.drawable.icon_flashlight_off);
                    ocTextView.setText(QrCodeScannerActivity.this.getString(R.string.oc_label_turn_on_flashlight));
                    QrCodeScannerActivity.this.flashlightOn = false;
                    QrCodeScannerActivity.this.qrCodeReaderView.setTorchEnabled(false);
                } else {
                    imageView2.setImageResource(R.drawable.icon_lashlight_on);
                    ocTextView.setText(QrCodeScannerActivity.this.getString(R.string.oc_label_turn_off_flashlight));
                    QrCodeScannerActivity.this.flashlightOn = true;
                    QrCodeScannerActivity.this.qrCodeReaderView.setTorchEnabled(true);
                }
            }
        });
        if (this.flashlightOn) {
            imageView2.setImageResource(R.drawable.icon_lashlight_on);
        } else {
            imageView2.setImageResource(R.drawable.icon_flashlight_off);
        }
        LayoutParams layoutParams7 = new LayoutParams(-2, -2);
        layoutParams7.addRule(2, ocTextView.getId());
        layoutParams7.addRule(14, -1);
        this.container.addView(imageView2, layoutParams7);
        OcTextView ocTextView2 = new OcTextView(this);
        ocTextView2.setId(6);
        ocTextView2.setText(String.format(getString(R.string.oc_label_scan_x_qr_code), new Object[]{this.expectedCode}));
        ocTextView2.setTextColor(ContextCompat.getColor(this, R.color.oc_white));
        ocTextView2.setTextSize(DensityUtils.spToPx(18.0f));
        LayoutParams layoutParams8 = new LayoutParams(-2, -2);
        layoutParams8.addRule(3, leftOperator.getId());
        layoutParams8.addRule(14, -1);
        layoutParams8.topMargin = DimenConstants.dp1 * 20;
        this.container.addView(ocTextView2, layoutParams8);
        OcTextView ocTextView3 = new OcTextView(this);
        ocTextView3.setText(String.format(getString(R.string.oc_label_scan_x_qr_code_description), new Object[]{this.expectedCode}));
        ocTextView3.setTextColor(ContextCompat.getColor(this, R.color.oc_white));
        ocTextView3.setTextSize(DensityUtils.spToPx(12.0f));
        LayoutParams layoutParams9 = new LayoutParams(-2, -2);
        layoutParams9.addRule(3, ocTextView2.getId());
        layoutParams9.addRule(14, -1);
        this.container.addView(ocTextView3, layoutParams9);
        final ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.drawable.pic_scan_gradient);
        imageView3.setScaleType(ScaleType.FIT_XY);
        // Scan line is 24% of the side high, so it can travel the remaining 76% without leaving
        // the area.
        LayoutParams layoutParams10 = new LayoutParams(i3, (int) (((double) i3) * 0.24d));
        layoutParams10.addRule(3, topOperator.getId());
        layoutParams10.addRule(14, -1);
        this.container.addView(imageView3, layoutParams10);
        // Green corner markers of the scan area
        View view = new View(this);
        // Each corner is a 29 dp horizontal bar plus a 28 dp vertical bar beneath or above it,
        // anchored to the overlay edges.
        view.setId(7);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams11 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        layoutParams11.addRule(3, topOperator.getId());
        layoutParams11.addRule(1, leftOperator.getId());
        this.container.addView(view, layoutParams11);
        View view2 = new View(this);
        view2.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams12 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        layoutParams12.addRule(3, view.getId());
        layoutParams12.addRule(1, leftOperator.getId());
        this.container.addView(view2, layoutParams12);
        View view3 = new View(this);
        view3.setId(8);
        view3.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams13 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        layoutParams13.addRule(3, topOperator.getId());
        layoutParams13.addRule(0, bodyOperator.getId());
        this.container.addView(view3, layoutParams13);
        View view4 = new View(this);
        view4.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams14 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        layoutParams14.addRule(3, view3.getId());
        layoutParams14.addRule(0, bodyOperator.getId());
        this.container.addView(view4, layoutParams14);
        View view5 = new View(this);
        view5.setId(9);
        view5.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams15 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        layoutParams15.addRule(2, rightOperator.getId());
        layoutParams15.addRule(1, leftOperator.getId());
        this.container.addView(view5, layoutParams15);
        View view6 = new View(this);
        view6.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams16 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        layoutParams16.addRule(2, view5.getId());
        layoutParams16.addRule(1, leftOperator.getId());
        this.container.addView(view6, layoutParams16);
        View view7 = new View(this);
        view7.setId(10);
        view7.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams17 = new LayoutParams(DimenConstants.dp1 * 29, DimenConstants.dp5);
        layoutParams17.addRule(2, rightOperator.getId());
        layoutParams17.addRule(0, bodyOperator.getId());
        this.container.addView(view7, layoutParams17);
        View view8 = new View(this);
        view8.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_new_green));
        LayoutParams layoutParams18 = new LayoutParams(DimenConstants.dp5, DimenConstants.dp1 * 28);
        layoutParams18.addRule(2, view7.getId());
        layoutParams18.addRule(0, bodyOperator.getId());
        this.container.addView(view8, layoutParams18);
        // Moves the gradient scan line down through the scan area, repeating forever
        this.scanLineAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.scanLineAnimator.setDuration(2000);
        // -1 is ValueAnimator.INFINITE; the animator is cancelled in onDestroy.
        this.scanLineAnimator.setRepeatCount(-1);
        this.scanLineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.scanLineAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LayoutParams layoutParams = (LayoutParams) imageView3.getLayoutParams();
                // Example: side 996 px at value 0.5 gives a top margin of 378 px; at 1.0 the line
                // bottom meets the area bottom.
                layoutParams.topMargin = (int) (((double) (((Float) valueAnimator.getAnimatedValue()).floatValue() * i3)) * 0.76d);
                imageView3.setLayoutParams(layoutParams);
            }
        });
        this.scanLineAnimator.start();
        // Camera starts last so all overlays are in place before frames arrive.
        this.qrCodeReaderView.startCamera();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back always reports success with an empty string, so callers must treat an empty code as
        // cancelled.
        intent.putExtra("QR_CODE_RESULT", "");
        setResult(-1, intent);
        super.onBackPressed();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Accept the code only if one of its points lies inside the scan area
        boolean insideScanArea;
        // Point x is tested against top/bottom and y against left/right, matching the reader's
        // point orientation; changing the axes changes which codes are accepted.
        int length = points.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // No points, or none inside, means the read is ignored and scanning continues.
                insideScanArea = false;
                break;
            } else if (points[i].x < this.scanRect.top || points[i].x > this.scanRect.bottom || points[i].y < this.scanRect.left || points[i].y > this.scanRect.right) {
                i++;
            } else {
                insideScanArea = true;
                break;
            }
        }
        if (insideScanArea) {
            Intent intent = new Intent();
            intent.putExtra("QR_CODE_RESULT", text);
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    protected void onPermissionGranted(int i) {
        // Starts only for the camera request and only if the permission is now actually granted.
        if (i == Permissions.CAMERA.getRequestCode() && PermissionUtils.isGranted((Context) this, Permissions.CAMERA)) {
            startScanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        QRCodeReaderView qRCodeReaderView = this.qrCodeReaderView;
        // Null until startScanner has run, for example while permission is still pending.
        if (qRCodeReaderView != null) {
            qRCodeReaderView.stopCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QRCodeReaderView qRCodeReaderView = this.qrCodeReaderView;
        // Rechecks permission because it can be revoked while the activity is paused.
        if (qRCodeReaderView != null && PermissionUtils.isGranted((Context) this, Permissions.CAMERA)) {
            qRCodeReaderView.startCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("FLASHLIGHT", this.flashlightOn);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        // Written before super so it is stored in the same bundle that onRestoreInstanceState
        // reads.
        bundle.putBoolean("FLASHLIGHT", this.flashlightOn);
        super.onSaveInstanceState(bundle, persistableBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.flashlightOn = bundle.getBoolean("FLASHLIGHT", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValueAnimator valueAnimator = this.scanLineAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
