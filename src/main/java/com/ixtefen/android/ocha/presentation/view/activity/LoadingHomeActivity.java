/*
 * Runs the connection step that comes before the home screen, for a device that joins a host or
 * becomes one. connectHost picks a path from the isPreviousHost, isRetry and isReconnect flags and
 * hands the work to a HostModePresenter. The presenter then reports back through the LoadingView
 * methods here to show progress, errors, host mode or home. Every callback shares connectCallback
 * and hostInfo, and resetHostPresenter swaps in a freshly injected presenter when the flow
 * restarts. Leaving for home, login or app exit finishes this activity.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostActivity;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostActivity_;
import com.ochapos.vn.R;
import com.dalveren.hamster.base.apm.api.startup.ResumePageProvider;

class LoadingHomeActivity extends BaseOchaActivity implements LoadingView, ResumePageProvider {

    View loadingView;
    OcTextView statusText;

    /**
     * Host target for the flow; the become-host paths overwrite its hostIP and isPreviuosHost in
     * place, and connectHost's previous-host path also overwrites hostName.
     */
    HostConfig hostInfo;

    /**
     * These three flags choose connectHost's branch: isPreviousHost first, then isRetry ahead of
     * isReconnect.
     */
    boolean isReconnect = false;
    boolean isPreviousHost = false;
    boolean isRetry = false;

    boolean forceLogin;

    View anchorView;

    /**
     * Replaced on each reset; stays null if no activity component was available.
     */
    private HostModePresenter connectCallback;

    private PopupWindow popupWindow;
    /**
     * Last host address tried, used in the failure toast when hostInfo is null.
     */
    private String hostAddress = "";
    /**
     * Cached start intent; enterHome may swap it for an intent built from a notification link.
     */
    Intent intent;

    /**
     * Without an activity component the presenter cannot be injected, so nothing starts. The
     * previous-host path rewrites hostInfo with this device's local IP and name before host login.
     * In the other path isRetry wins over isReconnect, and the default path starts host monitoring
     * before syncing staff info.
     */
    void connectHost() {
        if (getActivityComponent() == null) {
            return;
        }
        if (isPreviousHost) {
            OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
            connectCallback = new HostModePresenter(this);
            getActivityComponent().inject(connectCallback);
            hostInfo.hostIP = NetworkUtils.getLocalIpAddress();
            hostInfo.isPreviuosHost = 1;
            hostInfo.hostName = Clock.getDeviceName();
            connectCallback.prepareHostLogin();
        } else {
            connectCallback = new HostModePresenter(this);
            getActivityComponent().inject(connectCallback);
            if (isRetry) {
                connectCallback.disconnectAndTurnOff();
            } else if (isReconnect) {
                connectCallback.enterHostMode(forceLogin, hostInfo);
            } else {
                connectCallback.monitorHost();
                connectCallback.syncStaffInfo(forceLogin, hostInfo);
            }
        }
    }

    /**
     * Unsubscribes the presenter and dismisses any open popup so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectCallback != null) connectCallback.unsubscribeAll();
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * Hiding also clears the status text, so an old status line does not show when loading
     * reappears.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            statusText.setText("");
        }
    }

    /**
     * When the extras carry NOTIFICATION_LINK, a new intent is built from the link URI with the
     * original action plus title, push date and server id extras. A navigable action goes to
     * notification handling; any other intent opens home with no deeplink. The activity finishes
     * either way.
     */
    @Override
    public void enterHome(String hostType) {
        if (intent == null) intent = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("NOTIFICATION_LINK") != null) {
            Intent linkIntent = new Intent();
            Uri data = Uri.parse(intent.getExtras().getString("NOTIFICATION_LINK"));
            linkIntent.setAction(intent.getAction());
            linkIntent.setData(data);
            linkIntent.putExtra("NOTIFICATION_TITLE", intent.getExtras().getString("NOTIFICATION_TITLE"));
            linkIntent.putExtra("PUSH_DATE", intent.getExtras().getString("PUSH_DATE"));
            linkIntent.putExtra("NOTIFICATION_SERVER_ID", intent.getExtras().getString("NOTIFICATION_SERVER_ID"));
            intent = linkIntent;
        }
        if (intent != null && NotificationAction.Companion.isNavigableAction(intent.getAction()))
            presenter.handleNotificationIntent(this, intent, hostInfo);
        else
            presenter.openHomeWithDeeplink(this, hostInfo, null);
        this.finish();
    }

    /**
     * The presenter is reset first so the old one's subscriptions stop. hostAddress is recorded
     * before connecting so a later failure toast can name it.
     */
    @Override
    public void enterHostMode() {
        resetHostPresenter();
        hostAddress = hostInfo.hostIP;
        AppLog.logDebug("Ready to enter Host mode, host server: " + hostAddress);
        connectCallback.connectHost(hostInfo.hostIP, hostInfo.hostPort, hostInfo.hostName);
    }

    /**
     * The session is cleared after finish() and before the close request.
     */
    @Override
    public void exitApp() {
        finish();
        OchaApp.getInstance().clearSession();
        presenter.closeApp(this);
    }

    /**
     * Same order as exitApp, but it opens the default login screen instead of closing.
     */
    @Override
    public void exitToLogin() {
        finish();
        OchaApp.getInstance().clearSession();
        presenter.openLoginDefault(this);
    }

    /**
     * The toast falls back to hostAddress when hostInfo is null. The host selection screen is then
     * started for a result under request code 4101.
     */
    @Override
    public void showLoading() {
        MessageHelper.showToast(getString(R.string.oc_error_connect_host_fail, hostInfo != null ? hostInfo.hostName : hostAddress));
        ConnectHostActivity_.createBuilder(this)
            .setHostName(hostInfo != null ? hostInfo.hostName : "")
            .startForResult(4101);
    }

    /**
     * A NetworkException with code 6 shows a dialog with part of the message in bold, and OK calls
     * logout(true). Any other NetworkException gets a network dialog whose OK retries
     * prepareHostLogin. Other errors open the host-setting popup if the user may change host
     * settings, and otherwise call logout(false).
     */
    @Override
    public void showError(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            if (((NetworkException) throwable).getErrorCode() == 6) {
                String message = String.format(getString(R.string.oc_error_init_host_info), getString(R.string.oc_label_waiter_account_cannot_login_to_host_device));
                SpannableStringBuilder text = CommonUtils.boldSubstring(message, getString(R.string.oc_label_waiter_account_cannot_login_to_host_device));

                (new ConfirmDialogBuilder(this))
                        .setMessage(text)
                        .setButtonText(R.string.oc_button_ok)
                        .setButtonColor(R.color.oc_red)
                        .setOnButtonClick(v -> connectCallback.logout(true))
                        .build()
                        .showDialog();
            } else {
                (new ConfirmDialogBuilder(this))
                        .setMessageRes(R.string.oc_error_network)
                        .setButtonText(R.string.oc_button_ok)
                        .setButtonColor(R.color.oc_red)
                        .setOnButtonClick(v -> connectCallback.prepareHostLogin())
                        .build()
                        .showDialog();
            }
        } else if (PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING)) {
            finishPage();
        } else {
            connectCallback.logout(false);
        }
    }

    /**
     * A NetworkException gets a network dialog first, and OK calls logout(false); any other
     * throwable, including null, calls logout(false) at once.
     */
    @Override
    public void showNetworkError(Throwable throwable) {
        if (throwable != null && throwable instanceof NetworkException) {
            (new ConfirmDialogBuilder(this))
                    .setMessageRes(R.string.oc_error_network)
                    .setButtonText(R.string.oc_button_ok)
                    .setButtonColor(R.color.oc_red)
                    .setOnButtonClick(v -> connectCallback.logout(false))
                    .build()
                    .showDialog();
        } else {
            connectCallback.logout(false);
        }
    }

    /**
     * Status 4 only shows a toast and leaves statusText as it was. Statuses 1 to 3 set the
     * searching, initializing or connecting text, and any other value changes nothing.
     */
    @Override
    public void showConnectStatus(int status) {
        switch (status) {
            case 4:
                MessageHelper.showToast(R.string.oc_host_connected);
                break;
            case 3:
                statusText.setText(R.string.oc_host_connecting);
                break;
            case 2:
                statusText.setText(R.string.oc_host_initializing);
                break;
            case 1:
                statusText.setText(R.string.oc_host_searching);
                break;
        }
    }

    // Handles the result returned from the host selection screen.
    void handleConnectResult(int resultCode, String data) {
        // On RESULT_OK the data is taken as the host address and reused with the default port. The
        // existing presenter is kept, with no reset. RESULT_OK with empty data falls to the final
        // logout(false).
        if (resultCode == RESULT_OK && !StringUtils.isEmpty(data)) {
            hostAddress = data;
            connectCallback.connectHost(data, NetworkUtils.getDefaultHostPort(), hostInfo.hostName);
        } else if (resultCode == ConnectHostActivity.companion.getResultConnectHost()) {
            OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
            resetHostPresenter();
            hostInfo.hostIP = NetworkUtils.getLocalIpAddress();
            hostInfo.isPreviuosHost = 1;
            connectCallback.prepareHostLogin();
        } else if (resultCode == ConnectHostActivity.companion.getResultTurnOff()) {
            connectCallback.disconnectAndTurnOff();
        } else {
            connectCallback.logout(false);
        }
    }

    /**
     * The old presenter is unsubscribed and dropped even when no new one can be built. A new one
     * is injected before any call on it and starts host monitoring at once.
     */
    private void resetHostPresenter() {
        if (connectCallback != null) {
            connectCallback.unsubscribeAll();
        }
        connectCallback = null;
        if (getActivityComponent() == null) {
            return;
        }
        connectCallback = new HostModePresenter(this);
        getActivityComponent().inject(connectCallback);
        connectCallback.monitorHost();
    }

    /**
     * Any earlier popup is dismissed first, so only one host-setting popup is ever shown.
     */
    private void finishPage() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // The three handlers are log out, become host, and turn off host, and each one dismisses the
        // popup first.
        popupWindow = MessageHelper.createHostSettingPopup(this, v -> {
            popupWindow.dismiss();
            connectCallback.logout(true);
        }, v -> {
            popupWindow.dismiss();
            OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
            resetHostPresenter();
            hostInfo.hostIP = NetworkUtils.getLocalIpAddress();
            hostInfo.isPreviuosHost = 1;
            connectCallback.prepareHostLogin();
        }, v -> {
            popupWindow.dismiss();
            connectCallback.turnOffHost();
        });
        // Immersive mode is set on the content view before the popup is shown centred on
        // anchorView.
        MessageHelper.enterImmersiveMode(popupWindow.getContentView());
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * The fixed page name this activity reports as a ResumePageProvider.
     */
    @Override
    public String getPageName() {
        return "LoadingHomeActivity";
    }
}
