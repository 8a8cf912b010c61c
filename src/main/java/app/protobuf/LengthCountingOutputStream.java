package app.protobuf;

import java.io.OutputStream;

/**
 * Output stream that keeps no bytes, only counts them in {@code length}.
 */
public final class LengthCountingOutputStream extends OutputStream {

    public long length;

    @Override
    public void write(int b) {
        length++;
    }
}
