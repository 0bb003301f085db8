package com.dalveren.hamster.base.apm.api.file;

/**
 * Marker interface for file payloads. It has no methods.
 */
public interface Payload {
}
