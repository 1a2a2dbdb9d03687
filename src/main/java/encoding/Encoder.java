package encoding;

import java.io.IOException;

/** Encodes a value into an encoding context; ObjectEncoder and ValueEncoder fix the context type. */
public interface Encoder<TValue, TContext> {
    void encode(TValue obj, TContext context) throws IOException;
}
