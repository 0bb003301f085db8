package com.squareup.wire;

import java.io.Serializable;

/**
 * Base of the generated protocol buffer messages this copy of the runtime works with.
 */
public abstract class Message implements Serializable {
    private static final long serialVersionUID = 0L;

    protected Message() {
    }

    /**
     * Base of a message builder.
     */
    public abstract static class Builder<T extends Message> {
        protected Builder() {
        }
    }

    /**
     * Field types; the value orders extensions of one tag.
     */
    public enum Datatype {
        INT32(1), INT64(2), UINT32(3), UINT64(4), SINT32(5), SINT64(6), BOOL(7), ENUM(8),
        STRING(9), BYTES(10), MESSAGE(11), FIXED32(12), SFIXED32(13), FIXED64(14), SFIXED64(15),
        FLOAT(16), DOUBLE(17);

        private final int value;

        Datatype(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Field labels; the value orders extensions of one tag and type.
     */
    public enum Label {
        REQUIRED(32), OPTIONAL(64), REPEATED(128), PACKED(256);

        private final int value;

        Label(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
