/*
 * Names a field for the encoding interfaces and carries a map of extra properties keyed by class.
 * Two descriptors are equal when both name and properties match, and hashCode combines the same
 * two parts.
 */
package encoding;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    // The map is kept as passed, so later changes to it alter this descriptor's equals and
    // hashCode.
    this.properties = properties;
  }

  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    // of("id") equals another of("id"), since both carry an empty map, but not an "id" descriptor
    // built with properties.
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FieldDescriptor)) return false;
    FieldDescriptor other = (FieldDescriptor) o;
    // name must be non-null, because equals and hashCode call methods on it.
    return this.name.equals(other.name) && this.properties.equals(other.properties);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  @NonNull
  @Override
  public String toString() {
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }
}
