/*
 * Coroutine string source: fetch takes a Continuation and returns the string or
 * COROUTINE_SUSPENDED.
 */
package com.dalveren.hamster.base.source;

public interface StringFetcher {
   Object fetch(kotlin.coroutines.Continuation<? super String> continuation);
}
