package career.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class CareerCategoryId(public val value: Int) {
  /**
   * Equality uses only the numeric value, so an UnknownId holding 1 equals ValueOne; hashCode must
   * stay consistent with this.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is CareerCategoryId) return false
    return value == other.value
  }

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "$value"

  @Serializable
  public object ValueOne : CareerCategoryId(1)
  @Serializable
  public object ValueTwo : CareerCategoryId(2)
  // A named id that callers use; its number is stated nowhere, so it has one of its own after the
  // highest given.
  @Serializable
  public object Excluded : CareerCategoryId(3)
  /** The top category, whose first section's job positions the top screen shows. */
  @Serializable
  public object Top : CareerCategoryId(4)
  @Serializable
  @SerialName("com.m3.app.android.domain.career.model.CareerCategoryId.UnKnown")
  public class UnknownId internal constructor(
    @SerialName("_value") public val rawValue: Int,
  ) : CareerCategoryId(rawValue)
}
