/*
 * Base screen for the app's activities: it keeps the window in immersive full screen, gates entry
 * on a login session, and owns a host presenter and an optional keyboard helper whose lifecycles
 * it drives from onResume, onPause and onDestroy. onCreate injects from the app component and, if
 * hasHost allows, builds the HostPresenter, injects it from the user component and starts
 * observing events. Without a user component and without a chain component, it sends the user to
 * splash instead. The presenter reports back through HostConnectView callbacks such as
 * showHostList, which fills the permission set that hasPermission reads. onStart and onStop
 * bracket each visit so that subclasses returning a tracking page log a view event.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.tracking.TrackingManager;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.component.AppComponent;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.di.dagger.component.ChainComponent;
import com.ixtefen.android.ocha.presentation.notification.NotificationNavigator;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill2.BaseDualScreenActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ochapos.vn.R;

import java.util.HashSet;
import java.util.List;

public class BaseOchaActivity extends BaseDualScreenActivity implements HostConnectView
{
    /**
     * Created only in onCreate after hasHost passes, so it can be null and getBasePresenter
     * callers must null-check it.
     */
    HostPresenter activityPresenter;
    /**
     * The error dialog most recently built by showHostError; the previous one is dismissed before
     * it is replaced.
     */
    private MaterialDialog dialog;
    /**
     * Used by hasHost, isSearching, finishPage and subclasses to open splash, home and other
     * screens.
     */
    protected NotificationNavigator presenter;
    /**
     * Permission keys from the last showHostList call; null until that call, and hasPermission
     * treats null and empty alike as no permission.
     */
    private HashSet<String> permissions;
    /**
     * Wall-clock time of the last onStart, sent as the start of the view event logged in onStop.
     */
    private long startTime;
    protected KeyboardHelper lifecycleHelper;
    /**
     * Start of the tracked session; markSessionStart sets it once, and onStop replaces it when it
     * is zero or older than startTime.
     */
    protected long sessionTime;
    private final int uiVisibilityFlags;
    /**
     * True only once activityPresenter has been created and injected, which lets onDestroy
     * unsubscribe it without a null check.
     */
    private boolean presenterReady;
    
    public BaseOchaActivity() {
        // Immersive sticky full screen with hidden navigation bar
        this.uiVisibilityFlags = 5894;
        this.presenterReady = false;
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The autofill setting exists only from API 26, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setImportantForAutofill(8);
        }
        this.hideSystemUi();
        this.getAppComponent().inject(this);
        // When there is no host the presenter is never created, so presenterReady stays false and
        // onDestroy skips stopping the presenter's tasks.
        if (!hasHost()) {
            return;
        }
        this.activityPresenter = new HostPresenter(this);
        // With a user component, the presenter is wired and starts listening; dual-screen
        // activities also request the permission list, which arrives later through showHostList.
        if (this.getActivityComponent() != null) {
            this.getActivityComponent().inject(this.activityPresenter);
            this.activityPresenter.observeEvents();
            if (this.isDualScreen()) {
                this.activityPresenter.loadPermissionList();
            }
            this.presenterReady = true;
        }
        else if (this.getViewComponent() == null) {
            this.presenter.openSplash(this);
            this.finish();
        }
    }
    
    public KeyboardHelper getLifecycleHelper() {
        return this.lifecycleHelper;
    }
    
    private void hideSystemUi() {
        final View decorView = this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(this.uiVisibilityFlags);
        // A new listener is set on every call, replacing the earlier one, because
        // onWindowFocusChanged calls hideSystemUi each time focus returns.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(final int visibility) {
                // Hide the bars again once they become visible
                if ((visibility & 0x4) == 0x0) {
                    decorView.setSystemUiVisibility(BaseOchaActivity.this.uiVisibilityFlags);
                }
            }
        });
    }
    
    @Override
    public boolean hasHost() {
        // Returns true only for screens that require login and have an initialized LoginSession. A
        // missing session clears the app session, reopens splash and finishes this screen. Screens
        // not requiring login get false, so onCreate builds no presenter for them.
        if (this.requiresLogin()) {
            if (!LoginSession.isInitialized()) {
                OchaApp.getInstance().clearSession();
                this.presenter.openSplash(this);
                this.finish();
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isSearching() {
        // Shows a dialog about a changed connection setting that the user cannot cancel, and
        // returns true at once. On OK the user is restored; the screen goes to splash if login is
        // required but the session is missing, and to home otherwise.
        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(final MaterialDialog materialDialog, final DialogAction dialogAction) {
                if (BaseOchaActivity.this.requiresLogin() && !LoginSession.isInitialized()) {
                    OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
                    BaseOchaActivity.this.presenter.openSplash(BaseOchaActivity.this);
                    BaseOchaActivity.this.finish();
                }
                else {
                    OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
                    BaseOchaActivity.this.presenter.openHome(BaseOchaActivity.this);
                    BaseOchaActivity.this.finish();
                }
            }
        }).content(R.string.oc_alert_connect_setting_change).positiveText(R.string.oc_button_ok).cancelable(false).canceledOnTouchOutside(false).build());
        return true;
    }
    
    @Override
    public void showHostError(final String message) {
        // The old dialog is dismissed first so that repeated errors do not stack dialogs; OK
        // restarts the app through finishPage.
        this.dismissDialog();
        this.dialog = new MaterialDialog.Builder(this).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(final MaterialDialog materialDialog, final DialogAction dialogAction) {
                BaseOchaActivity.this.finishPage();
            }
        }).content(message).positiveText(R.string.oc_button_ok).cancelable(false).canceledOnTouchOutside(false).build();
        MessageHelper.showImmersiveDialog(this.dialog);
    }
    
    protected void dismissDialog() {
        if (this.dialog != null) {
            // Any exception from dismiss is swallowed so that cleanup cannot crash the caller.
            try {
                this.dialog.dismiss();
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Restores the user from the session's issue time, then restarts through splash and closes
     * this screen.
     */
    private void finishPage() {
        OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
        this.presenter.openSplash(this);
        this.finish();
    }
    
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Returning focus, for example after a dialog closes, can leave the system bars showing,
        // so the flags are applied again.
        if (hasFocus) {
            this.hideSystemUi();
        }
    }
    
    protected AppComponent getAppComponent() {
        return ((OchaApp)this.getApplication()).getAppComponent();
    }
    
    /**
     * May return null; onCreate treats null as the signal to skip wiring the presenter.
     */
    protected ApplicationInjector getActivityComponent() {
        return ((OchaApp)this.getApplication()).getUserComponent();
    }
    
    protected ChainComponent getViewComponent() {
        return ((OchaApp)this.getApplication()).getChainComponent();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The presenter and the keyboard helper are both optional, and subclasses may override
        // getBasePresenter to return their own presenter.
        if (this.getBasePresenter() != null) {
            this.getBasePresenter().onShow();
        }
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.setupKeyboardListener();
        }
    }
    
    @Override
    protected void onPause() {
        // Exceptions from the platform onPause are recorded to Crashlytics and the log instead of
        // propagating, so onHide and the keyboard cleanup still run.
        try {
            super.onPause();
        }
        catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            AppLog.logException(ex);
        }
        if (this.getBasePresenter() != null) {
            this.getBasePresenter().onHide();
        }
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.resetAndStopListening();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getBasePresenter may return a subclass presenter, so the host presenter is unsubscribed
        // separately through presenterReady. Without an override, both calls reach the same
        // presenter and it is unsubscribed twice.
        if (this.getBasePresenter() != null) {
            this.getBasePresenter().unsubscribeAll();
        }
        if (this.presenterReady) {
            this.activityPresenter.unsubscribeAll();
        }
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.destroy();
        }
    }
    
    protected BasePresenter getBasePresenter() {
        return this.activityPresenter;
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] requestedPermissions, final int[] grantResults) {
        // onPermissionGranted, which is empty here, runs only when PermissionUtils reports a
        // grant; the super call follows in every case.
        if (PermissionUtils.onRequestPermissionsResult(this, requestedPermissions, grantResults)) {
            this.onPermissionGranted(requestCode);
        }
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
    }
    
    protected void onPermissionGranted(final int requestCode) {
    }
    
    /**
     * Subclasses that run without a session return false, which makes hasHost return false and
     * skips the presenter.
     */
    protected boolean requiresLogin() {
        return true;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // An event is logged only when a subclass supplies a tracking page.
        if (this.isTrackingEnabled()) {
            // Example: with startTime 5000 and a sessionTime of 3000 left from an earlier visit,
            // 3000 < 5000, so sessionTime becomes the current time. The event itself carries
            // startTime.
            if (this.sessionTime == 0L || this.sessionTime < this.startTime) {
                this.sessionTime = System.currentTimeMillis();
            }
            final TrackingEvent trackingEvent = new TrackingEvent("view", this.getTrackingSession(), this.startTime);
            this.getTracker().logEvent(trackingEvent);
        }
    }
    
    @Override
    public String getLanguage() {
        return OchaApp.getInstance().getLanguage();
    }
    
    public TrackingManager getTracker() {
        return OchaApp.getInstance().getModuleHelper();
    }
    
    /**
     * Null here, which turns tracking off; subclasses override it to enable tracking.
     */
    public TrackingPage getTrackingSession() {
        return null;
    }
    
    public boolean isTrackingEnabled() {
        return this.getTrackingSession() != null;
    }
    
    /**
     * Sets the start only once; later calls keep the first value until onStop replaces it.
     */
    public void markSessionStart() {
        if (this.sessionTime == 0L) {
            this.sessionTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Dual-screen subclasses return true so that onCreate also loads the permission list.
     */
    public boolean isDualScreen() {
        return false;
    }
    
    @Override
    public void showHostList(final List<String> list) {
        // A null list becomes an empty set, so hasPermission then denies every type.
        if (list != null) {
            this.permissions = new HashSet<String>(list);
        }
        else {
            this.permissions = new HashSet<String>();
        }
    }
    
    public boolean hasPermission(final PermissionType type) {
        // Matches on the type's key; a null type, a null set or an empty set all give false.
        return this.permissions != null && !this.permissions.isEmpty() && type != null && this.permissions.contains(type.key);
    }

    @Override
    public int getThemeResId() {
        return R.style.OcAppTheme;
    }
}
