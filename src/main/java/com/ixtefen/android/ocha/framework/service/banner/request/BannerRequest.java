/*
 * Request body for the banner endpoint; it declares no fields to send.
 */
package com.ixtefen.android.ocha.framework.service.banner.request;

public class BannerRequest {
}
