/*
 * Accepts TaskRecord objects one at a time through consume.
 */
package com.dalveren.hamster.base.apm.api.task;

public interface TaskConsumer {

    void consume(TaskRecord record);
}
