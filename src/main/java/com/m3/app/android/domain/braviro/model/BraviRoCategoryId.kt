package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class BraviRoCategoryId(public val value: Int) {
  /**
   * Catches any id without a named object; rawValue is serialized under the name "_value".
   */
  @Serializable
  public class Other(@SerialName("_value") public val rawValue: Int) : BraviRoCategoryId(rawValue)

  @Serializable
  public object ValueOne : BraviRoCategoryId(1)

  @Serializable
  public object ValueTwo : BraviRoCategoryId(2)

  @Serializable
  public object ValueThree : BraviRoCategoryId(3)

  // Named ids that callers use; their numbers are stated nowhere, so each has one of its own after
  // the highest given.
  @Serializable
  public object Favorites : BraviRoCategoryId(4)

  @Serializable
  public object Nm : BraviRoCategoryId(5)

  /**
   * Equality uses only the numeric value, so Other(1) equals ValueOne; unknown ids from the server
   * still compare by number.
   */
  override fun equals(other: Any?): Boolean = other is BraviRoCategoryId && value == other.value

  override fun hashCode(): Int = value.hashCode()
}
