/*
 * Receives an object's fields from an ObjectEncoder, one call per field, each identified by its
 * descriptor; every add returns the context so calls can be chained.
 */
package encoders;

import java.io.IOException;

public interface ObjectEncoderContext {

    ObjectEncoderContext addInt(FieldDescriptor descriptor, int value) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException;

    ObjectEncoderContext addDouble(FieldDescriptor descriptor, double value) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean value) throws IOException;

    ObjectEncoderContext addObject(FieldDescriptor descriptor, Object value) throws IOException;
}
