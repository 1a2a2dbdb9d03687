package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId

/**
 * 検索結果の追加リストアイテム
 */
data class ValvaRoSearchResultAdditionalListItems(
    val pscId: ValvaRoPscId,
    val jobPositions: List<ValvaRoJobPosition>,
    val readableMore: Boolean,
)
