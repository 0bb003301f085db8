/*
 * A final Payload with no state, for use where a payload is required but has nothing to carry.
 */
package com.dalveren.hamster.base.apm.api.file;

public final class EmptyPayload implements Payload {
}
