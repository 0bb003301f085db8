package com.ixtefen.android.ocha.presentation.view.setting;

/**
 * The phone-change screen as ChangePhonePresenter's subscribers drive it: a code was sent, the
 * current phone was confirmed, the new phone or the branch phone was stored, or the code was
 * refused.
 */
public interface SyncView extends ProgressView {
    /**
     * A one-time code was sent to the phone.
     */
    void onOtpSent(String phone);

    /**
     * The current phone is confirmed: go on to the new phone.
     */
    void openSetupPhone();

    /**
     * The owner's phone was changed to the new number.
     */
    void onUpdateSuccess();

    /**
     * The branch's phone was stored.
     */
    void onAddSuccess();

    /**
     * The server refused the code.
     */
    void onIncorrectOtp();
}
