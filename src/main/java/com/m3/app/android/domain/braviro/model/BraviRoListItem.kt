/*
 * Serializable list entry with hand-written equality, hash and text form over all six properties,
 * where publishedAt goes through ZonedDateTimeSerializer and either nullable field may be absent.
 */
package com.m3.app.android.domain.braviro.model

import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

@Serializable
public class BraviRoListItem(
  public val id: BraviRoItemId,
  public val newsCategoryId: BraviRoNewsCategoryId,
  public val title: String,
  public val publisher: String,
  @Serializable(with = ZonedDateTimeSerializer::class)
  public val publishedAt: ZonedDateTime?,
  public val imageId: BraviRoImageId?,
) {
  /**
   * Equal only to another BraviRoListItem whose six properties all match; ZonedDateTime equality
   * also compares the zone, so equal instants in different zones differ.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BraviRoListItem) return false

    return id == other.id &&
      newsCategoryId == other.newsCategoryId &&
      title == other.title &&
      publisher == other.publisher &&
      publishedAt == other.publishedAt &&
      imageId == other.imageId
  }

  public override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + newsCategoryId.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + publisher.hashCode()
    result = 31 * result + (publishedAt?.hashCode() ?: 0)
    // Hashes the image's Int value directly instead of calling hashCode; a null image adds 0, like
    // a null publishedAt.
    result = 31 * result + (imageId?.value ?: 0)
    return result
  }

  public override fun toString(): String {
    return "BraviRoListItem(" +
      "id=$id, " +
      "newsCategoryId=$newsCategoryId, " +
      "title=$title, " +
      "publisher=$publisher, " +
      "publishedAt=$publishedAt, " +
      "imageId=$imageId" +
      ")"
  }
}
