/*
 * Defines plan kind numbers 0, 1 and 2, and exposes the first and third through one shared
 * accessor instance whose constructor is private.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

public final class PlanKinds {

    private static final int KIND_FIRST = 0;
    private static final int KIND_SECOND = KIND_FIRST + 1;
    private static final int KIND_THIRD = KIND_FIRST + 2;
    public static final Accessor accessor = new Accessor();

    public static final class Accessor {
        private Accessor() {
        }

        public final int getFirstKind() {
            return KIND_FIRST;
        }

        public final int getThirdKind() {
            return KIND_THIRD;
        }
    }
}
