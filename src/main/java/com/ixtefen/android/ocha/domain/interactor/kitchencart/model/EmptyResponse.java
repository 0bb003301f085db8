/*
 * Fieldless type: Gson reads any JSON object into it and keeps nothing.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

public class EmptyResponse {
}
