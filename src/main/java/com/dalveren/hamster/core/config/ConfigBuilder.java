/*
 * Declares a fluent configuration contract: each setter returns the builder so calls can be
 * chained, and finish ends the chain. ConfigBuilderDefaults holds a static hook that finish
 * implementations pass the builder to.
 */
package com.dalveren.hamster.core.config;

import com.dalveren.hamster.base.apm.api.device.DeviceInfo;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.apm.api.task.TaskProvider;

import org.jetbrains.annotations.NotNull;

public interface ConfigBuilder {

    ConfigBuilder setParams(DeviceInfo params);

    ConfigBuilder setEnabled(boolean enabled);

    ConfigBuilder setReporterBuilder(TaskProvider reporterBuilder);

    ConfigBuilder setLogState(HamsterLogState state);

    void finish();

    final class ConfigBuilderDefaults {

        public static void applyDefaults(@NotNull ConfigBuilder builder) {

        }
    }
}
