package app.velnotro

import com.m3.app.android.domain.valrevex.model.ValreVexListItem

/**
 * 地方医療連携スレッド一覧の追加アイテムのリスト。
 *
 * @property items 追加アイテムのリスト。
 * @property readableMore 更にアイテムの追加が可能か。
 */
data class ValreVexAdditionalListItems(
  val items: ArrayList<ValreVexListItem>,
  val readableMore: Boolean
)
