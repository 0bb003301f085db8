/*
 * Communication event whose payload is a touch type int, boxed into an Integer.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;

public final class DualScreenTouchEvent extends CommunicationEvent<Integer> {


    public DualScreenTouchEvent(int touchType) {
        super(touchType);
    }
}
