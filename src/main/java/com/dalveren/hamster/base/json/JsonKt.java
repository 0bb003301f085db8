/*
 * Serializes any object with GsonHolder's shared Gson: toJson compact, toPrintJson indented.
 */
package com.dalveren.hamster.base.json;

public final class JsonKt {
   public static final String toJson(Object value) {
      return GsonHolder.getGson().toJson(value);
   }

   public static final String toPrintJson(Object value) {
      return GsonHolder.getPrintGson().toJson(value);
   }
}
