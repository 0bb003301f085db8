/*
 * Maps an Activity to a Boolean paired with a String.
 */
package com.dalveren.hamster.base.apm.api.startup;

import android.app.Activity;

import kotlin.Pair;

public interface PageNameResolver {

    Pair<Boolean, String> resolve(Activity activity);

}
