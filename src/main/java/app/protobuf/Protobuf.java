package app.protobuf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field as a protobuf field. Its settings are carried by {@link ProtobufConfig}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Protobuf {
}
