/*
 * Fragment lifecycle callbacks for platform fragments. Each destroyed fragment is passed to
 * LeakInspector, and so is its view when its view is destroyed.
 */
package com.dalveren.hamster.memory.leak.watcher;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

public final class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    FragmentLifecycleCallback() {
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentDestroyed(fm, fragment);
        LeakInspector.INSTANCE.inspect(fragment, "");
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentViewDestroyed(fm, fragment);
        // The view may already be null at this point; in that case nothing is inspected. Unlike
        // ActivityWatcher, exceptions from the inspector are not caught here.
        View view = fragment.getView();
        if (view != null) {
            LeakInspector.INSTANCE.inspect(view, "");
        }
    }
}
