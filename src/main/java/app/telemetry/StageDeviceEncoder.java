/*
 * Holds a single shared encoder and the two-field layout of a record pairing a stage id with a
 * device. The static initializer pairs each field name with a FieldTagBuilder property, and the
 * private constructor keeps INSTANCE the only instance.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

final class StageDeviceEncoder implements ObjectEncoder {
    static final StageDeviceEncoder INSTANCE = new StageDeviceEncoder();
    private static final FieldDescriptor stageIdDescriptor;
    private static final FieldDescriptor deviceDescriptor;

    @Override
    public final void encode(Object obj, Object context) {
        // The encoded value's class is not part of this build, so any non-null value fails the cast.
        if (obj != null) {
            throw new ClassCastException();
        }
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
        throw null;
    }

    private StageDeviceEncoder() {
    }

    static {
        // Stage id is tag 1 and device is tag 2, matching the declaration order of the descriptor
        // fields.
        FieldDescriptor.Builder stageIdBuilder = FieldDescriptor.builder("stageId");
        FieldTagBuilder stageIdTag = new FieldTagBuilder();
        stageIdTag.tag(1);
        stageIdDescriptor = stageIdBuilder.withProperty(stageIdTag.build()).build();
        FieldDescriptor.Builder deviceBuilder = FieldDescriptor.builder("device");
        FieldTagBuilder deviceTag = new FieldTagBuilder();
        deviceTag.tag(2);
        deviceDescriptor = deviceBuilder.withProperty(deviceTag.build()).build();
    }
}
