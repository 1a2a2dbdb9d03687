package enquete

import serializer.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EnquetePollのデータモデル
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.enquete.EnquetePollMetaJson")
data class EnquetePollMetaJson (
  /**
   * 公開開始日
   */
  @Serializable(with = LocalDateSerializer::class)
  val startPublishDate: LocalDate,

  /**
   * 公開終了日
   */
  @Serializable(with = LocalDateSerializer::class)
  val endPublishDate: LocalDate,

  /**
   * 回答済みフラグ
   */
  val answered: Boolean
)
