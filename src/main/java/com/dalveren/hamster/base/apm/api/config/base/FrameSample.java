/*
 * Joins the smoothness check and the frame timing into one interface, and declares nothing of its
 * own.
 */
package com.dalveren.hamster.base.apm.api.config.base;

public interface FrameSample extends SmoothCheck,FrameTiming {

}
