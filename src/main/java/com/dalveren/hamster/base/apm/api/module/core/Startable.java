package com.dalveren.hamster.base.apm.api.module.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/** 挂起函数协议（suspend） */
public interface Startable {
  /** 启动模块（挂起协作） */
  java.lang.Object start(@NotNull Continuation<? super Unit> continuation);
}
