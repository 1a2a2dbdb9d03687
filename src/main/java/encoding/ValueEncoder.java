package encoding;

/**
 * An Value Encoder uses an {@link ValueEncoderContext} to encode instances of a specific class
 * {@code T}.
 *
 * @param <T> The type this Value Encoder can encode.
 * @see Encoder
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {}
