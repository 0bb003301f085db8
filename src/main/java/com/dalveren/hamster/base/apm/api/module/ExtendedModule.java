/*
 * Merges start, suspend and resume lifecycle hooks with module configuration into one contract.
 * DefaultImpls forwards onSuspend and onResume to the LifecycleSuspend defaults, which return
 * Unit.INSTANCE at once. An implementer that delegates there gets hooks that finish immediately.
 */
package com.dalveren.hamster.base.apm.api.module;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 模块扩展协议
 *
 * 包含：
 * - start/onSuspend/onResume：生命周期
 * - HasConfig：模块名与调度类型
 */
public interface ExtendedModule extends com.dalveren.hamster.base.apm.api.module.core.Startable, LifecycleSuspend, HasConfig {

  final class DefaultImpls {
    public static java.lang.Object onSuspend(ExtendedModule _this, Continuation<? super Unit> r) {
      return LifecycleSuspend.DefaultImpls.onSuspend((LifecycleSuspend) _this,r);
    }
    public static java.lang.Object onResume(ExtendedModule _this, Continuation<? super Unit> r) {
      return LifecycleSuspend.DefaultImpls.onResume((LifecycleSuspend) _this,r);
    }
  }
}
