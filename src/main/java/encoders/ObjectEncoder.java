package encoders;

import java.io.IOException;

/**
 * Writes the fields of one kind of object into a context.
 */
public interface ObjectEncoder {
    void encode(Object value, ObjectEncoderContext context) throws IOException;
}
