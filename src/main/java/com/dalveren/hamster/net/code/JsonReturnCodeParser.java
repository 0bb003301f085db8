/*
 * Maps a response body string to a business return code by reading it with Gson into a
 * ResponseBody through a custom ReturnCodeAdapter. The adapter walks the fields of the top-level
 * object and takes the integer value of the first field whose name is in the key list, skipping
 * everything else. The Gson instance is built on the first mapCode call and then reused. Parse
 * failures are logged and give null, as does a body without any matching key.
 */
package com.dalveren.hamster.net.code;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dalveren.hamster.base.apm.api.network2.ErrorCodeMapper;
import com.dalveren.hamster.base.extension.FastLazyKt;
import com.dalveren.hamster.base.log.HamsterLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JsonReturnCodeParser implements ErrorCodeMapper{


   /**
    * Holds only the parsed code, which is null when no key matched; equality and hash depend on
    * that code alone.
    */
   private static final class ResponseBody {
      private final Integer code;

      public final Integer getCode() {
         return this.code;
      }

      public ResponseBody() {
         this(null,1,null);
      }

      /**
       * Bit 1 of mask set means the code was left out, so null is used.
       */
      public ResponseBody(Integer code, int mask, DefaultConstructorMarker marker) {
         this((mask & 1) != 0 ? (Integer)null : code);
      }

      public ResponseBody(Integer code) {
         this.code = code;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof JsonReturnCodeParser.ResponseBody) {
               JsonReturnCodeParser.ResponseBody body = (JsonReturnCodeParser.ResponseBody)other;
               if (Intrinsics.areEqual(this.code, body.code)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }


      @Override
      public int hashCode() {
         Integer code = this.code;
         return code != null ? code.hashCode() : 0;
      }


      @Override
      public String toString() {
         return "ResponseBody(code=" + this.code + ")";
      }

   }

   /**
    * Read-only adapter that finds the return code among the keys it was given.
    */
   private static final class ReturnCodeAdapter extends TypeAdapter {
      private final List<String> codeKeys;

      public ReturnCodeAdapter(List<String> codeKeys) {
         super();
         Intrinsics.checkNotNullParameter(codeKeys, "codeKey");
         this.codeKeys = codeKeys;
      }

      @Override
      public void write(JsonWriter out, Object value) {
         this.writeBody(out, (JsonReturnCodeParser.ResponseBody)value);
      }

      @Override
      public Object read( JsonReader in) throws IOException {



         return this.readBody(in);
      }

      // writing is not supported
      public void writeBody( JsonWriter out,  JsonReturnCodeParser.ResponseBody value) {
         Intrinsics.checkNotNullParameter(out, "out");
      }

      /**
       * The input must start with a JSON object, otherwise beginObject throws, which mapCode
       * catches.
       */
      public JsonReturnCodeParser.ResponseBody readBody( JsonReader in) throws IOException {
         Intrinsics.checkNotNullParameter(in, "input");
         Integer result = null;
         in.beginObject();

         while (in.hasNext()) {
            String key = in.nextName();
            // Once a code is found, later fields are skipped, even other listed keys. Body field
            // order decides, not list order: {"errcode":5,"code":0} gives 5.
            if (result == null) {
               // the first field whose name is one of the code keys gives the code
               Collection<String> keys = this.codeKeys;
               boolean isConditionMatched = false;
               String element;
               Iterator<String> iterator = keys.iterator();

               while (iterator.hasNext()) {
                  element = iterator.next();
                  if (Intrinsics.areEqual((Object)element, (Object) key)) {
                     isConditionMatched = true;
                     break;
                  }
               }
               if (isConditionMatched) {
                  // JsonReader.nextInt also takes a quoted number such as "7"; a non-numeric value
                  // throws, which mapCode catches. continue skips skipValue because the value is
                  // already consumed.
                  result = in.nextInt();
                  continue;
               }
            }

            // Skips the whole value, nested objects and arrays included, so only top-level keys
            // are ever matched.
            in.skipValue();
         }
         in.endObject();
         return new JsonReturnCodeParser.ResponseBody(result);
      }
   }
   public static final JsonReturnCodeParser.Companion Companion = new JsonReturnCodeParser.Companion((DefaultConstructorMarker)null);
   private final Lazy gson$delegate;
   private final List<String> codeKeys;

   public JsonReturnCodeParser(List<String> codeKeys) {
            Intrinsics.checkNotNullParameter(codeKeys, "codeKey");

      this.codeKeys = codeKeys;
      // Built on the first getGson call and bound to this parser's key list, so parsers with
      // different keys do not share an adapter.
      gson$delegate = FastLazyKt.fastLazy((Function0) (() -> {
         return  (new GsonBuilder()).registerTypeAdapter((Type)ResponseBody.class, (TypeAdapter) (new ReturnCodeAdapter(this.codeKeys))).create();
      }));
   }

   /**
    * Bit 1 of mask set means no keys were given, so "code", "A-Rsp-Code" and "errcode" are used,
    * checked against each field in that order.
    */
   public JsonReturnCodeParser(List codeKeys, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? (List) CollectionsKt.listOf
              (new String[]{"code", "A-Rsp-Code", "errcode"}) : codeKeys);
   }

   /**
    * Uses the default key list.
    */
   public JsonReturnCodeParser() {
      this(null, 1, null);
   }

   private final Gson getGson() {
      Lazy lazy = this.gson$delegate;
      return (Gson)lazy.getValue();
   }

   @Override
   public Integer mapCode( String respBody) {
      Integer code;
      JsonReturnCodeParser.ResponseBody body;
      parse: {
         Intrinsics.checkNotNullParameter(respBody, "respBody");


         String tag = "DefaultReturnCodeParser";

         body = null;
            try {
               // A JSON null body gives a null body here, which then maps to a null code.
               body = this.getGson().fromJson(respBody, ResponseBody.class);
            } catch (Throwable e) {
               // Any Throwable, from malformed JSON or a non-integer code alike, is logged under
               // the tag and turned into null rather than thrown to the caller.
               HamsterLog.INSTANCE.error(tag, "[parse] fail: " + e.getMessage());
               body = null;
            }
            if (body != null) {
               code = body.getCode();
               break parse;
            }

         // Reached only when no body was parsed.
         code = null;
      }
      return code;
   }



   public static final class Companion {
      private Companion() {

      }

      public Companion(DefaultConstructorMarker marker) {

         this();
      }
   }
}
