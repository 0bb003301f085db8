/*
 * Empty class with no fields or methods of its own.
 */
package com.ixtefen.android.ocha.domain.interactor.host.model;

public class HostBase {
}
