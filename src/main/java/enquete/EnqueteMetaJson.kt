/*
 * Holds the metadata of one enquete for kotlinx.serialization: a point count, four flags, two text
 * labels and a received time, which is converted through ZonedDateTimeSerializer.
 */
package enquete

import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed by the annotation, so renaming or moving this class does not change it.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.enquete.EnqueteMetaJson")
data class EnqueteMetaJson (
  /**
   * ポイント
   */
  val point: Int,

  /**
   * 期限間近フラグ
   */
  val nearDeadline: Boolean,

  /**
   * 進行中フラグ
   */
  val inProgress: Boolean,

  /**
   * SP利用可能フラグ
   */
  val spAvailable: Boolean,

  /**
   * 追加報酬表示フラグ
   */
  val additionalRewardDisplayed: Boolean,

  /**
   * カテゴリ名
   */
  val categoryLabel: String,

  /**
   * 所要時間
   */
  val requiredTime: String,

  /**
   * 受信日時
   */
  @Serializable(with = ZonedDateTimeSerializer::class)
  val receivedTime: ZonedDateTime,
)
