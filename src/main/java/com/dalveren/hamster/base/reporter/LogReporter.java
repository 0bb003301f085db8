/*
 * Fallback consumer that ReporterHub adds when no provider yields one; each record becomes one
 * info-level log line of task name and data.
 */
package com.dalveren.hamster.base.reporter;

import com.dalveren.hamster.base.apm.api.task.TaskConsumer;
import com.dalveren.hamster.base.apm.api.task.TaskRecord;
import com.dalveren.hamster.base.json.JsonKt;
import com.dalveren.hamster.base.log.HamsterLog;

public final class LogReporter implements TaskConsumer {
   LogReporter() {
   }

   @Override
   public void consume(TaskRecord info) {
      StringBuilder message = new StringBuilder();
      message.append("name:");
      message.append(info.getTaskName());
      message.append(" data:");
      // The data goes out as compact JSON through the shared Gson; a null data object prints as
      // "null".
      message.append(JsonKt.toJson(info.getData()));
      HamsterLog.INSTANCE.info("HamsterReporter", message.toString());
   }
}
