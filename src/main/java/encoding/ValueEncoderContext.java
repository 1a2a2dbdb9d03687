package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** An Value Encoder Context allows Value Encoders to encode values. */
public interface ValueEncoderContext {

  /** Encodes {@code value} as the value being encoded. */
  @NonNull
  ValueEncoderContext addString(@Nullable String value) throws IOException;

  /** Encodes {@code value} as the value being encoded. */
  @NonNull
  ValueEncoderContext addBooleanValue(boolean value) throws IOException;
}
