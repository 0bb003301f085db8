/*
 * Entry module for the file-info feature. getModule supplies the config holder that builds the
 * file task. release registers the debug menu items with the debug view service.
 */
package com.dalveren.hamster.file;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.file.Payload;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;
import com.dalveren.hamster.base.spear.SpearHelper;

import java.util.List;

public final class FileModule implements Payload, HamsterModule {
    public FileModule() {
    }

    @Override
    public List<ModuleWithConfig> getChildren() {
        return HamsterModule.DefaultImpls.getChildrenDefault(this);
    }

    @Override
    public ModuleWithConfig getModule() {
        return new FileModuleInfo();
    }

    /**
     * Looks up the debug view service and registers ItemsProvider's entries with it. It throws if
     * the service cannot be obtained, which means release must come after that service is set up.
     */
    @Override
    public void release() {
        SpearHelper spear = SpearHelper.INSTANCE;
        DebugViewApi debugView = SpearServiceLoader.getService(DebugViewApi.class);
        if (debugView != null) {
            debugView.registerItems(ItemsProvider.INSTANCE);
        }
        else {
            throw new RuntimeException("get " + DebugViewApi.class.getName() + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
    }
}
