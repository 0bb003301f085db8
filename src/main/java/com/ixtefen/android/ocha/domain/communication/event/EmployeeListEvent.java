package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import java.util.List;

/**
 * The saved staff list.
 */
public class EmployeeListEvent {
    public final List<Employee> employees;

    public EmployeeListEvent(List<Employee> employees) {
        this.employees = employees;
    }
}
