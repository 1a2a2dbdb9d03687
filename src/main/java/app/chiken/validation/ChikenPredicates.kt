package app.chiken.validation

import com.m3.app.android.domain.chiken.model.ChikenListItem

/**
 * 開始済み・連絡済みのアイテムでなければ true を返す。
 */
fun ChikenListItem.isVisible(): Boolean = when (this) {
    is ChikenListItem.Enquete                     -> !isStarted
    is ChikenListItem.TeikeiKigyouClinicalTrial   -> !isContacted
    is ChikenListItem.TeikeiKigyouClinicalResearch -> !isContacted
}
