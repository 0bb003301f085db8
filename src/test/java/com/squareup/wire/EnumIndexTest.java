package com.squareup.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EnumIndexTest {
    enum Dense implements i {
        ONE(1), TWO(2), THREE(3);

        private final int tag;

        Dense(int tag) {
            this.tag = tag;
        }

        @Override
        public int a() {
            return tag;
        }
    }

    enum Sparse implements i {
        LOW(5), HIGH(40);

        private final int tag;

        Sparse(int tag) {
            this.tag = tag;
        }

        @Override
        public int a() {
            return tag;
        }
    }

    @Test
    public void tagsMapToTheirConstantsAndAnUnknownTagIsRefused() {
        assertSame(Dense.THREE, new a_2<>(Dense.class).a(3));
        a_2<Sparse> sparse = new a_2<>(Sparse.class);
        assertSame(Sparse.HIGH, sparse.a(40));
        assertEquals(5, sparse.a(Sparse.LOW));
        try {
            sparse.a(6);
            throw new AssertionError("tag 6 accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown enum tag 6 for " + Sparse.class.getCanonicalName(), expected.getMessage());
        }
    }
}
