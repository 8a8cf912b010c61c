/*
 * Lets a ValueEncoder write exactly one string or boolean under the field descriptor and skip
 * setting that ProtobufEncoder.encode assigns just before the call. A second write in the same
 * call throws, and encode clears alreadyWritten before each use.
 */
package app.protobuf;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ValueContext;

import java.io.IOException;

public final class ValueEncoderContext implements ValueContext {
    public final ProtobufEncoder encoder;
    public boolean alreadyWritten = false;
    public FieldDescriptor fieldDescriptor;
    public boolean skipDefault = false;

    public ValueEncoderContext(ProtobufEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final ValueContext addString(String value) throws IOException {
        // The guard stops one value-encoder call from emitting two values under the same field.
        if (alreadyWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        alreadyWritten = true;

        // This goes through encode, so an empty string writes nothing when skipDefault is true.
        encoder.encode(fieldDescriptor, value, skipDefault);
        return this;
    }

    @Override
    public final ValueContext addBoolean(boolean value) throws IOException {
        if (alreadyWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        alreadyWritten = true;

        // The boolean is written as a varint 1 or 0, and false is skipped when skipDefault is
        // true.
        encoder.encodeInt(fieldDescriptor, value ? 1 : 0, skipDefault);
        return this;
    }
}
