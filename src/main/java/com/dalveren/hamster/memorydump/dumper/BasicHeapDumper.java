/*
 * Shared base for the heap dumpers. It loads the native library once per process, records whether
 * fork-based and stripped dumping initialised, and offers two ways to write an hprof file.
 * dumpDirect calls Debug.dumpHprofData in the current process. dumpWithFork has native code
 * suspend the VM and fork; the child writes the dump and exits, and the parent resumes the VM and
 * waits for the child. Subclasses call canDump before either.
 */
package com.dalveren.hamster.memorydump.dumper;

import android.os.Debug;

import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.base.system.SystemLoader;
import com.dalveren.hamster.memorydump.DumpGuard;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BasicHeapDumper {
  /**
   * These three flags are process-wide and set by the first constructor call that loads the
   * library; the subclasses read them through Companion in their static initializers.
   */
  private static boolean nativeLoaded;
  private static boolean forkReady;
  private static boolean stripReady;
  public static final BasicHeapDumper.Companion Companion =
      new BasicHeapDumper.Companion((DefaultConstructorMarker) null);

  /**
   * Checks run in the order library, disk space, policy, and the first failing check is logged and
   * returns false.
   */
  public final boolean canDump() {
    if (!nativeLoaded) {
      HamsterLog.INSTANCE.error("BasicHeapDumper", "dump failed caused by so not loaded!");
      return false;
    } else if (!DumpGuard.instance.isEnoughSpace()) {
      HamsterLog.INSTANCE.error("BasicHeapDumper", "dump failed caused by disk space not enough!");
      return false;
    } else if (!DumpGuard.instance.isDumpPermitted()) {
      HamsterLog.INSTANCE.error("BasicHeapDumper", "dump failed caused by version net permitted!");
      return false;
    } else {
      return true;
    }
  }

  public final boolean dumpWithFork(String dumpFilePath) {
    try {
      // The value is read as: 0 in the forked child, negative for a failed fork, otherwise the
      // child's pid.
      int pid = this.trySuspendVmThenFork();
      if (pid == 0) {
        // Forked child: write the heap dump, then exit.
        try {
          Debug.dumpHprofData(dumpFilePath);
          HamsterLog.INSTANCE.debug("BasicHeapDumper", "notifyDumped: false");
        } finally {
          // The child must exit here, even when the dump throws, and never return into app code.
          this.exitProcess();
        }
      } else {
        // The VM is resumed before waiting, and also after a failed fork, so the suspension from
        // trySuspendVmThenFork is always undone in the parent.
        this.resumeVM();
        // Returns true once waitPid returns, false when the fork failed.
        boolean ret = this.waitForChild(pid);
        HamsterLog.INSTANCE.debug("BasicHeapDumper", "hprof pid: " + pid + " dumped: " + dumpFilePath);
        return ret;
      }
    } catch (IOException e) {
      HamsterLog.INSTANCE.printError(
          "BasicHeapDumper", "dump failed caused by IOException!", (Throwable) e);
    }

    // Not reached by the child, which exits even when its dump throws.
    return false;
  }

  public final boolean dumpDirect(String dumpFilePath) {
    boolean dumped;
    try {
      // Writes the dump on the calling thread; an IOException is logged and gives false, while
      // other exceptions reach the caller.
      Debug.dumpHprofData(dumpFilePath);
      dumped = true;
    } catch (IOException e) {
      HamsterLog.INSTANCE.logThrowable("BasicHeapDumper", (Throwable) e);
      dumped = false;
    }

    return dumped;
  }

  private final boolean waitForChild(int pid) {
    // A negative pid is a failed fork: there is no child to wait for and no dump.
    if (pid < 0) {
      return false;
    }
    this.waitPid(pid);
    return true;
  }

  private final native boolean initForkDump();

  private final native boolean initStripDump();

  private final native int trySuspendVmThenFork();

  private final native void resumeVM();

  /**
   * StripHeapDumper passes the derived dump path here before it dumps.
   */
  public final native void hprofName(String fileName);

  private final native void exitProcess();

  private final native void waitPid(int pid);

  public BasicHeapDumper() {
    // Only a construction with the library not yet loaded and dumps permitted tries to load it.
    // Each of the three dumper singletons runs this constructor, so a later one retries if an
    // earlier load failed.
    if (!nativeLoaded && DumpGuard.instance.isDumpPermitted()) {
      nativeLoaded = SystemLoader.INSTANCE.loadLibrary("hamsterMemoryDump");
      if (nativeLoaded) {
        // The init calls run only after a successful load, so forkReady and stripReady stay false
        // without the library.
        forkReady = this.initForkDump();
        stripReady = this.initStripDump();
      }
    }
  }

  /**
   * Read-only access to the process-wide flags, used by the subclasses' static initializers.
   */
  public static final class Companion {
    public final boolean isNativeLoaded() {
      return BasicHeapDumper.nativeLoaded;
    }

    public final boolean isForkReady() {
      return BasicHeapDumper.forkReady;
    }

    public final boolean isStripReady() {
      return BasicHeapDumper.stripReady;
    }

    private Companion() {}

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
