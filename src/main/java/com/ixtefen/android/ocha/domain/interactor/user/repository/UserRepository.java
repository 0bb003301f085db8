/*
 * Reactive store for Employee records that extends the generic sync repository with Long ids.
 * Every lookup and save returns an rx Observable for the use-case tasks to subscribe to.
 */
package com.ixtefen.android.ocha.domain.interactor.user.repository;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;

import java.util.List;

import rx.Observable;

public interface UserRepository extends SyncRepository<Employee, Long> {

  Observable<List<Employee>> getAllUsers();

  Observable<Employee> findUser(long userId, String userName);

  Observable<Employee> getStaffById(Long staffUid);

  Observable<Employee> saveUser(Employee user);

  Observable<List<Employee>> getActiveUsers();

}
