package com.dalveren.hamster.base.apm.api.config;

import java.util.List;

/**
 * Whether a module runs, and the device models on which it is switched off.
 */
public interface ModuleConfig {
    boolean isEnabled();

    /** Parts of Build.MODEL names; null means none. */
    List<String> getDisabledModels();
}
