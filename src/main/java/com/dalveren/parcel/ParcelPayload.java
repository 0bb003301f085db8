/*
 * Parcelable using the same length-prefixed layout as ParcelItem: a byte length, then a list of
 * SharedMemory objects, then two string lists. The reader takes the first list unconditionally,
 * reads each later list only while bytes remain in the block, and finally jumps to the block's
 * end.
 */
package com.dalveren.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;

import java.util.List;

public class ParcelPayload implements Parcelable {
    public final void readFromParcel(Parcel parcel) {
        final int pos = parcel.dataPosition();
        final int size = parcel.readInt();
        // A negative size stops reading with the position left just after the size int.
        if (size < 0) {
            return;
        }

        try {
            // Read with no size check, so every block must contain at least this list.
            sharedMemories = parcel.createTypedArrayList(SharedMemory.CREATOR);
            if (parcel.dataPosition() - pos < size) {
                tags = parcel.createStringArrayList();
            }
            if (parcel.dataPosition() - pos < size) {
                names = parcel.createStringArrayList();
            }
        } finally {
            // Executed even when a read throws, leaving the parcel positioned after the whole
            // block.
            parcel.setDataPosition(pos + size);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        final int pos = parcel.dataPosition();
        parcel.writeInt(0);

        // A null list is written as a -1 count and reads back as null rather than empty.
        parcel.writeTypedList(sharedMemories);
        parcel.writeStringList(tags);
        parcel.writeStringList(names);

        final int size = parcel.dataPosition();
        parcel.setDataPosition(pos);
        parcel.writeInt(size - pos);
        parcel.setDataPosition(size);
    }

    public List<SharedMemory> sharedMemories;
    public List<String> tags;
    public List<String> names;

    public static final Creator<ParcelPayload> CREATOR = new Creator<ParcelPayload>() {
        @Override
        public ParcelPayload createFromParcel(Parcel parcel) {
            final ParcelPayload model = new ParcelPayload();
            model.readFromParcel(parcel);
            return model;
        }

        @Override
        public ParcelPayload[] newArray(int size) {
            return new ParcelPayload[size];
        }
    };
}
