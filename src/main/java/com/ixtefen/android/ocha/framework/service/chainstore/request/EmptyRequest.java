/*
 * Has no fields, so Gson writes it as an empty JSON object.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

public class EmptyRequest {
}
