/*
 * Models article category IDs as a sealed hierarchy with three fixed singletons for IDs 1 to 3 and
 * an Other class for any other Int, with fromValue mapping an Int to the matching instance.
 */
package com.m3.app.android.domain.local_medical_cooperation.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ValreVexCategoryId : java.io.Serializable{

  abstract val value: Int

  /**
   * Equality compares only value, so Other(1) equals Unread, and two separate Other instances with
   * the same ID are equal.
   */
  final override fun equals(other: Any?): Boolean {
    if (other !is ValreVexCategoryId) return false
    return value == other.value
  }

  final override fun hashCode(): Int {
    return value.hashCode()
  }

  // 未読
  @Serializable
  object Unread : ValreVexCategoryId() {
    override val value: Int = 1
  }

  // 新着
  @Serializable
  object Latest : ValreVexCategoryId() {
    override val value: Int = 2
  }

  // 施設
  @Serializable
  object Facility : ValreVexCategoryId() {
    override val value: Int = 3
  }

  // その他のカテゴリー
  @Serializable
  class Other(
    override val value: Int
  ): ValreVexCategoryId()

  companion object {
    private const val serialVersionUID = -61L

    /**
     * 指定されたvalueに対するインスタンス
     *
     * @param value カテゴリID (1: 未読, 2: 新着, 3: 施設, それ以外: その他)
     */
    fun fromValue(value: Int): ValreVexCategoryId {
      // Any unmatched ID, including zero or a negative number, becomes a new Other instance.
      return when (value) {
        1 -> Unread
        2 -> Latest
        3 -> Facility
        else -> Other(value)
      }
    }
  }
}
