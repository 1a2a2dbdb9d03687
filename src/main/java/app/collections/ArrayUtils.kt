/*
 * Holds empty-array constants, an argument-error thrower and binary searches over the first size
 * elements of sorted Int or Long arrays.
 */
package app.collections

internal fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

internal val EMPTY_OBJECTS = arrayOfNulls<Any>(size = 0)
internal val EMPTY_LONGS = LongArray(size = 0)
internal val EMPTY_INTS = IntArray(size = 0)

internal fun binarySearchInt(
  size: Int,
  value: Int,
  array: IntArray
): Int {
  var lo = 0
  var hi = size - 1

  while (lo <= hi) {
    // The unsigned shift keeps the midpoint correct even if lo + hi overflows Int.
    val mid = (lo + hi) ushr 1
    val midVal = array[mid]

    when {
      midVal < value -> lo = mid + 1
      midVal > value -> hi = mid - 1
      else -> return mid
    }
  }
  // A miss returns the inverted insertion point: searching 5 in [1,3,7] ends with lo=2 and returns
  // -3.
  return lo.inv()
}

internal fun binarySearchLong(
  array: LongArray,
  size: Int,
  value: Long
): Int {
  var lo = 0
  var hi = size - 1

  while (lo <= hi) {
    val mid = (lo + hi) ushr 1
    val midVal = array[mid]

    when {
      midVal < value -> lo = mid + 1
      midVal > value -> hi = mid - 1
      else -> return mid
    }
  }
  return lo.inv()
}
