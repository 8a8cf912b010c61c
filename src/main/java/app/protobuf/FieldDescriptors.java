package app.protobuf;

import encoders.FieldDescriptor;
import encoders.FieldDescriptorBuilder;

public final class FieldDescriptors {

    /* The descriptor with the @Protobuf setting that the builder holds. */
    public static FieldDescriptor buildDescriptor(ProtobufConfigBuilder protobuf, FieldDescriptorBuilder builder) {
        return builder.withProperty(protobuf.build()).build();
    }
}
