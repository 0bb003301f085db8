/*
 * Fans task records out to consumers. Providers are queued with addBuilder; initReporters then
 * asks each for its consumer, logs and skips any that throw, and adds a LogReporter when none
 * succeed. report then passes each record to every consumer in list order. Both lists are static
 * and shared by all callers, so providers must be added before initReporters runs.
 */
package com.dalveren.hamster.base.reporter;

import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.apm.api.task.TaskConsumer;
import com.dalveren.hamster.base.apm.api.task.TaskProvider;
import com.dalveren.hamster.base.apm.api.task.TaskRecord;
import com.dalveren.hamster.base.json.JsonKt;
import com.dalveren.hamster.base.log.HamsterLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReporterHub {
   public static final ReporterHub INSTANCE = new ReporterHub();
   /**
    * Providers added after initReporters are not read again unless initReporters is called once
    * more.
    */
   private static final ArrayList<TaskProvider> builders = new ArrayList();
   private static final ArrayList<TaskConsumer> reporters = new ArrayList();

   private ReporterHub() {
   }

   public final void addBuilder(TaskProvider builder) {
      builders.add(builder);
   }

   /**
    * Each call appends to reporters without clearing it, so a second call adds every consumer
    * again.
    */
   public final void initReporters() {
      Iterator builderIterator = builders.iterator();

      while(builderIterator.hasNext()) {
         TaskProvider builder = (TaskProvider)builderIterator.next();

         try {
            reporters.add(builder.getConsumer());
         } catch (Throwable e) {
            HamsterLog.INSTANCE.printError("HamsterReporter", "[initReporters] fail:", e);
         }
      }

      // fall back to logging when no reporter could be created
      if(reporters.isEmpty()) {
         reporters.add(new LogReporter());
      }

   }

   /**
    * Before initReporters runs, reporters is empty, so a record only reaches the debug log.
    */
   public final void report(TaskRecord info) {
      if(HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
         HamsterLog.INSTANCE.getLogger().debug("HamsterReporter", "[report] " + info.getTaskName() + " " + JsonKt.toPrintJson(info.getData()));
      }

      Iterator reporterIterator = reporters.iterator();

      // An exception from a consumer is not caught here: it reaches the caller, and later
      // consumers do not get that record.
      while(reporterIterator.hasNext()) {
         ((TaskConsumer)reporterIterator.next()).consume(info);
      }

   }
}
