/*
 * Declares one boolean query that tells whether a sample counts as smooth.
 */
package com.dalveren.hamster.base.apm.api.config.base;

public interface SmoothCheck {
    boolean isSmooth();
}
