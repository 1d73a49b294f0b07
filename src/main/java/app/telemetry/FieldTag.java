/*
 * Annotation type with an empty @Target, so it can be placed on no declaration; instances are
 * built in code, as FieldTagBuilder does.
 */
package app.telemetry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Protobuf field number of an encoded field, carried as a FieldDescriptor property.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface FieldTag {
    int tag();
}
