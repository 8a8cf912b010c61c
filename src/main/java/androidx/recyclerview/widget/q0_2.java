package androidx.recyclerview.widget;

import app.protobuf.Protobuf;
import app.protobuf.ProtobufConfig;

/**
 * Builder of a field's {@link Protobuf} setting; {@code a} is the tag.
 */
public final class q0_2 {

    public int a;

    public static q0_2 b() {
        return new q0_2();
    }

    public Protobuf build() {
        return new ProtobufConfig(a, ProtobufConfig.IntEncoding.DEFAULT);
    }
}
