/*
 * Singleton Configurator that registers one ObjectEncoder per log type; every encoder writes
 * FieldDescriptors whose names serve a JSON writer and whose FieldTag numbers serve
 * ProtoEncoderBuilder. A LogSnapshotPE is encoded as entry, events and debug, and the entry and
 * each event are then encoded in turn by their own registered encoders.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;

/**
 * Registers the encoders of the log types, for the JSON and the protobuf writer alike.
 */
final class JsonConfig implements Configurator {

    static final JsonConfig INSTANCE = new JsonConfig();

    /**
     * Field numbers only have to be unique within one message, so snapshot, entry and event each
     * count from 1.
     */
    private static final FieldDescriptor ENTRY = field("entry", 1);
    private static final FieldDescriptor EVENTS = field("events", 2);
    private static final FieldDescriptor DEBUG = field("debug", 3);
    private static final FieldDescriptor NAME = field("name", 1);
    private static final FieldDescriptor MODEL = field("model", 2);
    private static final FieldDescriptor EVENT_NAME = field("name", 1);
    private static final FieldDescriptor EVENT_TIME = field("timeMs", 2);
    private static final FieldDescriptor EVENT_PAYLOAD = field("payload", 3);

    private JsonConfig() {
    }

    /**
     * Every descriptor carries its number as a FieldTag property; one without it would be dropped
     * by the protobuf writer.
     */
    private static FieldDescriptor field(String name, int tag) {
        return FieldDescriptor.builder(name).withProperty(new FieldTagBuilder().tag(tag).build()).build();
    }

    @Override
    public void configure(EncoderConfig<?> config) {
        config.registerEncoder(LogSnapshotPE.class, new ObjectEncoder<LogSnapshotPE>() {
            @Override
            public void encode(LogSnapshotPE s, ObjectEncoderContext ctx) throws IOException {
                ctx.add(ENTRY, s.getEntry());
                ctx.add(EVENTS, s.getEvents());
                // A snapshot without a config encodes debug as false, and the protobuf writer
                // still writes it, as varint 0.
                ctx.add(DEBUG, s.getConfig() != null && s.getConfig().isDebug());
            }
        });
        config.registerEncoder(LogEntryPE.class, new ObjectEncoder<LogEntryPE>() {
            @Override
            public void encode(LogEntryPE e, ObjectEncoderContext ctx) throws IOException {
                ctx.add(NAME, e.getName());
                ctx.add(MODEL, e.getModel());
            }
        });
        config.registerEncoder(LogEvent.class, new ObjectEncoder<LogEvent>() {
            @Override
            public void encode(LogEvent e, ObjectEncoderContext ctx) throws IOException {
                ctx.add(EVENT_NAME, e.getName());
                ctx.add(EVENT_TIME, e.getTimeMillis());
                // A null payload is skipped by the protobuf writer, so the field is absent rather
                // than empty.
                ctx.add(EVENT_PAYLOAD, e.getPayload());
            }
        });
    }
}
