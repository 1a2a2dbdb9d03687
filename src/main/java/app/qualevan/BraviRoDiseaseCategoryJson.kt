package app.qualevan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 疾患カテゴリ `BraviRoDiseaseCategoryJson`
 *
 * @property id 疾患カテゴリID
 * @property name 疾患カテゴリ名
 * @property enabled 有効状態
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoDiseaseCategoryJson")
data class BraviRoDiseaseCategoryJson(

    @SerialName("id")
    val id: Int,

    @SerialName("name")
    val name: String,

    @SerialName("enabled")
    val enabled: Boolean,
)
