/*
 * Describes one content entry with its type, title, optional link and icon, and source. It serves
 * as a CategoryItemWithId whose enabled state, extra info and update time are fixed values.
 * ContentType maps a type's text form back to an enum value.
 */
package com.m3.app.android.model.pcareer_first

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItemWithId

/**
 * パキャリファーストコンテンツ
 */
class PcareerFirstContent(
    override val id: Int,
    val contentType: ContentType,
    override val title: String,
    val url: String?,
    val icon: String?,
    val contentSource: PcareerFirstContentSource
) : CategoryItemWithId {

  enum class ContentType(val text: String) {
    Article("article"), Feature("feature"), sectionHeader("sectionHeader");

    /**
     * textからContentTypeを取得する
     */
    companion object ContentTypeCompanion {
      /**
       * Scans every value with an exact, case-sensitive comparison, so "feature" gives Feature
       * while "Feature" or an unknown string gives Optional.absent().
       */
      fun findByText(text: String): Optional<ContentType> {
        for (contentType in values()) {
          if (contentType.text == text) {
            return Optional.of(contentType)
          }
        }
        return Optional.absent()
      }
    }
  }

  override val isEnabled: Boolean
    get() = true

  override val extraInfo: String
    get() = ""

  /**
   * Typed Nothing?, so this can only ever be null.
   */
  override val updatedAt: Nothing?
    get() = null
}
