/*
 * Holds an order's header data: dine type, table, guest count, name, order time and note, plus a
 * queue number kept inside a nested "extra" object. ExtraRawJsonTypeAdapter writes that object as
 * a string containing its own JSON text and parses the string back when reading. Callers reach the
 * queue number only through setQueueNumber and getQueueNumber, and both treat 0 as "no queue
 * number".
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

public class OrderDetail extends OrderStatusHolder {
    @SerializedName("dine_type")
    public int dineType;
    @SerializedName("table_number")
    public int tableNumber;
    @SerializedName("customer_count")
    public int customerCount;
    @SerializedName("name")
    public String name;
    @SerializedName("order_time")
    public long timeIn;
    @SerializedName("extra")
    @JsonAdapter(ExtraRawJsonTypeAdapter.class)
    private ExtraData extraData;
    @SerializedName("note")
    public String note;

    /**
     * Zero means no queue number. When there is no ExtraData yet, a zero returns without creating
     * one. When ExtraData exists, zero stores null, so Gson's default null skipping drops
     * queue_number from the nested JSON.
     */
    public void setQueueNumber(int queueNumber) {
        if (extraData == null && queueNumber == 0) {
            return;
        }
        if (extraData == null) {
            extraData = new ExtraData();
        }
        if (queueNumber == 0) {
            extraData.queueNumber = null;
        } else {
            extraData.queueNumber = queueNumber;
        }
    }

    public int getQueueNumber() {
        return extraData != null && extraData.queueNumber != null ? extraData.queueNumber : 0;
    }

    // The "extra" field is stored as a JSON document inside a string value.
    private static class ExtraRawJsonTypeAdapter extends TypeAdapter<ExtraData> {

        @Override
        public void write(JsonWriter out, ExtraData value) throws IOException {
            // A queue number of 12 is written as the string {"queue_number":12}, not as a nested
            // JSON object.
            out.value(new Gson().toJson(value));
        }

        @Override
        public ExtraData read(JsonReader in) throws IOException {
            try {
                String json = in.nextString();
                // An empty string reads as no extra data. Text that is not valid JSON is logged
                // and also yields null, so the rest of the order still parses.
                return StringUtils.isEmpty(json) ? null : new Gson().fromJson(json, ExtraData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    private static class ExtraData implements Serializable {
        @SerializedName("queue_number")
        public Integer queueNumber;
    }
}
