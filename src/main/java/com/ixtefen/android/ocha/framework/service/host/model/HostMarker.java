/*
 * Empty class with no fields or methods; only its type is available for use.
 */
package com.ixtefen.android.ocha.framework.service.host.model;

public class HostMarker {
}
