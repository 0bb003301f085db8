/*
 * Request body for the premium plan list call; it declares no fields.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

public class PremiumPlanRequest {

}
