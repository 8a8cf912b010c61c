package encoders;

import java.io.IOException;

/**
 * Takes the single value that stands for an object.
 */
public interface ValueContext {

    ValueContext addString(String value) throws IOException;

    ValueContext addBoolean(boolean value) throws IOException;
}
