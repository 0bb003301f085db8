/*
 * Declares an empty public class with no members in the service package.
 */
package com.ixtefen.android.ocha.framework.service;

public class ServiceMarker {
}
