/*
 * Gson-mapped link with a URL, a label, a local label and a sequence number. compareTo orders
 * links by sequence, smallest first.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MallLink implements Comparable<MallLink> {
    @SerializedName("url")
    private String url;

    @SerializedName("label")
    private String label;

    @SerializedName("label_local")
    private String labelLocal;

    @SerializedName("sequence")
    private int sequence;

    public MallLink(String url, String label, String labelLocal, int sequence) {
        this.url = url;
        this.label = label;
        this.labelLocal = labelLocal;
        this.sequence = sequence;
    }

    public MallLink() {
        // Mask 15 is binary 1111, so the three strings become empty and the sequence becomes 0.
        this(null, null, null, 0, 15, null);
    }

    @Override
    public int compareTo(MallLink mallLink) {
        return compareSequence(mallLink);
    }

    public final String getUrl() {
        return url;
    }

    public final String getLabel() {
        return label;
    }

    public final String getLabelLocal() {
        return labelLocal;
    }

    public int compareSequence(MallLink mallLink) {
        // Returns a value whose sign gives the order: sequence 3 against 5 gives -2, so the first
        // link sorts earlier. The sign is only correct while the difference fits in an int.
        return sequence - mallLink.sequence;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public MallLink(String url, String label, String labelLocal, int sequence, int mask, DefaultConstructorMarker _default) {
        this((mask & 1) != 0 ? "" : url, (mask & 2) != 0 ? "" : label, (mask & 4) != 0 ? "" : labelLocal, (mask & 8) != 0 ? 0 : sequence);
    }
}
