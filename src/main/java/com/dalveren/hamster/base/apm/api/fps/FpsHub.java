/*
 * Implements FpsListener and keeps three separate ListenerBroadcaster fields, one typed to FpsInfo
 * and two to Object; it declares no methods.
 */
package com.dalveren.hamster.base.apm.api.fps;

import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;

public final class FpsHub implements FpsListener {

    private final ListenerBroadcaster<FpsInfo> fpsObservers = new ListenerBroadcaster<>();
    private final ListenerBroadcaster<Object> stateObservers = new ListenerBroadcaster<>();
    private final ListenerBroadcaster<Object> eventObservers = new ListenerBroadcaster<>();


}
