/*
 * Gives a frame's start time, end time and duration as longs; nothing here enforces a unit or any
 * relation between the three.
 */
package com.dalveren.hamster.base.apm.api.config.base;

public interface FrameTiming {
    long getStartTime();
    long getEndTime();
    long getDuration();
}
