/*
 * Named list of enum entries that Gson fills from the listed keys. Each entry carries an integer
 * value, a sort sequence, a display string and a local display string, plus enabled and visible
 * flags.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnumConfig {

    @SerializedName("name")
    public String name;


    @SerializedName("values")
    public List<EnumValue> values;

    public class EnumValue {

        @SerializedName("value")
        public int value;

        @SerializedName("sequence")
        public int sequence;

        @SerializedName("display")
        public String display;

        @SerializedName("display_local")
        public String displayLocal;

        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("visible")
        public boolean visible;

    }

}
