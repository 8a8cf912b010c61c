package app.protobuf;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/**
 * Writes a map entry as a message: the key as field 1, the value as field 2.
 */
public final class MapEntryEncoder implements ObjectEncoder {

    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, ObjectEncoderContext context) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        context.addObject(ProtobufEncoder.keyDescriptor, entry.getKey());
        context.addObject(ProtobufEncoder.valueDescriptor, entry.getValue());
    }
}
