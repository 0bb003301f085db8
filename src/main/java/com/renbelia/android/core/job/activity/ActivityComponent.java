/*
 * Supplies the activity monitoring module: a fixed ModuleConfig named "activity" with
 * DispatchType.MAIN, and a fresh ActivityTask built from that same config on every
 * getExtendedModule call.
 */
package com.renbelia.android.core.job.activity;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.apm.api.module.ExtendedModule;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

import org.jetbrains.annotations.NotNull;

public final class ActivityComponent implements ModuleWithConfig {
	@NotNull
	private final ModuleConfig property = new ModuleConfig("activity", DispatchType.MAIN);

	@NotNull
	@Override
	public ModuleConfig getConfig() {
		return property;
	}

	@NotNull
	@Override
	public ExtendedModule getExtendedModule() {
		return new ActivityTask(getConfig());
	}
}
