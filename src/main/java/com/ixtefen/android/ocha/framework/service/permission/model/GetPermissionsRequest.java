/*
 * Empty request body for the permission call; it declares no fields.
 */
package com.ixtefen.android.ocha.framework.service.permission.model;

public class GetPermissionsRequest {
}
