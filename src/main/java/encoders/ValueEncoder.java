package encoders;

import java.io.IOException;

/**
 * Writes an object as one value.
 */
public interface ValueEncoder {
    void encode(Object value, ValueContext context) throws IOException;
}
