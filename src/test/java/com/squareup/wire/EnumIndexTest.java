package com.squareup.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EnumIndexTest {
    enum Dense implements ProtoEnum {
        ONE(1), TWO(2), THREE(3);

        private final int tag;

        Dense(int tag) {
            this.tag = tag;
        }

        @Override
        public int getValue() {
            return tag;
        }
    }

    enum Sparse implements ProtoEnum {
        LOW(5), HIGH(40);

        private final int tag;

        Sparse(int tag) {
            this.tag = tag;
        }

        @Override
        public int getValue() {
            return tag;
        }
    }

    @Test
    public void tagsMapToTheirConstantsAndAnUnknownTagIsRefused() {
        assertSame(Dense.THREE, new EnumIndex<>(Dense.class).fromValue(3));
        EnumIndex<Sparse> sparse = new EnumIndex<>(Sparse.class);
        assertSame(Sparse.HIGH, sparse.fromValue(40));
        assertEquals(5, sparse.toValue(Sparse.LOW));
        try {
            sparse.fromValue(6);
            throw new AssertionError("tag 6 accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown enum tag 6 for " + Sparse.class.getCanonicalName(), expected.getMessage());
        }
    }
}
