/*
 * Registers activity monitoring as a HamsterModule: getModule hands out a new ActivityComponent
 * per call, whose task starts the activity tracker, while release and getChildren fall back to the
 * interface's default implementations.
 */
package com.renbelia.android.core.job.activity;

import com.dalveren.hamster.base.apm.api.activity.ActivityMonitor;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ActivityModule implements ActivityMonitor, HamsterModule {
    @Override
    public void release() {
        HamsterModule.DefaultImpls.releaseDefault(this);
    }

    @Override
    public List<ModuleWithConfig> getChildren() {
        return HamsterModule.DefaultImpls.getChildrenDefault(this);
    }

    @NotNull
    @Override
    public ModuleWithConfig getModule() {
        return new ActivityComponent();
    }
}
