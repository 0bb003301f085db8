/*
 * Executor subtype with no extra methods, so it can be told apart from other executors by type
 * alone.
 */
package com.ixtefen.android.ocha.domain.thread;

import java.util.concurrent.Executor;

public interface UiExecutor extends Executor {
}
