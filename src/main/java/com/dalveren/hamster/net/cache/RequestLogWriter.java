/*
 * Serializes one RequestProcess to JSON and appends it to the log, followed by an "#EndRequest#"
 * marker line. It is the Function1 handed to safelyWrite: invoke casts its argument to
 * BufferedWriter, writes the record and returns Unit.
 */
package com.dalveren.hamster.net.cache;

import com.dalveren.hamster.base.json.JsonKt;
import com.dalveren.hamster.net.process.RequestProcess;

import java.io.BufferedWriter;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RequestLogWriter extends Lambda implements Function1 {
   
   final RequestProcess process;

   RequestLogWriter(RequestProcess process) {
      super(1);
      this.process = process;
   }
   @Override
   public Object invoke(Object writer) {
      this.writeRequest((BufferedWriter)writer);
      return Unit.INSTANCE;
   }

   public final void writeRequest( BufferedWriter writer) {
      Intrinsics.checkNotNullParameter(writer, "writer");
      try {
         // The whole process object is serialized, so each record carries the full request state,
         // metrics included.
         String process = JsonKt.toJson(this.process);
         writer.append((CharSequence)process);
         writer.newLine();
         // The marker line separates records that share one day file, so a reader can split them.
         writer.append((CharSequence)"#EndRequest#");
         writer.newLine();
      } catch (IOException e) {
         // Rethrows the IOException unchecked, since invoke cannot declare it under the Function1
         // signature.
         throw sneakyThrow(e);
      }
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
