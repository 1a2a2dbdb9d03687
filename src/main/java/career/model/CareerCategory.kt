/*
 * Serializable record of one career category; the fixed serial name keeps its descriptor name
 * independent of the Kotlin package this class lives in.
 */
package career.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.career.model.CareerCategory")
public data class CareerCategory(
  val id: CareerCategoryId,
  val name: String,
  val shortName: String,
  val readableMore: Boolean,
  val sections: List<CareerSection>,
)
