package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * A member's gender; id is the value a member stores, 0 when none was given.
 */
public enum GenderType {
    GENDER_NA(0),
    MALE(1),
    FEMALE(2);

    public final int id;

    GenderType(int id) {
        this.id = id;
    }
}
