/*
 * Maps exceptions to user-facing text through error codes. initMessages fills three static
 * code-to-message tables from string resources and registers each one under an exception class;
 * until it runs, lookups find no table. A lookup picks the table by the throwable's exact runtime
 * class, then the entry by BaseRuntimeException.getErrorCode. When no entry is found, it falls
 * back to the exception's own message or to its class name.
 */
package com.ixtefen.android.ocha.commonui.util;

import com.ochapos.vn.R;
import android.content.Context;
import android.util.SparseArray;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.HashMap;


public class ErrorMessages {
    /**
     * Keys are SparseArray ints, negative values included, for the NetworkException table.
     */
    private static SparseArray<String> messagesByCode = new SparseArray<>();
    private static SparseArray<String> hostTimeoutMessages = new SparseArray<>();
    private static SparseArray<String> clientMessages = new SparseArray<>();
    private static HashMap<Class<? extends Throwable>, SparseArray<String>> messagesByExceptionType = new HashMap<>();

    public static void initMessages(Context context) {
        // Several codes share one text; 4868, 115 and 114 all map to the OTP-expired string.
        // Calling this again overwrites entries with strings from the new context.
        messagesByCode.put(4609, context.getString(R.string.oc_error_otp_send_failed));

        messagesByCode.put(4868, context.getString(R.string.oc_error_otp_expired));
        messagesByCode.put(4865, context.getString(R.string.oc_error_invalid_otp));

        messagesByCode.put(4610, context.getString(R.string.oc_error_mobile_already_registered));
        messagesByCode.put(4611, context.getString(R.string.oc_error_invalid_mobile_number));
        messagesByCode.put(4866, context.getString(R.string.oc_error_signup_failed));

        messagesByCode.put(101, context.getString(R.string.oc_error_account_not_exist));
        messagesByCode.put(115, context.getString(R.string.oc_error_otp_expired));
        messagesByCode.put(114, context.getString(R.string.oc_error_otp_expired));
        messagesByCode.put(116, context.getString(R.string.oc_error_invalid_otp));
        messagesByCode.put(111, context.getString(R.string.oc_error_otp_limit_new));

        messagesByCode.put(117, context.getString(R.string.oc_alert_version_low_in_shop));
        messagesByCode.put(118, context.getString(R.string.oc_error_platform_incompatible));

        messagesByCode.put(-1, context.getString(R.string.oc_error_network));

        messagesByCode.put(110, context.getString(R.string.oc_error_invalid_password));
        messagesByCode.put(109, context.getString(R.string.oc_error_member_exists));

        messagesByCode.put(4, context.getString(R.string.oc_error_session_error));
        messagesByCode.put(5, context.getString(R.string.oc_error_server_error));
        messagesByCode.put(1, context.getString(R.string.oc_error_unknown));
        messagesByCode.put(-2, context.getString(R.string.oc_error_request_timeout));
        messagesByCode.put(1001, context.getString(R.string.oc_error_unlink_shop));
        messagesByCode.put(6, context.getString(R.string.oc_error_permission_denied));
        messagesByCode.put(210, context.getString(R.string.oc_member_phone_number_exist));
        messagesByCode.put(211, context.getString(R.string.oc_label_please_input_a_valid_number));

        messagesByCode.put(-100, context.getString(R.string.oc_error_network));
        // Host timeout codes live in their own table, so code -2 reads differently for
        // HostSvrConnectLostException than for NetworkException.
        hostTimeoutMessages.put(-2, context.getString(R.string.oc_error_host_timeout));
        hostTimeoutMessages.put(-3, context.getString(R.string.oc_error_host_timeout));
        messagesByCode.put(1002, context.getString(R.string.oc_error_cant_sync_cash_drawer_to_server));
        messagesByCode.put(140, context.getString(R.string.oc_label_sms_sent_fail));

        // The limit 128 is formatted into the message once, at init time.
        clientMessages.put(9000, context.getString(R.string.oc_error_save_cart_with_many_item_lines, 128));
        clientMessages.put(9001, context.getString(R.string.oc_error_printing_cash_drawer_session_pay_in_out_limit));
        clientMessages.put(9002, context.getString(R.string.oc_error_can_not_log_out_host_slave));
        clientMessages.put(9003, context.getString(R.string.oc_error_can_not_merge_with_empty_cart_items));

        // Keys are exact classes, and lookup uses getClass rather than instanceof, so a subclass
        // of NetworkException finds no table.
        messagesByExceptionType.put(NetworkException.class, messagesByCode);
        messagesByExceptionType.put(HostSvrConnectLostException.class, hostTimeoutMessages);
        messagesByExceptionType.put(ClientException.class, clientMessages);
    }

    public static String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // Only BaseRuntimeException and its subclasses are looked up; any other throwable returns
        // its class name even if it has a message.
        if (throwable instanceof BaseRuntimeException) {
            SparseArray<String> messagesByCode = messagesByExceptionType.get(throwable.getClass());
            if (messagesByCode != null) {
                BaseRuntimeException networkException = (BaseRuntimeException) throwable;
                // Table text takes priority over getMessage here; a code missing from the table
                // falls back to getMessage, which may itself be null or empty.
                return StringUtils.isNullOrEmpty(messagesByCode.get(networkException.getErrorCode())) ?
                        throwable.getMessage() : messagesByCode.get(networkException.getErrorCode());
            } else {
                // Classes with no registered table use their own message when it is non-empty;
                // this covers every class before initMessages has run.
                final String message = throwable.getMessage();
                if (!StringUtils.isNullOrEmpty(message)) {
                    return message;
                }
            }
        }
        return throwable.getClass().getName();
    }

    /**
     * Reverses the priority of getErrorMessage: a non-empty exception message is returned before
     * any table lookup, so codes are consulted only when the message is blank.
     */
    public static String getDisplayMessage(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        if (throwable instanceof BaseRuntimeException) {
            final String message = throwable.getMessage();
            if (!StringUtils.isNullOrEmpty(message)) {
                return message;
            }
            SparseArray<String> messagesByCode = messagesByExceptionType.get(throwable.getClass());
            if (messagesByCode != null) {
                BaseRuntimeException networkException = (BaseRuntimeException) throwable;
                // getMessage is already known to be blank here, so a missing code returns that
                // null or empty value rather than the class name.
                return StringUtils.isNullOrEmpty(messagesByCode.get(networkException.getErrorCode())) ?
                        throwable.getMessage() : messagesByCode.get(networkException.getErrorCode());
            }
        }
        // Reached for non-BaseRuntimeException throwables and for unregistered classes whose
        // message is blank.
        return throwable.getClass().getName();
    }
}
