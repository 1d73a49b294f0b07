/*
 * Holds a single shared encoder and the field layout for a client metrics record. The fields are
 * the duration in milliseconds, the handled, partially handled and unhandled error counts, and the
 * HTTP response code. The static initializer builds each FieldDescriptor from its field name plus
 * a property made by FieldTagBuilder, and the private constructor keeps INSTANCE the only
 * instance.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

final class ClientMetricsEncoder implements ObjectEncoder {
    /**
     * INSTANCE is created before the descriptors below because static fields initialize in textual
     * order. The constructor reads none of them, so this order is harmless.
     */
    static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    private static final FieldDescriptor durationDescriptor;
    private static final FieldDescriptor handledErrorsDescriptor;
    private static final FieldDescriptor httpResponseCodeDescriptor;
    private static final FieldDescriptor partiallyHandledErrorsDescriptor;
    private static final FieldDescriptor unhandledErrorsDescriptor;

    @Override
    public final void encode(Object obj, Object context) {
        // The encoded value's class is not part of this build, so any non-null value fails the cast.
        if (obj != null) {
            throw new ClassCastException();
        }
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
        throw null;
    }

    private ClientMetricsEncoder() {
    }

    static {
        // Tags run 1 to 5 in the order duration, handled, partially handled, unhandled, response
        // code. The field declarations are listed in a different order, so go by these calls, not
        // by the declarations, when matching tags.
        FieldDescriptor.Builder durationBuilder = FieldDescriptor.builder("durationMs");
        FieldTagBuilder durationTag = new FieldTagBuilder();
        durationTag.tag(1);
        durationDescriptor = durationBuilder.withProperty(durationTag.build()).build();
        FieldDescriptor.Builder handledErrorsBuilder = FieldDescriptor.builder("handledErrors");
        FieldTagBuilder handledErrorsTag = new FieldTagBuilder();
        handledErrorsTag.tag(2);
        handledErrorsDescriptor = handledErrorsBuilder.withProperty(handledErrorsTag.build()).build();
        FieldDescriptor.Builder partiallyHandledErrorsBuilder = FieldDescriptor.builder("partiallyHandledErrors");
        FieldTagBuilder partiallyHandledErrorsTag = new FieldTagBuilder();
        partiallyHandledErrorsTag.tag(3);
        partiallyHandledErrorsDescriptor = partiallyHandledErrorsBuilder.withProperty(partiallyHandledErrorsTag.build()).build();
        FieldDescriptor.Builder unhandledErrorsBuilder = FieldDescriptor.builder("unhandledErrors");
        FieldTagBuilder unhandledErrorsTag = new FieldTagBuilder();
        unhandledErrorsTag.tag(4);
        unhandledErrorsDescriptor = unhandledErrorsBuilder.withProperty(unhandledErrorsTag.build()).build();
        FieldDescriptor.Builder httpResponseCodeBuilder = FieldDescriptor.builder("httpResponseCode");
        FieldTagBuilder httpResponseCodeTag = new FieldTagBuilder();
        httpResponseCodeTag.tag(5);
        httpResponseCodeDescriptor = httpResponseCodeBuilder.withProperty(httpResponseCodeTag.build()).build();
    }
}
