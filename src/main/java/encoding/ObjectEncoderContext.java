package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** An Object Encoder Context allows Object Encoders to encode fields of an object. */
public interface ObjectEncoderContext {

  /** Adds {@code value} as {@code fieldDescriptor} for the object being encoded. */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor fieldDescriptor, @Nullable Object value)
      throws IOException;

  /** Adds {@code value} as {@code fieldDescriptor} for the object being encoded. */
  @NonNull
  ObjectEncoderContext addBoolean(@NonNull FieldDescriptor fieldDescriptor, boolean value)
      throws IOException;

  /** Adds {@code value} as {@code fieldDescriptor} for the object being encoded. */
  @NonNull
  ObjectEncoderContext addInt(@NonNull FieldDescriptor fieldDescriptor, int value)
      throws IOException;

  /** Adds {@code value} as {@code fieldDescriptor} for the object being encoded. */
  @NonNull
  ObjectEncoderContext addLong(@NonNull FieldDescriptor fieldDescriptor, long value)
      throws IOException;

  /** Adds {@code value} as {@code fieldDescriptor} for the object being encoded. */
  @NonNull
  ObjectEncoderContext addDouble(@NonNull FieldDescriptor fieldDescriptor, double value)
      throws IOException;
}
