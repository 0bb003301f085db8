package com.dalveren.hamster.base.system;

import android.os.Build;
import android.os.Process;

import java.io.File;

/**
 * Conditions under which /proc/self/maps is not read for the 4 GiB address-space ratio.
 */
public final class SystemChecks {
    public static final SystemChecks INSTANCE = new SystemChecks();

    private SystemChecks() {
    }

    /** The maps file cannot be read. */
    public final boolean isBlocked() {
        return !new File("/proc/self/maps").canRead();
    }

    /** An isolated process may not read its own proc files. */
    public final boolean isSandboxed() {
        return Build.VERSION.SDK_INT >= 28 && Process.isIsolated();
    }

    /** A 64-bit process is not bound by a 4 GiB address space, so the ratio means nothing. */
    public final boolean isRestricted() {
        return Build.VERSION.SDK_INT >= 23 && Process.is64Bit();
    }
}
