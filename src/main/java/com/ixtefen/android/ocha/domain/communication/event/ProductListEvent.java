/*
 * Carries a list of Category values as the event payload, handed to the base class with no null
 * check here.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;

import java.util.List;

public class ProductListEvent extends CommunicationEvent<List<Category>> {

    public ProductListEvent(List<Category> products) {
        super(products);
    }
}
