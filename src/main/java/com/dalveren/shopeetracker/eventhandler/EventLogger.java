/*
 * Entry point for recording actions. A single action is formatted, stored and dispatched, either
 * on the data executor or on the caller's thread. A list goes straight to batch storage, without
 * formatting or dispatch.
 */
package com.dalveren.shopeetracker.eventhandler;

import android.text.TextUtils;

import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.Logger;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EventLogger {
    private static final String TAG = "EventLogger";
    public static final EventLogger INSTANCE = new EventLogger();


    private EventLogger(){
    }

    public final void logAction(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        // Returns at once and runs the same steps as syncLogAction later on the data service.
        ExecutorsManager.INSTANCE.getDataService().execute(new Runnable() {
            @Override
            public final void run() {
                logActionInternal(userAction);
            }
        });
    }

    public final void syncLogAction(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        logActionInternal(userAction);
    }

    public final void syncLogAction(List<? extends UserAction> userActions) {
        Intrinsics.checkParameterIsNotNull(userActions, "userActions");
        logActionInternal(userActions);
    }

    private final void logActionInternal(List<? extends UserAction> userActions) {
        // An empty list is logged and skipped, so batchAdd never sees it; list items are stored as
        // given, unformatted.
        if (userActions.isEmpty()) {
            Logger.debug(TAG, "userActions is empty log action");
            return;
        }
        EventRepository.INSTANCE.batchAdd(userActions);
    }

    private final void logActionInternal(UserAction userAction) {
        // Null or empty action data ends here, before formatting, so such actions are never
        // stored.
        if (TextUtils.isEmpty(userAction.getActionData())) {
            Logger.debug(TAG, "userAction or action data null,will not log action");
            return;
        }
        UserAction formattedAction = EventFormatter.INSTANCE.formatterEvent(userAction);
        // Storing comes before dispatch; a null from the formatter (unsupported kind, disabled V3,
        // or failure) skips both.
        if (formattedAction != null) {
            EventRepository.INSTANCE.add(formattedAction);
            EventDispatch.INSTANCE.dispatch(formattedAction);
        }
    }
}
