/*
 * Models a service kind as a closed set of known singletons plus an Unknown case that keeps any
 * other string. It works with both kotlinx and Java serialization. fromValue maps text to a case,
 * and value gives that text back.
 */
package com.m3.app.android.domain.obrivio.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface ObrivioServiceType : java.io.Serializable {
  val value: String

  @Serializable
  data object Msl: ObrivioServiceType {
    private const val serialVersionUID: Long = -4825115597913624240
    const val serialValue: String = "Msl"
    override val value: String get() = serialValue
    override fun toString(): String = serialValue
  }

  @Serializable
  data object MyMsl: ObrivioServiceType {
    private const val serialVersionUID: Long = 7568045606406593338
    const val serialValue: String = "MyMsl"
    override val value: String get() = serialValue
    override fun toString(): String = serialValue
  }

  @Serializable
  data object OnePointMa: ObrivioServiceType {
    private const val serialVersionUID: Long = 7830490989995399338
    /**
     * The wire text differs from the object's name, and toString is not overridden, so toString
     * yields OnePointMa rather than OpMa.
     */
    const val serialValue: String = "OpMa"
    override val value: String get() = serialValue
  }

  @Serializable
  data class Unknown(
    override val value: String,
  ): ObrivioServiceType {
    companion object {
      private const val serialVersionUID: Long = 8057365408346346617
    }
  }

  companion object {
    /**
     * Matching is exact and case-sensitive: fromValue("opma") gives Unknown("opma"), whose value
     * stays "opma".
     */
    fun fromValue(value: String): ObrivioServiceType {
      return when(value) {
        Msl.serialValue -> Msl
        MyMsl.serialValue -> MyMsl
        OnePointMa.serialValue -> OnePointMa
        else -> Unknown(value)
      }
    }
  }
}
