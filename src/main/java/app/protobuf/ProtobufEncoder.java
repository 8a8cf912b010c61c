/*
 * Writes objects to an OutputStream in protocol buffer wire format. Each field number and integer
 * encoding comes from the Protobuf config stored in the FieldDescriptor properties. encode
 * dispatches on the runtime type: strings and bytes are length-delimited, collections repeat the
 * field, maps become nested entries with key tag 1 and value tag 2, and numbers become varints or
 * fixed-width values. After those come registered object encoders, registered value encoders,
 * enums and the fallback encoder. Nested messages are encoded twice, first into a length-counting
 * stream to learn the size and then for real after the length prefix.
 */
package app.protobuf;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.FieldDescriptorBuilder;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public final class ProtobufEncoder implements ObjectEncoderContext {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * encodeWithEncoder swaps this stream out during its counting pass, so one instance should
     * serve only one encoding at a time.
     */
    public OutputStream out;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * One context is reused for every value-encoder call, and encode resets its fields before each
     * call.
     */
    public final ValueEncoderContext valueEncoderContext = new ValueEncoderContext(this);

    public ProtobufEncoder(ByteArrayOutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static final FieldDescriptor keyDescriptor;
    public static final FieldDescriptor valueDescriptor;
    public static final MapEntryEncoder DEFAULT_MAP_ENCODER;

    static {
        FieldDescriptorBuilder keyBuilder = FieldDescriptor.builder("key");
        ProtobufConfigBuilder keyProtobuf = ProtobufConfigBuilder.builder();
        keyProtobuf.tag = 1;
        // Field 1 holds the key and field 2 the value, following the protobuf map-entry layout
        // used for Map values.
        keyDescriptor = FieldDescriptors.buildDescriptor(keyProtobuf, keyBuilder);

        FieldDescriptorBuilder valueBuilder = FieldDescriptor.builder("value");
        ProtobufConfigBuilder valueProtobuf = ProtobufConfigBuilder.builder();
        valueProtobuf.tag = 2;
        valueDescriptor = FieldDescriptors.buildDescriptor(valueProtobuf, valueBuilder);

        DEFAULT_MAP_ENCODER = new MapEntryEncoder(1);
    }

    /**
     * Throws EncodingException when the descriptor carries no Protobuf config, so every encoded
     * field needs one.
     */
    public static int getFieldNumber(FieldDescriptor descriptor) {
        Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufConfig) protobuf).tag;
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor descriptor, int value)
        throws IOException {
        // The add methods pass true, so default values are omitted; for example, addInt(d, 0)
        // writes nothing.
        encodeInt(descriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor descriptor, long value)
        throws IOException {
        encodeLong(descriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext addDouble(FieldDescriptor descriptor, double value) throws IOException {
        encodeDouble(descriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean value)
        throws IOException {
        // A boolean is written as the int 1 or 0, so false is skipped as a default.
        encodeInt(descriptor, value ? 1 : 0, true);
        return this;
    }

    public final void encodeDouble(FieldDescriptor descriptor, double value, boolean zero) throws IOException {
        // Since -0.0 == 0.0 in Java, negative zero is skipped as well.
        if (zero && value == 0.0) {
            return;
        }
        // Wire type 1 means 64-bit; for field 3 the key is (3<<3)|1 = 25, followed by 8
        // little-endian bytes.
        writeVarint32((getFieldNumber(descriptor) << 3) | 1);
        out.write(
            ByteBuffer.allocate(8)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putDouble(value)
                .array()
        );
    }

    public final void encodeInt(FieldDescriptor descriptor, int value, boolean zero) throws IOException {

        if (zero && value == 0) {
            return;
        }

        Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig protobufConfig = (ProtobufConfig) protobuf;
        int number = protobufConfig.tag;
        switch (protobufConfig.intEncoding) {
            case DEFAULT:
                writeVarint32(number << 3);
                writeVarint32(value);
                break;
            case SIGNED:
                writeVarint32(number << 3);
                // ZigZag encoding maps small negative numbers to small varints: -1 gives (-2)^(-1)
                // = 1, 1 gives 2 and -2 gives 3.
                writeVarint32((value << 1) ^ (value >> 31));
                break;
            case FIXED:
                // Wire type 5 marks a 4-byte little-endian value.
                writeVarint32((number << 3) | 5);
                out.write(
                    ByteBuffer.allocate(4)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(value)
                        .array()
                );
                break;
        }
    }

    @Override
    public final ObjectEncoderContext addObject(FieldDescriptor descriptor, Object value)
        throws IOException {
        encode(descriptor, value, true);
        return this;
    }

    public final void encodeLong(FieldDescriptor descriptor, long value, boolean zero) throws IOException {
        if (zero && value == 0) {
            return;
        }

        Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig protobufConfig = (ProtobufConfig) protobuf;
        int number = protobufConfig.tag;
        switch (protobufConfig.intEncoding) {
            case DEFAULT:
                writeVarint32(number << 3);
                writeVarint64(value);
                break;
            case SIGNED:
                writeVarint32(number << 3);
                // This is the 64-bit ZigZag; for example, -3 becomes 5.
                writeVarint64((value << 1) ^ (value >> 63));
                break;
            case FIXED:
                writeVarint32((number << 3) | 1);
                out.write(
                    ByteBuffer.allocate(8)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .putLong(value)
                        .array()
                );
                break;
        }
    }

    /**
     * The order of checks matters: Double and Float come before Number so they are not truncated,
     * and registered encoders are consulted only after the built-in types, so they cannot take
     * over String, Collection or Number.
     */
    public final void encode(FieldDescriptor descriptor, Object value, boolean zero)
        throws IOException {
        // Null writes nothing, even when zero is false.
        if (value == null) {
            return;
        }

        if (value instanceof CharSequence) {
            CharSequence string = (CharSequence) value;
            if (zero && string.length() == 0) {
                return;
            }

            writeVarint32((getFieldNumber(descriptor) << 3) | 2);
            // The length prefix counts UTF-8 bytes rather than chars; "é" is 1 char but 2 bytes.
            byte[] bytes = string.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            out.write(bytes);
            return;
        }

        if (value instanceof Collection) {
            for (Object element : (Collection) value) {
                // Elements are written with zero set to false, so empty strings and zeros inside a
                // repeated field are kept, and each element gets its own key.
                encode(descriptor, element, false);
            }
            return;
        }

        if (value instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                // Each entry becomes its own length-delimited nested message under the same field
                // number, and entries whose encoding is empty are still written.
                encodeWithEncoder(DEFAULT_MAP_ENCODER, descriptor, entry, false);
            }
            return;
        }

        if (value instanceof Double) {
            encodeDouble(descriptor, ((Double) value).doubleValue(), zero);
            return;
        }

        if (value instanceof Float) {
            float floatValue = (Float) value;
            if (zero && floatValue == 0.0) {
                return;
            }

            writeVarint32((getFieldNumber(descriptor) << 3) | 5);
            out.write(
                ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putFloat(floatValue)
                    .array()
            );
            return;
        }

        if (value instanceof Number) {
            // Any other Number goes through longValue, so a BigDecimal of 2.9 is written as 2, and
            // the field's intEncoding applies.
            long longValue = ((Number) value).longValue();
            encodeLong(descriptor, longValue, zero);
            return;
        }

        if (value instanceof Boolean) {
            boolean boolValue = (Boolean) value;
            encodeInt(descriptor, boolValue ? 1 : 0, zero);
            return;
        }

        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (zero && bytes.length == 0) {
                return;
            }

            writeVarint32((getFieldNumber(descriptor) << 3) | 2);
            writeVarint32(bytes.length);
            out.write(bytes);
            return;
        }

        // The lookup uses the exact runtime class, so a subclass of a registered class does not
        // match.
        Class clazz = value.getClass();
        ObjectEncoder encoder = (ObjectEncoder) objectEncoders
            .get(clazz);
        if (encoder != null) {
            encodeWithEncoder(encoder, descriptor, value, zero);
            return;
        }

        ValueEncoder valueEncoder = (ValueEncoder) valueEncoders
            .get(clazz);
        if (valueEncoder != null) {
            // The reset lets the value encoder write one value under this descriptor, following
            // the caller's default-skipping choice.
            valueEncoderContext.alreadyWritten = false;
            valueEncoderContext.fieldDescriptor = descriptor;
            valueEncoderContext.skipDefault = zero;
            valueEncoder.encode(value, valueEncoderContext);
            return;
        }

        if (value instanceof ProtoEnum) {
            // Skipping is forced on here, so enum number 0 writes nothing, even inside a
            // collection.
            encodeInt(descriptor, ((ProtoEnum) value).getNumber(), true);
            return;
        }

        if (value instanceof Enum) {
            encodeInt(descriptor, ((Enum) value).ordinal(), true);
            return;
        }

        encodeWithEncoder(fallbackEncoder, descriptor, value, zero);
    }

    public final void encodeWithEncoder(
        ObjectEncoder encoder, FieldDescriptor descriptor, Object value, boolean skipDefault)
        throws IOException {
        long size;

        // First pass only counts the bytes so the length prefix can be written.
        try (LengthCountingOutputStream outputStream = new LengthCountingOutputStream()) {
            // The size is read from the counting stream's length after the first pass.
            outputStream.length = 0L;
            OutputStream hidden = out;
            out = outputStream;

            try {
                encoder.encode(value, this);
            } finally {
                // The finally block restores the real stream even if the encoder throws, so later
                // writes do not go to the counter.
                out = hidden;
            }

            size = outputStream.length;
        }

        // An empty nested message with skipping on writes nothing at all, not even its key.
        if (skipDefault && size == 0) {
            return;
        }

        writeVarint32((getFieldNumber(descriptor) << 3) | 2);
        writeVarint64(size);
        // The second pass must produce exactly the bytes counted in the first pass, or the length
        // prefix will not match.
        encoder.encode(value, this);
    }

    /**
     * Writes 7 bits per byte, lowest first, and sets the high bit on every byte except the last;
     * for example, 300 becomes 0xAC 0x02. The unsigned shift makes a negative int end after 5
     * bytes.
     */
    public final void writeVarint32(int value)
        throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                out.write(value & 0x7F);
                return;
            } else {
                out.write((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    /**
     * Same scheme for 64 bits; a negative long takes 10 bytes.
     */
    public final void writeVarint64(long value)
        throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                out.write((int) value & 0x7F);
                return;
            } else {
                out.write(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }
}
