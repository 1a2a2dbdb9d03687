package encoding;

/**
 * An Object Encoder uses an {@link ObjectEncoderContext} to encode instances of a specific class
 * {@code T}.
 *
 * @param <T> The type this Object Encoder can encode.
 * @see Encoder
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {}
