package domain.pharmacisttop.model

import android.net.Uri
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * 求人
 *
 */
@Serializable
data class PharmacistTopValvaRoJobPosition(
    /** 求人ID */
    @SerialName("id") val id: ValvaRoJobPositionId,
    /** 求人タイトル */
    @SerialName("title") val title: String,
    /** 業種テキスト */
    @SerialName("industryText") val industryText: String,
    /** 職種テキスト */
    @SerialName("jobPositionText") val jobPositionText: String,
    /** 給与テキスト */
    @SerialName("salaryText") val salaryText: String,
    /** 新着かどうかの判断 */
    @SerialName("isNewPosition") val isNewPosition: Boolean,
    /** 詳細ページURL */
    @SerialName("detailUrl") @Serializable(with = UriSerializer::class) val detailUrl: Uri,
)
