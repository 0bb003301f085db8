/*
 * Singleton that forwards an action to the tracker's readValidateData, but only when every gate
 * passes.
 */
package com.dalveren.shopeetracker.eventhandler;

import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.model.UserAction;

import kotlin.jvm.internal.Intrinsics;

public final class EventDispatch {
    public static final EventDispatch INSTANCE = new EventDispatch();

    private EventDispatch(){
    }

    public final void dispatch(UserAction userAction) {
        Intrinsics.checkParameterIsNotNull(userAction, "userAction");
        // Gates, all required: a V3 action, V3 enabled for this action, and validate-data reading
        // enabled on the tracker; failing any one does nothing.
        if (EventUtils.INSTANCE.isV3Event(userAction) && EventUtils.INSTANCE.isEnableV3Event(userAction) &&
                ShopeeTracker.getInstance()
                .isEnableReadValidateData()) {
            ShopeeTracker.getInstance()
                    .readValidateData(userAction);
        }
    }
}
