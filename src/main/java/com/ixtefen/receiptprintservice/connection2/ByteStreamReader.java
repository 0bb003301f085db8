/*
 * Fills a buffer of the requested size from the wrapped stream, looping over partial reads until
 * it is full or the stream yields nothing.
 */
package com.ixtefen.receiptprintservice.connection2;

import java.io.InputStream;

public class ByteStreamReader {
    private final InputStream stream;

    public ByteStreamReader(final InputStream stream) {
        this.stream = stream;
    }

    public byte[] readFully(int size) throws Exception, OutOfMemoryError {
        // A size of zero gives null, not an empty array.
        if (size == 0) {
            return null;
        }
        byte[] b = new byte[size];
        int offset = 0, read = 0;
        // Each short read advances offset and shrinks size, so size holds the bytes still missing;
        // asking 4 and getting 3 reads 1 more at offset 3.
        while (((read = stream.read(b, offset, size)) > 0)) {
            if (read < size) {
                // adjust offset and remaining size.
                offset += read;
                size -= read;
            } else {
                break;
            }
        }
        return read <= 0 ? null : b;
    }
}
