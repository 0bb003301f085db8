package com.dalveren.hamster.base.source;

public final class FetcherFactory {
   public static final FetcherFactory INSTANCE = new FetcherFactory();

   private FetcherFactory() {
   }

   // Only type 2 gets the empty fetcher; every other type reads the logcat.
   public static final StringFetcher create(int type) {
      return type != 1 ? (type != 2 ? new LogcatFetcher() : new EmptyStringFetcher()) : new LogcatFetcher();
   }
}
