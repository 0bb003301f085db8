/*
 * Parcelable with a length-prefixed layout. writeToParcel reserves an int, writes title, count,
 * message, a presence flag and the nested payload, then fills the int with the byte length of the
 * whole block. readFromParcel reads that length and reads each field after title only while the
 * bytes consumed are below it, then jumps to the block's end. A shorter block leaves later fields
 * at their current values, and extra trailing bytes are skipped.
 */
package com.dalveren.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
    public final void readFromParcel(Parcel parcel) {
        final int pos = parcel.dataPosition();
        final int size = parcel.readInt();
        // A negative size stops reading with the position left just after the size int.
        if (size < 0) {
            return;
        }

        try {
            title = parcel.readString();
            if (parcel.dataPosition() - pos < size) {
                count = parcel.readInt();
            }
            if (parcel.dataPosition() - pos < size) {
                message = parcel.readString();
            }
            if (parcel.dataPosition() - pos < size) {
                // A flag of 1 means a payload block follows; 0 means none was written.
                if (parcel.readInt() != 0) {
                    payload = ParcelPayload.CREATOR.createFromParcel(parcel);
                } else {
                    payload = null;
                }
            }
        } finally {
            // Runs even if a read throws, so the position is set to the block end; with size 40
            // the next read starts at pos + 40.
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

        parcel.writeString(title);
        parcel.writeInt(count);
        parcel.writeString(message);
        if (payload != null) {
            parcel.writeInt(1);
            payload.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        final int size = parcel.dataPosition();
        parcel.setDataPosition(pos);
        // The length counts the 4-byte prefix too, matching the reader, which measures from before
        // it reads the size.
        parcel.writeInt(size - pos);
        parcel.setDataPosition(size);
    }


    public String title;
    public int count;
    public String message;
    public ParcelPayload payload;

    public static final Creator<ParcelItem> CREATOR = new Creator<ParcelItem>() {
        @Override
        public ParcelItem createFromParcel(Parcel parcel) {
            final ParcelItem model = new ParcelItem();
            model.readFromParcel(parcel);
            return model;
        }

        @Override
        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };
}
