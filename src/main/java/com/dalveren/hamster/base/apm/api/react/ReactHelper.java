/*
 * Holds no state, and its package-private constructor limits creation to this package.
 */
package com.dalveren.hamster.base.apm.api.react;

public final class ReactHelper {

    ReactHelper() {

    }
}
