/*
 * One frame received on the push socket, decoded by Gson from the JSON keys shown. parseCommands
 * expands it into command numbers, one per event for a batched reply, and records event versions
 * in commandVersions. Gson skips the transient fields.
 */
package com.ixtefen.android.ocha.framework.service.push;

import android.util.SparseLongArray;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import com.ixtefen.android.ocha.domain.util.AppLog;

public class PushMessage {
    @SerializedName("cmd")
    public int cmd;

    @SerializedName("request")
    public String request;

    @SerializedName("reply")
    public String reply;

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("reason")
    public String reason;

    private transient List<Integer> commands;
    public transient SparseLongArray commandVersions = new SparseLongArray();

    public String getRequest() {
        return request == null ? null : request.trim();
    }

    public String getReply() {
        return reply == null ? null : reply.trim();
    }

    public List<Integer> parseCommands(Gson gson) {
        // The cached list is returned on later calls even with another Gson, and commandVersions
        // is filled only on the first call.
        if (commands != null) return commands;

        commands = new ArrayList<>();

        // command 514 carries a batch of events in the reply
        if (cmd == 514) {
            try {
                PushEventBatch batch = gson.fromJson(reply, PushEventBatch.class);
                if (batch != null && batch.events != null && !batch.events.isEmpty()) {
                    for (PushEventBatch.PushEvent event : batch.events) {
                        if (event == null) continue;
                        commands.add(event.command);
                        // A command repeated in one batch appears twice in the list, but the map
                        // keeps the later version: events (3,7) then (3,9) give [3, 3] and 3 → 9.
                        commandVersions.put(event.command, event.version);
                    }
                }
            } catch (Exception e) {
                // A malformed reply is only logged, and the cached list stays empty for later
                // calls.
                AppLog.logException(e);
            }

        } else {
            commands.add(cmd);
        }

        return commands;
    }

    public List<Integer> getCommands(Gson gson) {
        return parseCommands(gson);
    }
}
