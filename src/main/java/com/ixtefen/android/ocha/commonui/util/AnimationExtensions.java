/*
 * Kotlin-style singleton whose single helper attaches an end-only listener to an animation.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationExtensions {

    public static final AnimationExtensions INSTANCE = new AnimationExtensions();

    private AnimationExtensions() {
    }

    /**
     * Invokes the callback when the animation ends.
     */
    public final void setOnAnimationEnd(Animation animation, Function0<Unit> callback) {
        // An Animation holds one listener, so this replaces any listener already set on it.
        animation.setAnimationListener(
                new AnimationEndListener(callback)
        );
    }
}
