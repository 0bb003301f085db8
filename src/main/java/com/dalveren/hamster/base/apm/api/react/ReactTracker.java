/*
 * Declares no methods, so any class, such as DefaultReactTracker, can implement it.
 */
package com.dalveren.hamster.base.apm.api.react;

public interface ReactTracker {
}
