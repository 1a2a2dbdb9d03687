/*
 * Models a content kind as an Int. The five objects cover 0 to 4, and ClinicContentKindCustom
 * holds any other value. Equality and hashing use only value, so kinds with the same number match
 * whichever subclass holds it.
 */
package clinic.content

sealed class ClinicContentKind {
  abstract val value: Int

  /**
   * Final, so no subclass can change this rule. For example, ClinicContentKindCustom(2) equals
   * ClinicContentKindTwo, and both hash to 2.
   */
  final override fun equals(other: Any?) = (other is ClinicContentKind) && (value == other.value)
  final override fun hashCode() = value.hashCode()

  /** 0 */
  object ClinicContentKindZero : ClinicContentKind() {
    override val value: Int = 0
  }

  /** 1 */
  object ClinicContentKindOne : ClinicContentKind() {
    override val value: Int = 1
  }

  /** 2 */
  object ClinicContentKindTwo : ClinicContentKind() {
    override val value: Int = 2
  }

  /** 3 */
  object ClinicContentKindThree : ClinicContentKind() {
    override val value: Int = 3
  }

  /** 4 */
  object ClinicContentKindFour : ClinicContentKind() {
    override val value: Int = 4
  }

  /**
   * Custom
   *
   * @param value 未知の値を受け取ります
   */
  class ClinicContentKindCustom(override val value: Int) : ClinicContentKind()
}
