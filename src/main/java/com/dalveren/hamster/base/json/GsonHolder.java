/*
 * Keeps two shared Gson instances, one compact and one pretty-printing, each created on its first
 * request.
 */
package com.dalveren.hamster.base.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
   private static Gson gson;
   public static final GsonHolder INSTANCE = new GsonHolder();
   private static Gson printGson;

   private GsonHolder() {
   }

   /**
    * The first call builds a default Gson and stores it in the static field; later calls return
    * that same instance.
    */
   public static final Gson getGson() {
      Gson cached = gson;
      Gson result = cached;
      if (cached == null) {
         result = new Gson();
         gson = result;
      }

      return result;
   }

   public static final Gson getPrintGson() {
      Gson cached = printGson;
      Gson result = cached;
      if (cached == null) {
         // Pretty printing adds line breaks and indentation; ReporterHub uses this form in its
         // debug log.
         Gson created = (new GsonBuilder()).setPrettyPrinting().create();
         printGson = created;
         result = created;
      }

      return result;
   }
}
