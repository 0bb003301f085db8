/*
 * Lists connected devices as DevicePack values and counts sessions, with a boolean that selects
 * which sessions are counted.
 */
package com.ixtefen.android.ocha.framework.service.host.server;

import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePack;

import java.util.List;

public interface SessionRegistry {

    List<DevicePack> getSessions();

    int countSessions(boolean inProgressOnly);

}
