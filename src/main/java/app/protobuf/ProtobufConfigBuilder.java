package app.protobuf;

/**
 * Builder of a field's {@link Protobuf} setting; {@code tag} is the tag.
 */
public final class ProtobufConfigBuilder {

    public int tag;

    public static ProtobufConfigBuilder builder() {
        return new ProtobufConfigBuilder();
    }

    public Protobuf build() {
        return new ProtobufConfig(tag, ProtobufConfig.IntEncoding.DEFAULT);
    }
}
