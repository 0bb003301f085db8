package com.ixtefen.android.ocha.domain.communication.event;

import java.util.List;

/**
 * The permissions of the logged-in user were fetched.
 */
public class PermissionsUpdatedEvent {
    public final List<String> permissions;

    public PermissionsUpdatedEvent(List<String> permissions) {
        this.permissions = permissions;
    }
}
