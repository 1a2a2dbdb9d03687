package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId

/**
 * 検索結果アイテム
 */
data class ValvaRoSearchResultItem(
    val pscId: ValvaRoPscId,
    val jobPositionCount: Int,
    val jobPositions: List<ValvaRoJobPosition>,
    val readableMore: Boolean,
    val nextPageNum: Int,
)
