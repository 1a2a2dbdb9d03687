/*
 * Holds a sentinel wrapping zero, named as a default cache size.
 */
package app.reflect

import sentinel.SentinelValue

internal object DefaultsHolder {
  val ZERO_CACHE_SIZE = SentinelValue(0)
}
