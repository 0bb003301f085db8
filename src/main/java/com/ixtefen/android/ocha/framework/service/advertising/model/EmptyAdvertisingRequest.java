/*
 * Has no fields, so Gson serializes it as an empty JSON object.
 */
package com.ixtefen.android.ocha.framework.service.advertising.model;

public class EmptyAdvertisingRequest {
}
