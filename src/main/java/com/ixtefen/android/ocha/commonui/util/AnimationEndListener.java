/*
 * Adapts Android's animation listener so that only the end event does anything: it runs the stored
 * Kotlin callback once per end, while start and repeat events are ignored.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animation.AnimationListener {

    final Function0<Unit> callback;

    AnimationEndListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.invoke();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
