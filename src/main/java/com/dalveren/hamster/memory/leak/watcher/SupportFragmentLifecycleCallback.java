/*
 * Fragment lifecycle callbacks for androidx fragments. Each destroyed fragment is passed to
 * LeakInspector, and so is its view when its view is destroyed.
 */
package com.dalveren.hamster.memory.leak.watcher;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class SupportFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    SupportFragmentLifecycleCallback() {
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentDestroyed(fm, fragment);
        // Any exception from the inspector goes back to the fragment manager, because nothing here
        // catches it.
        LeakInspector.INSTANCE.inspect(fragment, "");
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentViewDestroyed(fm, fragment);
        // Only a view still attached at this callback is inspected; a null view is skipped.
        View view = fragment.getView();
        if (view != null) {
            LeakInspector.INSTANCE.inspect(view, "");
        }
    }
}
