/*
 * Runs the startup sequence that comes before any login screen. Once the view is ready,
 * initDiAndStart builds a dual-screen DI component and a SplashPresenter, asks for overlay
 * permission if the second screen needs it, starts the standby service, and checks the phone
 * permission. After a grant, the presenter loads the saved login, and its callbacks pick the next
 * screen: loading home, chain-store home, the update reminder, or login on error. Navigation is
 * posted to a main-thread Handler, and onDestroy clears pending posts so that a finished screen
 * does not navigate.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.PhonePermissionHelper;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenModule;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.component.DaggerComponentFactory;
import com.ixtefen.android.ocha.presentation.component.DualScreenComponent;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.DualScreenHelper;
import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.DualScreenStandByService;
import com.ixtefen.android.ocha.presentation.view.updatereminder.UpdateReminderActivity_;
import com.dalveren.hamster.base.apm.api.startup.ResumePageProvider;

public class SplashFlowActivity extends BaseOchaActivity implements LoginTokenView, ResumePageProvider
{
    /**
     * Filled from the prevIntent extra before this class's onCreate runs; this class does not read
     * it.
     */
    Intent prevIntent;
    private DualScreenComponent diComponent;
    /**
     * Created in initDiAndStart and null before that, so getBasePresenter returns null and the
     * lifecycle hooks skip it until then.
     */
    private SplashPresenter splashPresenter;
    /**
     * Main-looper handler for delayed navigation, created in onCreate before any presenter
     * callback can arrive.
     */
    private Handler handler;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Resets the app's expiry to zero each time splash starts.
        OchaApp.getInstance().setExpiryMillis(0L);
        this.handler = new Handler(this.getMainLooper());
    }
    
    protected void initDiAndStart() {
        // Each call builds a fresh component and presenter, and the presenter is injected before
        // anything uses its interactors.
        this.diComponent = DaggerComponentFactory.builder().appComponent(this.getAppComponent()).dualScreenModule(new DualScreenModule()).build();
        this.diComponent.inject(this.splashPresenter = new SplashPresenter(this));
        NetworkUtils.setEnabled(true);
        // When overlay permission is needed, the flow pauses here until onOverlayPermissionResult
        // resumes it with code 2.
        if (this.needsOverlayPermission()) {
            AppLogger.INSTANCE.log("SplashActivity", "need request overlay permission");
            this.requestOverlayPermission();
        }
        else {
            this.startDualScreenService();
            AppLogger.INSTANCE.log("SplashActivity", "no need request overlay permission");
            this.checkPhonePermission();
        }
    }
    
    private void checkPhonePermission() {
        final boolean needsPhonePermission = Clock.needsPhonePermission(this);
        if (needsPhonePermission) {
            // The permission screen returns with code 1; if no permission is needed, the token
            // load starts at once.
            RequestPhonePermissionActivity_.builder(this).startForResult(1);
        }
        else {
            this.proceedAfterPermission(true);
        }
        // Runs right after the branch in both cases, not after the permission result.
        this.splashPresenter.stopTokenInteractor();
        this.splashPresenter.stopUserInteractor();
    }
    
    private boolean needsOverlayPermission() {
        // Requested only when drawing over other apps is not yet allowed and the second screen is
        // ready.
        return !DualScreenHelper.INSTANCE.canDrawOverlays(this) && DualScreenHelper.INSTANCE.isDualScreenReady();
    }
    
    private void requestOverlayPermission() {
        // Opens this app's overlay settings page; the result comes back with request code 2.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getApplication().getPackageName()));
            this.startActivityForResult(intent, 2);
        }
    }
    
    void onOverlayPermissionResult() {
        // The phone permission is checked whether or not overlay access was granted; only the
        // standby service depends on that grant.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                AppLogger.INSTANCE.log("SplashActivity", "request system over lay permission success");
                this.startDualScreenService();
            }
            else {
                AppLogger.INSTANCE.log("SplashActivity", "request system over lay permission failed");
            }
            this.checkPhonePermission();
        }
    }
    
    private void startDualScreenService() {
        // When CommonUtils.isEnabledFlag() returns true, the service is not started.
        if (CommonUtils.isEnabledFlag()) {
            return;
        }
        // Started once: a service already running is left as it is.
        final boolean running = DualScreenStandByService.Companion.isRunning();
        if (!running) {
            final Intent intent = new Intent(this, DualScreenStandByService.class);
            intent.setAction("COM.OCHA.ANDROID.DUAL.SCREEN.SERVICE.START");
            this.startService(intent);
            // Marked as running right after startService so that a later call sees the flag and
            // skips the start.
            DualScreenStandByService.Companion.setRunning(true);
        }
    }
    
    private void proceedAfterPermission(final boolean granted) {
        if (granted) {
            // On a grant, Clock is reset and its metadata becomes the tracker fingerprint before
            // the token load; on refusal, this screen closes.
            Clock.reset();
            this.getTracker().setFingerPrint(Clock.currentMeta());
            this.splashPresenter.loadToken();
        }
        else {
            this.finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Drops every pending delayed navigation so that none runs after destroy.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    
    @Override
    protected BasePresenter getBasePresenter() {
        return this.splashPresenter;
    }
    
    @Override
    public void showLoginTokenWithHost(final GetLoginTokenResponseModel getLoginTokenResponseModel, final HostConfig hostConfig) {
        // An enabled host stores the login and opens loading home for that host. A null or
        // disabled host goes to the generic loading home instead. Both paths wait one second.
        if (hostConfig != null && hostConfig.isHostEnabled()) {
            if (getLoginTokenResponseModel != null) {
                ((OchaApp)this.getAppComponent().application()).onLogin(getLoginTokenResponseModel);
            }
            this.navigateAfterLogin(getLoginTokenResponseModel, hostConfig);
        }
        else {
            this.navigateAfterLoginDelayed(getLoginTokenResponseModel, 1000L);
        }
    }
    
    @Override
    public void showLoginToken(final GetLoginTokenResponseModel getLoginTokenResponseModel) {
        this.navigateWithDelay(getLoginTokenResponseModel, 1000L);
    }
    
    public void navigateAfterLogin(final GetLoginTokenResponseModel getLoginTokenResponseModel, final HostConfig hostConfig) {
        // The response parameter is unused here; only the host config selects the target. finish
        // runs before the next screen opens.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashFlowActivity.this.finish();
                SplashFlowActivity.this.presenter.openLoadingHome(SplashFlowActivity.this, hostConfig);
            }
        }, 1000L);
    }
    
    private void navigateWithDelay(final GetLoginTokenResponseModel getLoginTokenResponseModel, final long delayMillis) {
        if (getLoginTokenResponseModel != null) {
            ((OchaApp)this.getAppComponent().application()).onUserLoggedIn(getLoginTokenResponseModel);
        }
        // A zero delay navigates at once; the only caller passes 1000 ms.
        if (delayMillis != 0L) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashFlowActivity.this.finish();
                    SplashFlowActivity.this.presenter.openChainStoreHome(SplashFlowActivity.this);
                }
            }, delayMillis);
        }
        else {
            this.finish();
            this.presenter.openChainStoreHome(this);
        }
    }
    
    private void navigateAfterLoginDelayed(final GetLoginTokenResponseModel getLoginTokenResponseModel, final long delayMillis) {
        if (getLoginTokenResponseModel != null) {
            ((OchaApp)this.getAppComponent().application()).onLogin(getLoginTokenResponseModel);
        }
        if (delayMillis > 0L) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashFlowActivity.this.finish();
                    SplashFlowActivity.this.presenter.openLoadingHomeFromActivity(SplashFlowActivity.this);
                }
            }, delayMillis);
        }
        else {
            this.finish();
            this.presenter.openLoadingHomeFromActivity(this);
        }
    }
    
    @Override
    public void onLoginTokenError() {
        // On error, after one second, the session is cleared and the default login screen opens.
        this.navigateAfterDelay(1000L);
    }
    
    private void navigateAfterDelay(final long delayMillis) {
        if (delayMillis > 0L) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((OchaApp)SplashFlowActivity.this.getAppComponent().application()).clearSession();
                    SplashFlowActivity.this.finish();
                    SplashFlowActivity.this.presenter.openLoginDefault(SplashFlowActivity.this);
                }
            }, delayMillis);
        }
        else {
            ((OchaApp)this.getAppComponent().application()).clearSession();
            this.finish();
            this.presenter.openLoginDefault(this);
        }
    }
    
    @Override
    public void showLoginModel(final VersionInfo versionInfo) {
        // Opens the update reminder without finishing this screen.
        UpdateReminderActivity_.intent(this).versionInfo(versionInfo).start();
    }
    
    void requestPhonePermission() {
        PhonePermissionHelper.request(this);
    }
    
    void handlePermissionResult() {
        // Reads the current grant state after the screen returns with code 101 rather than relying
        // on result data.
        this.proceedAfterPermission(PhonePermissionHelper.isGranted((Context)this));
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] requestedPermissions, final int[] grantResults) {
        // Replaces the base handler entirely, so onPermissionGranted is not called here; the
        // helper's callback feeds proceedAfterPermission instead.
        PhonePermissionHelper.handleRequestResult(this, requestCode, requestedPermissions, grantResults, new PhonePermissionHelper.Callback() {
            @Override
            public void onResult(final boolean granted) {
                SplashFlowActivity.this.proceedAfterPermission(granted);
            }
        });
    }
    
    @Override
    protected boolean requiresLogin() {
        // False makes hasHost skip the session check, so splash builds no host presenter and never
        // redirects to itself.
        return false;
    }
    
    @Override
    public String getPageName() {
        // Name this screen reports through ResumePageProvider.
        return "SplashActivity";
    }
}
