/*
 * Settings panel for multi-device mode that lets a user turn this device into a host, shows host
 * or client details, and lists connected devices. A HostShutdownPresenter is created and injected
 * on each attach and destroyed on detach; this view asks it for host info, the device list and
 * teardown. The mode switch's checked state mirrors OchaApp.isLoggedIn(). Flipping the switch
 * opens a confirmation dialog whose answers start the host, tear it down, or put the switch back.
 * Start and stop are reported to the optional SettingLoader through applyHostSettings, and child
 * views are looked up through a per-instance cache.
 */
package com.ixtefen.android.ocha.presentation.view.connection;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcHintTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.host.model.ConnectedDevice;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.setting.SettingLoader;
import com.ixtefen.android.ocha.presentation.view.setting.WebviewActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public class HostConnectionLayout extends LinearLayout implements HostConnectionView {
    private HostShutdownPresenter hostPresenter;
    private SettingLoader settingLoader;
    private boolean guideShown = false;
    /**
     * Names from the most recent non-null setConnectedDevices call, kept in list order;
     * showConnectedDevices hands this list to the picker.
     */
    private final ArrayList<String> connectedDeviceNames = new ArrayList<>();
    /**
     * Set only by startHost from NetworkUtils.getIpAddress(). It stays null until then and is
     * passed as is to the SettingLoader, including when the host stops.
     */
    private String hostIp;
    /**
     * Fixed port handed to SettingLoader.onSettingSaved together with hostIp.
     */
    private final int port = 9000;
    private String deviceName;
    /**
     * Child views keyed by resource id, filled lazily by findCachedViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public HostConnectionLayout(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new presenter is built on every attach and injected before use; onDetachedFromWindow
        // destroys it, so attach and detach calls must stay paired.
        this.hostPresenter = new HostShutdownPresenter(this);
        ApplicationInjector userComponent = OchaApp.getInstance().getUserComponent();
        HostShutdownPresenter presenter = this.hostPresenter;
        HostShutdownPresenter checkedPresenter = null;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostPresenter");
            presenter = null;
        }
        userComponent.inject(presenter);
        // Three outcomes. Logged in with no network hides the switch row, falls back to the guide
        // and shows a toast. Logged in with network hides the guide and loads host info, plus the
        // device list when permitted. Not logged in sets up the switch and shows the guide.
        if (OchaApp.getInstance().isLoggedIn()) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ((LinearLayout) findCachedViewById(R.id.oc_layout_switch)).setVisibility(8);
                resetLayout();
                MessageHelper.showToast(R.string.oc_error_network_lost);
                return;
            }
            hideGuide();
            HostShutdownPresenter infoPresenter = this.hostPresenter;
            if (infoPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hostPresenter");
            } else {
                checkedPresenter = infoPresenter;
            }
            checkedPresenter.loadHostInfo();
            // Without CHANGE_HOST_SETTING the device list is never requested, which matches
            // setupModeViews hiding the connected-devices row for the same permission.
            if (PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING)) {
                HostShutdownPresenter devicesPresenter = this.hostPresenter;
                if (devicesPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hostPresenter");
                } else {
                    checkedPresenter = devicesPresenter;
                }
                checkedPresenter.loadConnectedDevices();
                return;
            }
            return;
        }
        setupModeViews();
        showGuide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HostShutdownPresenter presenter = this.hostPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostPresenter");
            presenter = null;
        }
        // Releases the presenter from onAttachedToWindow; a detach with no earlier attach reaches
        // the uninitialized-property exception instead.
        presenter.destroy();
    }

    @Override
    public void onSettingsLoaded() {
    }

    @Override
    public void setSettingsEnabled(boolean enable) {
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public void showMultiDeviceTurnOffError() {
        // Turn-off was refused, so the switch is set back to match isLoggedIn() and host info is
        // reloaded.
        MessageHelper.showToast(R.string.oc_error_can_not_turn_off_multiple_devices);
        syncModeSwitch();
    }

    public void showConnectedDevices() {
        // selectedPosition(-1) opens the picker with no item selected; it lists the stored names,
        // so three connected devices give three rows.
        OptionPickerActivity_.intent(getContext()).title(getContext().getString(R.string.oc_label_host_connected_devices)).items(this.connectedDeviceNames).selectedPosition(-1).start();
    }

    /**
     * Runs from the confirm dialog's Continue button. It records the local IP, reports activation
     * to the SettingLoader and tells the user it is waiting; the presenter is not called here.
     */
    private void startHost() {
        // With no network, showError opens the no-network dialog, and confirming it runs
        // syncModeSwitch to put the switch back to the logged-in state.
        if (!NetworkUtils.isNetworkAvailable()) {
            showError(new NetworkException(-1));
            return;
        }
        this.hostIp = NetworkUtils.getIpAddress();
        applyHostSettings(true, true);
        MessageHelper.showToast(R.string.oc_host_waiting_for_host);
    }

    private void tearDownHost() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showError(new NetworkException(-1));
            return;
        }
        // The detail panels are hidden and the guide shown before the presenter is asked to tear
        // down.
        resetLayout();
        MessageHelper.showToast(R.string.oc_host_waiting_tear_down);
        HostShutdownPresenter presenter = this.hostPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostPresenter");
            presenter = null;
        }
        presenter.tearDownHost();
    }

    @Override
    public void setInProgress(boolean inProgress) {
        // Progress is shown only through the SettingLoader, so this does nothing before
        // setSettingLoader is called.
        SettingLoader loader = this.settingLoader;
        if (loader != null) {
            loader.setLoadingVisible(inProgress);
        }
    }

    @Override
    public void onHostStopped(boolean turnOff) {
        // Restores the user session from the stored issue time, then reports deactivation with the
        // last known hostIp and the port.
        MessageHelper.showToast(R.string.oc_host_shut_down);
        OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
        applyHostSettings(false, false);
    }

    /**
     * startHost passes (true, true) and onHostStopped passes (false, false); with no loader set
     * the call is dropped.
     */
    public void applyHostSettings(boolean isActivate, boolean isPublicChannel) {
        SettingLoader loader = this.settingLoader;
        if (loader != null) {
            loader.onSettingSaved(isActivate, this.hostIp, this.port, isPublicChannel);
        }
    }

    @Override
    public void setSettingSaveListener(BooleanCallback listener) {
    }

    @Override
    public void setSettingLoader(SettingLoader settingLoader) {
        // A newly set loader is disabled right away; saving is driven from this view through
        // applyHostSettings.
        this.settingLoader = settingLoader;
        SettingLoader loader = this.settingLoader;
        if (loader != null) {
            loader.setEnabled(false);
        }
    }

    /**
     * The dialog can't be closed by touching outside or by back, so it ends only through one of
     * its two buttons; each button dismisses it, then runs its callback.
     */
    private void showConfirmDialog(int title, int content, Function0<Unit> doOnPositive, Function0<Unit> doOnNegative) {
        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(getContext()).title(title).content(content).positiveText(R.string.oc_button_continue).negativeText(R.string.oc_button_not_now).canceledOnTouchOutside(false).cancelable(false)
                .onPositive((dialog, action) -> confirmPositive(doOnPositive, dialog, action))
                .onNegative((dialog, action) -> confirmNegative(doOnNegative, dialog, action)).build());
    }

    private static final void confirmPositive(Function0 doOnPositive, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(doOnPositive, "$doOnPositive");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        dialog.dismiss();
        doOnPositive.invoke();
    }

    private static final void confirmNegative(Function0 doOnNegative, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(doOnNegative, "$doOnNegative");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        dialog.dismiss();
        doOnNegative.invoke();
    }

    /**
     * The switch row and connected-devices row are visible only with CHANGE_HOST_SETTING (0 is
     * VISIBLE, 8 is GONE). On the first call the switch is checked before its listener is
     * attached, so that initial setChecked does not reach onModeSwitchChanged.
     */
    @Override
    public void setupModeViews() {
        ((LinearLayout) findCachedViewById(R.id.oc_layout_switch)).setVisibility(PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING) ? 0 : 8);
        ((SwitchCompat) findCachedViewById(R.id.oc_switch_mode)).setChecked(OchaApp.getInstance().isLoggedIn());
        ((OcTitleContentRowView) findCachedViewById(R.id.oc_row_connected_devices)).setVisibility(PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING) ? 0 : 8);
        SwitchCompat switchCompat = (SwitchCompat) findCachedViewById(R.id.oc_switch_mode);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                HostConnectionLayout.onModeSwitchChanged(HostConnectionLayout.this, compoundButton, isChecked);
            }
        });
    }

    /**
     * Turning on shows host details at once; if not logged in it asks for confirmation, where
     * Continue runs startHost and Not now unchecks the switch. Unchecking re-enters here with
     * false and, still logged out, resets the layout. Turning off while logged in asks to confirm
     * teardown, where Not now runs syncModeSwitch. That re-checks the switch and re-enters with
     * true, showing host details without a dialog. Turning off while logged out only resets the
     * layout.
     */
    private static final void onModeSwitchChanged(final HostConnectionLayout layout, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(layout, "this$0");
        if (isChecked) {
            layout.showHostOrSlaveDetails(true, NetworkUtils.getIpAddress(), layout.deviceName);
            if (!OchaApp.getInstance().isLoggedIn()) {
                layout.showConfirmDialog(R.string.oc_label_host_confirm_setup_title, R.string.oc_label_host_confirm_setup_content, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        layout.startHost();
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        ((SwitchCompat) layout.findCachedViewById(R.id.oc_switch_mode)).setChecked(false);
                    }
                });
                return;
            }
            return;
        }
        if (OchaApp.getInstance().isLoggedIn()) {
            layout.showConfirmDialog(R.string.oc_label_host_confirm_turnoff_title, R.string.oc_label_host_confirm_turnoff_content, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    layout.tearDownHost();
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    layout.syncModeSwitch();
                }
            });
        } else {
            layout.resetLayout();
        }
    }

    /**
     * Host mode shows the switch and host panel with this device's id and the given IP. Client
     * mode hides the switch and shows this device's id and local IP plus the host's name and IP.
     * Null strings are shown as empty text.
     */
    @Override
    public void showHostOrSlaveDetails(boolean isHost, String mirrorDeviceIp, String mirrorDeviceName) {
        hideGuide();
        if (isHost) {
            ((LinearLayout) findCachedViewById(R.id.oc_layout_slave_device_detail)).setVisibility(8);
            ((LinearLayout) findCachedViewById(R.id.oc_layout_slave_host_detail)).setVisibility(8);
            ((LinearLayout) findCachedViewById(R.id.oc_layout_switch)).setVisibility(0);
            ((LinearLayout) findCachedViewById(R.id.oc_layout_host_detail)).setVisibility(0);
            ((OcTitleContentRowView) findCachedViewById(R.id.oc_row_host_device_id)).setContent((CharSequence) Clock.getDeviceUuid());
            ((OcTitleContentRowView) findCachedViewById(R.id.oc_row_host_device_type)).setContent(R.string.oc_label_host_device_type_host);
            OcTitleContentRowView hostIpRow = (OcTitleContentRowView) findCachedViewById(R.id.oc_row_host_device_ip);
            if (mirrorDeviceIp == null) {
                mirrorDeviceIp = "";
            }
            hostIpRow.setContent(mirrorDeviceIp);
            return;
        }
        ((LinearLayout) findCachedViewById(R.id.oc_layout_switch)).setVisibility(8);
        ((LinearLayout) findCachedViewById(R.id.oc_layout_host_detail)).setVisibility(8);
        ((LinearLayout) findCachedViewById(R.id.oc_layout_slave_device_detail)).setVisibility(0);
        ((LinearLayout) findCachedViewById(R.id.oc_layout_slave_host_detail)).setVisibility(0);
        ((OcTitleContentRowView) findCachedViewById(R.id.oc_row_slave_device_id)).setContent((CharSequence) Clock.getDeviceUuid());
        ((OcTitleContentRowView) findCachedViewById(R.id.oc_row_slave_device_type)).setContent(R.string.oc_label_host_device_type_client);
        OcTitleContentRowView slaveIpRow = (OcTitleContentRowView) findCachedViewById(R.id.oc_row_slave_device_ip);
        // In client mode this device's own address comes from NetworkUtils, while mirrorDeviceIp
        // holds the host's address.
        String localIp = NetworkUtils.getIpAddress();
        if (localIp == null) {
            localIp = "";
        }
        slaveIpRow.setContent(localIp);
        OcTitleContentRowView hostNameRow = (OcTitleContentRowView) findCachedViewById(R.id.oc_row_slave_host_device_name);
        if (mirrorDeviceName == null) {
            mirrorDeviceName = "";
        }
        hostNameRow.setContent(mirrorDeviceName);
        OcTitleContentRowView hostIpRow = (OcTitleContentRowView) findCachedViewById(R.id.oc_row_slave_host_ip);
        if (mirrorDeviceIp == null) {
            mirrorDeviceIp = "";
        }
        hostIpRow.setContent(mirrorDeviceIp);
    }

    /**
     * Returns to the unconfigured look: the guide is shown when permitted and the three detail
     * panels are hidden, while the switch row keeps its visibility.
     */
    private void resetLayout() {
        showGuide();
        ((LinearLayout) findCachedViewById(R.id.oc_layout_host_detail)).setVisibility(8);
        ((LinearLayout) findCachedViewById(R.id.oc_layout_slave_device_detail)).setVisibility(8);
        ((LinearLayout) findCachedViewById(R.id.oc_layout_slave_host_detail)).setVisibility(8);
    }

    /**
     * setChecked fires onModeSwitchChanged whenever it changes the state, so this can re-run that
     * handler. When logged in it also reloads host info to refresh the details.
     */
    private void syncModeSwitch() {
        ((SwitchCompat) findCachedViewById(R.id.oc_switch_mode)).setChecked(OchaApp.getInstance().isLoggedIn());
        if (OchaApp.getInstance().isLoggedIn()) {
            HostShutdownPresenter presenter = this.hostPresenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hostPresenter");
                presenter = null;
            }
            presenter.loadHostInfo();
        }
    }

    /**
     * A null list is ignored, keeping the previous count and names. Otherwise the row shows the
     * size, so 2 devices show "2", and the stored names are replaced in list order.
     */
    @Override
    public void setConnectedDevices(List<? extends ConnectedDevice> connectedDevices) {
        if (connectedDevices != null) {
            ((OcTitleContentRowView) findCachedViewById(R.id.oc_row_connected_devices)).setContent((CharSequence) Intrinsics.stringPlus("", Integer.valueOf(connectedDevices.size())));
            this.connectedDeviceNames.clear();
            ArrayList<String> names = new ArrayList<>(connectedDevices.size());
            for (ConnectedDevice device : connectedDevices) {
                names.add(device.name);
            }
            this.connectedDeviceNames.addAll(names);
        }
    }

    @Override
    public void showError(Throwable error) {
        // A NetworkException opens a no-network dialog whose confirm re-syncs the switch. Any
        // other non-null error goes to MessageHelper.showError, and null is ignored.
        if (!(error instanceof NetworkException)) {
            if (error != null) {
                MessageHelper.showError(error);
            }
        } else {
            MessageHelper.showDialogWithCallback(getContext(), R.string.oc_label_sales_no_network_hint,
                    (dialog, action) -> onNetworkErrorConfirmed(this, dialog, action));
        }
    }

    private static final void onNetworkErrorConfirmed(HostConnectionLayout layout, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(layout, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        dialog.dismiss();
        layout.syncModeSwitch();
    }

    /**
     * The guide texts are built once per view instance; later showGuide calls reuse them.
     */
    public void setupGuideText() {
        if (this.guideShown) {
            return;
        }
        this.guideShown = true;
        final String guideDownload = getContext().getString(R.string.oc_label_multi_device_guide_download);
        Intrinsics.checkNotNullExpressionValue(guideDownload, "context.getString(R.stri…ti_device_guide_download)");
        // The download label is appended after a space and made into a green bold clickable span;
        // LinkMovementMethod lets that span receive taps.
        OcClickSpannableBuilder guideBuilder = new OcClickSpannableBuilder(getContext().getString(R.string.oc_label_multi_device_guide) + ' ' + guideDownload);
        guideBuilder.setClickableSpan(guideDownload, false, ContextCompat.getColor(getContext(), R.color.oc_green), Typeface.DEFAULT_BOLD,
                () -> openGuideDocument(this, guideDownload));
        ((OcHintTextView) findCachedViewById(R.id.hint_download_guide)).setMovementMethod(LinkMovementMethod.getInstance());
        ((OcHintTextView) findCachedViewById(R.id.hint_download_guide)).setHint(guideBuilder);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String contactFormat = getContext().getString(R.string.oc_label_multi_device_support_contact);
        Intrinsics.checkNotNullExpressionValue(contactFormat, "context.getString(R.stri…i_device_support_contact)");
        Object[] contactArgs = {"https://support.example/portal/category/530?source=103"};
        // The contact link is formatted into its template, then the result into the support
        // template.
        String supportContact = String.format(contactFormat, Arrays.copyOf(contactArgs, contactArgs.length));
        Intrinsics.checkNotNullExpressionValue(supportContact, "format(format, *args)");
        StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
        String supportFormat = getContext().getString(R.string.oc_label_multi_device_support);
        Intrinsics.checkNotNullExpressionValue(supportFormat, "context.getString(R.stri…bel_multi_device_support)");
        Object[] supportArgs = {supportContact};
        String supportText = String.format(supportFormat, Arrays.copyOf(supportArgs, supportArgs.length));
        Intrinsics.checkNotNullExpressionValue(supportText, "format(format, *args)");
        SpannableString spannableString = new SpannableString(supportText);
        // Finds the contact inside the final support text to make it dark grey and bold (StyleSpan
        // 1 is bold, flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE). The support template must contain the
        // contact, since indexOf returning -1 would give an invalid span range.
        int contactStart = StringsKt.indexOf((CharSequence) supportText, supportContact, 0, false);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.oc_dark_grey)), contactStart, supportContact.length() + contactStart, 33);
        spannableString.setSpan(new StyleSpan(1), contactStart, supportContact.length() + contactStart, 33);
        ((OcTextView) findCachedViewById(R.id.support_info)).setText(spannableString);
    }

    /**
     * Opens the guide document in the web view screen, titled with the same download label the
     * user tapped.
     */
    private static final void openGuideDocument(HostConnectionLayout layout, String guideDownload) {
        Intrinsics.checkNotNullParameter(layout, "this$0");
        Intrinsics.checkNotNullParameter(guideDownload, "$guideDownload");
        WebviewActivity_.createIntent(layout.getContext()).title(guideDownload).url("http://docs.google.com/gview?embedded=true&url=https://pos.example/resources/multi-devices-mode.pdf").start();
    }

    /**
     * The guide text is built even when the permission check then hides the guide.
     */
    public void showGuide() {
        setupGuideText();
        ((RelativeLayout) findCachedViewById(R.id.multi_device_mode_guide_layout)).setVisibility(PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING) ? 0 : 8);
    }

    public void hideGuide() {
        ((RelativeLayout) findCachedViewById(R.id.multi_device_mode_guide_layout)).setVisibility(8);
    }

    // Looks up a child view once and keeps it for later calls.
    public View findCachedViewById(int id) {
        // Misses are not stored, so a missing id is searched again on every call; a view found
        // once keeps being returned from the map afterwards.
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }
        return view;
    }
}
