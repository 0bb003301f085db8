package com.dalveren.hamster.base.apm.api.fps;

/**
 * Marker listener for FPS updates. It has no methods.
 */
public interface FpsListener {
}
