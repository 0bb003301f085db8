/*
 * Implements the builder by writing each setting straight into process-wide singletons
 * (HamsterApm, HamsterLog, ReporterHub) the moment a setter runs, and keeps no fields of its own.
 * Settings therefore take effect even if finish is never called, and a later call acts on top of
 * an earlier one.
 */
package com.dalveren.hamster.core.config;

import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.apm.api.device.DeviceInfo;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.apm.api.task.TaskProvider;
import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.base.reporter.ReporterHub;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigBuilderImpl implements ConfigBuilder {
    @Override
    public void finish() {
        ConfigBuilderDefaults.applyDefaults(this);
    }

    @Override
    public ConfigBuilder setReporterBuilder(TaskProvider reporterBuilder) {
        // Forwards to withReporterBuilder, where the null check and the ReporterHub.addBuilder
        // call happen; each call makes another addBuilder call rather than replacing an earlier
        // provider.
        return this.withReporterBuilder(reporterBuilder);
    }

    @Override
    public ConfigBuilder setEnabled(boolean enabled) {
        return this.withEnabled(enabled);
    }

    @Override
    public ConfigBuilder setParams(@NotNull DeviceInfo params) {
        // Checked here because this setter writes to HamsterApm directly instead of going through
        // a with-variant.
        Intrinsics.checkNotNullParameter(params, "params");
        HamsterApm.INSTANCE.setParams(params);
        return this;
    }

    @Override
    public ConfigBuilder setLogState(@NotNull HamsterLogState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        HamsterLog.INSTANCE.updateLevel(state);
        return this;
    }

    public ConfigBuilderImpl withEnabled(boolean enabled) {
        HamsterApm.INSTANCE.setEnabled(enabled);
        return this;
    }

    public ConfigBuilderImpl withReporterBuilder(@NotNull TaskProvider reporterBuilder) {
        Intrinsics.checkNotNullParameter(reporterBuilder, "reporterBuilder");
        ReporterHub.INSTANCE.addBuilder(reporterBuilder);
        return this;
    }
}
