/*
 * A final class with no fields or methods, so an instance carries no data.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

public final class EmptySubscription {
}
