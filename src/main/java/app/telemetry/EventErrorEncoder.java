/*
 * Holds a single shared encoder and the two-field layout of an event error record: event type and
 * error code. The static initializer pairs each field name with a FieldTagBuilder property, and
 * the private constructor keeps INSTANCE the only instance.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

final class EventErrorEncoder implements ObjectEncoder {
    static final EventErrorEncoder INSTANCE = new EventErrorEncoder();
    private static final FieldDescriptor errorCodeDescriptor;
    private static final FieldDescriptor eventTypeDescriptor;

    @Override
    public final void encode(Object obj, Object context) {
        // The encoded value's class is not part of this build, so any non-null value fails the cast.
        if (obj != null) {
            throw new ClassCastException();
        }
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
        throw null;
    }

    private EventErrorEncoder() {
    }

    static {
        // Event type is tag 1 and error code is tag 2, the reverse of the order in which the
        // descriptor fields are declared.
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        FieldTagBuilder eventTypeTag = new FieldTagBuilder();
        eventTypeTag.tag(1);
        eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        FieldTagBuilder errorCodeTag = new FieldTagBuilder();
        errorCodeTag.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }
}
