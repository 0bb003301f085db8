/*
 * Immutable pairing of a raw byte payload with the request id it belongs to. The array is stored
 * and returned as given, without copying, so writes made through any other reference to that array
 * show through getData.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class QueueData {

    private final byte[] data;

    private final long requestId;

    public final byte[] getData() {
        return this.data;
    }

    public QueueData(byte[] data, long requestId) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.requestId = requestId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueueData)) {
            return false;
        }
        QueueData queueData = (QueueData) obj;
        // Intrinsics.areEqual falls back to Object.equals, which for arrays compares references.
        // Two instances holding equal bytes in different arrays are therefore unequal.
        if (!Intrinsics.areEqual(this.data, queueData.data)) {
            return false;
        }
        return this.requestId == queueData.requestId;
    }

    public int hashCode() {
        return (Arrays.hashCode(this.data) * 31) + Long.hashCode(this.requestId);
    }

    public String toString() {
        String arrays = Arrays.toString(this.data);
        return "QueueData(data=" + arrays + ", requestId=" + this.requestId + ')';
    }
}
