/*
 * Fluent builder whose build() returns a hand-written FieldTag implementation that follows the
 * Annotation contract for equals, hashCode and toString.
 */
package app.telemetry;

import java.lang.annotation.Annotation;

/**
 * Builds a FieldTag value for FieldDescriptor.Builder.withProperty.
 */
public final class FieldTagBuilder {

    /**
     * Stays 0 when tag() is never called, and ProtoEncoderBuilder skips fields tagged 0.
     */
    private int tag;

    public FieldTagBuilder tag(int tag) {
        this.tag = tag;
        return this;
    }

    public FieldTag build() {
        // Copied into a final local so a later tag() call on the builder cannot change an
        // annotation already built.
        final int value = tag;
        return new FieldTag() {
            @Override
            public int tag() {
                return value;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return FieldTag.class;
            }

            @Override
            public boolean equals(Object o) {
                // Any FieldTag, whatever its implementation, equals this one when its tag matches.
                return o instanceof FieldTag && ((FieldTag) o).tag() == value;
            }

            @Override
            public int hashCode() {
                // As specified by Annotation.hashCode: 127 * name.hashCode() ^ value.hashCode().
                return (127 * "tag".hashCode()) ^ Integer.valueOf(value).hashCode();
            }

            @Override
            public String toString() {
                return "@FieldTag(tag=" + value + ")";
            }
        };
    }
}
