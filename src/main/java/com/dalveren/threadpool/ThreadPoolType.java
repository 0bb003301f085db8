package com.dalveren.threadpool;

/**
 * The kinds of pool TaskManager keeps; ManagedThreadPool.create sizes each one.
 */
public enum ThreadPoolType {
    CPU,
    IO,
    Single,
    Cache,
    Fixed
}
