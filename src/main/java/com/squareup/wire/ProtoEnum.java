package com.squareup.wire;

/**
 * A protocol buffer enum constant: getValue() is its number on the wire.
 */
public interface ProtoEnum {
    int getValue();
}
