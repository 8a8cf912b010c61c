package app.protobuf;

import java.lang.annotation.Annotation;

/**
 * The protobuf settings of one field: its tag and how ints and longs are written.
 */
public final class ProtobufConfig implements Protobuf {

    /* DEFAULT is a varint, SIGNED a zigzag varint, FIXED little-endian 4 or 8 bytes. */
    public enum IntEncoding { DEFAULT, SIGNED, FIXED }

    public final int tag;
    public final IntEncoding intEncoding;

    public ProtobufConfig(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }
}
