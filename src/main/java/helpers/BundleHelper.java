package helpers;

import app.protobuf.ProtobufConfigBuilder;

import encoders.FieldDescriptor;
import encoders.FieldDescriptorBuilder;

public final class BundleHelper {

    /* Joins a text and a number, e.g. "at index 3". */
    public static String concat(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    /* The descriptor with the @Protobuf setting that the builder holds. */
    public static FieldDescriptor buildDescriptor(ProtobufConfigBuilder protobuf, FieldDescriptorBuilder builder) {
        return builder.withProperty(protobuf.build()).build();
    }
}
