/*
 * Implements Firebase's EncoderConfig to gather ObjectEncoders by exact class, then freezes them
 * into a ProtoEncoder. ProtoEncoder.encode looks up the encoder for the value's class and runs it
 * against a fresh Context that appends protobuf wire bytes to its own buffer. Each add picks a
 * wire type from the value's Java type; a nested object is encoded by a recursive message call
 * into a separate buffer and then written with its length.
 */
package app.telemetry;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects object encoders and builds a protobuf (wire format) encoder. Fields need a FieldTag
 * property; null values and fields without a tag are skipped. Nested objects and collection
 * elements are written as length-delimited messages.
 */
public final class ProtoEncoderBuilder implements EncoderConfig<ProtoEncoderBuilder> {

    /**
     * Keyed by exact class; registering the same class again replaces the earlier encoder.
     */
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();

    @Override
    public <U> ProtoEncoderBuilder registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
        objectEncoders.put(type, encoder);
        return this;
    }

    /** Value encoders are not supported by this writer; registering one is accepted and ignored. */
    @Override
    public <U> ProtoEncoderBuilder registerEncoder(Class<U> type, ValueEncoder<? super U> encoder) {
        return this;
    }

    public ProtoEncoder build() {
        // The copy means encoders registered after build() are not seen by the returned encoder.
        return new ProtoEncoder(new HashMap<>(objectEncoders));
    }

    public static final class ProtoEncoder {
        private final Map<Class<?>, ObjectEncoder<?>> encoders;

        ProtoEncoder(Map<Class<?>, ObjectEncoder<?>> encoders) {
            this.encoders = encoders;
        }

        public byte[] encode(Object value) {
            try {
                return message(value);
            } catch (IOException e) {
                throw new EncodingException("protobuf encoding failed", e);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        byte[] message(Object value) throws IOException {
            // Lookup is by exact runtime class, so a subclass of a registered type finds no
            // encoder and throws.
            ObjectEncoder encoder = encoders.get(value.getClass());
            if (encoder == null) {
                throw new EncodingException("No encoder for " + value.getClass());
            }
            // Each message, nested ones included, gets its own Context and buffer, so its length
            // is known before it is written into the parent.
            Context ctx = new Context(this);
            encoder.encode(value, ctx);
            return ctx.out.toByteArray();
        }
    }

    private static final class Context implements ObjectEncoderContext {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final ProtoEncoder encoder;

        Context(ProtoEncoder encoder) {
            this.encoder = encoder;
        }

        /**
         * 0 doubles as no tag; protobuf field numbers start at 1, so a descriptor tagged 0 is
         * treated like one without a tag.
         */
        private static int tagOf(FieldDescriptor field) {
            FieldTag tag = field.getProperty(FieldTag.class);
            return tag == null ? 0 : tag.tag();
        }

        /**
         * The key packs the field number above a three-bit wire type: field 1 with wire type 2
         * gives 1 << 3 | 2 = 10, the single byte 0x0A.
         */
        private void key(int tag, int wireType) {
            varint(((long) tag << 3) | wireType);
        }

        /**
         * Base-128 little-endian: seven bits per byte, high bit set on all but the last; 300
         * becomes 0xAC then 0x02. The shift is unsigned, so a negative value ends after ten bytes.
         */
        private void varint(long v) {
            while ((v & ~0x7FL) != 0) {
                out.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
        }

        /**
         * Length-delimited field: key with wire type 2, varint length, then the raw bytes; the
         * string a under field 1 becomes 0A 01 61.
         */
        private void bytes(int tag, byte[] data) {
            key(tag, 2);
            varint(data.length);
            out.write(data, 0, data.length);
        }

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
            int tag = tagOf(field);
            // A null value, or a field without a tag, writes nothing, so the field is absent from
            // the message.
            if (tag == 0 || obj == null) {
                return this;
            }
            if (obj instanceof Iterable) {
                // Each element repeats the field under the same number, unpacked; null elements
                // are skipped by the recursive check.
                for (Object element : (Iterable<?>) obj) {
                    add(field, element);
                }
            } else if (obj instanceof CharSequence) {
                bytes(tag, obj.toString().getBytes(StandardCharsets.UTF_8));
            } else if (obj instanceof byte[]) {
                bytes(tag, (byte[]) obj);
            } else if (obj instanceof Boolean) {
                add(field, ((Boolean) obj).booleanValue());
            } else if (obj instanceof Integer || obj instanceof Short || obj instanceof Byte) {
                add(field, ((Number) obj).intValue());
            } else if (obj instanceof Long) {
                add(field, ((Long) obj).longValue());
            } else if (obj instanceof Float) {
                add(field, ((Float) obj).floatValue());
            } else if (obj instanceof Double) {
                add(field, ((Double) obj).doubleValue());
            } else if (obj instanceof Enum) {
                // Enums are written by ordinal, so reordering the constants changes the encoded
                // numbers.
                add(field, ((Enum<?>) obj).ordinal());
            } else {
                // Anything else is taken as a message: encoded recursively and written
                // length-delimited, or an EncodingException when its class has no encoder.
                bytes(tag, encoder.message(obj));
            }
            return this;
        }

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, float value) {
            int tag = tagOf(field);
            if (tag != 0) {
                // Wire type 5: four bytes, least significant first.
                key(tag, 5);
                int bits = Float.floatToIntBits(value);
                for (int i = 0; i < 4; i++) {
                    out.write((bits >>> (8 * i)) & 0xFF);
                }
            }
            return this;
        }

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, double value) {
            int tag = tagOf(field);
            if (tag != 0) {
                // Wire type 1: eight bytes, least significant first.
                key(tag, 1);
                long bits = Double.doubleToLongBits(value);
                for (int i = 0; i < 8; i++) {
                    out.write((int) ((bits >>> (8 * i)) & 0xFF));
                }
            }
            return this;
        }

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, int value) {
            // Widened with sign extension, so a negative int takes ten bytes like a negative long.
            return add(field, (long) value);
        }

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, long value) {
            int tag = tagOf(field);
            if (tag != 0) {
                key(tag, 0);
                varint(value);
            }
            return this;
        }

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, boolean value) {
            // true is varint 1 and false varint 0; false is written, not omitted.
            return add(field, value ? 1L : 0L);
        }

        // Name-only fields carry no field number, so protobuf output has no place for them.

        @Override
        public ObjectEncoderContext add(String name, Object obj) {
            return this;
        }

        @Override
        public ObjectEncoderContext add(String name, double value) {
            return this;
        }

        @Override
        public ObjectEncoderContext add(String name, int value) {
            return this;
        }

        @Override
        public ObjectEncoderContext add(String name, long value) {
            return this;
        }

        @Override
        public ObjectEncoderContext add(String name, boolean value) {
            return this;
        }

        @Override
        public ObjectEncoderContext inline(Object value) throws IOException {
            // Writes the other object's fields straight into this message with no key or length,
            // merging them into the current message.
            if (value != null) {
                byte[] data = encoder.message(value);
                out.write(data, 0, data.length);
            }
            return this;
        }

        @Override
        public ObjectEncoderContext nested(String name) {
            throw new EncodingException("nested(String) is not supported by the protobuf writer");
        }

        @Override
        public ObjectEncoderContext nested(FieldDescriptor field) {
            throw new EncodingException("nested(FieldDescriptor) is not supported by the protobuf writer");
        }
    }
}
