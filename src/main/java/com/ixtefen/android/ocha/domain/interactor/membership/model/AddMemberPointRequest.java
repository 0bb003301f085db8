package com.ixtefen.android.ocha.domain.interactor.membership.model;

/**
 * Body of the add-points request of MembershipService; no caller builds one yet, so it carries no
 * field.
 */
public final class AddMemberPointRequest {
}
