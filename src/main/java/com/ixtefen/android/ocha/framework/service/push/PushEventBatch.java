/*
 * Shape of the events batch that PushMessage.parseCommands reads from a reply; each event pairs a
 * command number with a version.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushEventBatch {
    @SerializedName("events")
    public List<PushEvent> events;

    public static class PushEvent {

        @SerializedName("command")
        public int command;

        @SerializedName("version")
        public long version;

    }
}
