/*
 * Sets each of the four package-private use-case fields of an OrderPresenter through its own
 * static method. Each method only assigns, so a second call replaces the earlier use case. All
 * four must run before the presenter loads, searches, prints, looks up a user or unsubscribes,
 * because those methods use the fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTicketReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.GetUserById;

public final class OrderPresenterInjector
{

    public static void injectPageLoadUseCase(OrderPresenter presenter, PageGridLoadUseCase useCase)
    {
        presenter.pageLoadUseCase = useCase;
    }

    public static void injectPageItemsUseCase(OrderPresenter presenter, PageGridItemsUseCase useCase)
    {
        presenter.pageItemsUseCase = useCase;
    }

    public static void injectPrintUseCase(OrderPresenter presenter, PrintTicketReceiptInteractor printTicketReceiptInteractor)
    {
        presenter.printUseCase = printTicketReceiptInteractor;
    }

    public static void injectEmployeeUseCase(OrderPresenter presenter, GetUserById getUserById)
    {
        presenter.employeeUseCase = getUserById;
    }
}
