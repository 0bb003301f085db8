/*
 * Returns a TaskConsumer through its single getter method.
 */
package com.dalveren.hamster.base.apm.api.task;

public interface TaskProvider {

    TaskConsumer getConsumer();
}
