/*
 * Looks up the Employee for a slave session by its numeric id.
 */
package com.ixtefen.android.ocha.domain.interactor.host.repo;

import com.ixtefen.android.ocha.domain.interactor.user.Employee;

public interface SlaveSessionStore {
    Employee getSlaveSession(long id);
}
