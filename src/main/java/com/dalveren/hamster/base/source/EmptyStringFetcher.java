/*
 * Returns an empty string at once, without suspending; FetcherFactory picks it for type 2.
 */
package com.dalveren.hamster.base.source;

public final class EmptyStringFetcher implements StringFetcher {
   @Override
   public Object fetch(kotlin.coroutines.Continuation<? super String> continuation) {
      return "";
   }
}
