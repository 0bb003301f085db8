package com.squareup.wire;

/**
 * A protocol buffer enum constant: a() is its number on the wire.
 */
public interface i {
    int a();
}
