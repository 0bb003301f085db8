/*
 * Implements ReactTracker and creates its own ReactHelper when it is constructed.
 */
package com.dalveren.hamster.base.apm.api.react;

public final class DefaultReactTracker implements ReactTracker {

    private final ReactHelper helper;

    public DefaultReactTracker() {
        this.helper = new ReactHelper();
    }

}
