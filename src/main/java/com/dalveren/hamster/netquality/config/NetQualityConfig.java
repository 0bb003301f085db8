/*
 * Holds a single shared Companion instance and no other state or behaviour.
 */
package com.dalveren.hamster.netquality.config;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetQualityConfig {
    /**
     * Built through the public marker-taking constructor, which only delegates to the private one.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
