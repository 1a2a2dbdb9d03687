package validation

import com.m3.app.android.domain.chiken.model.ChikenListItem

/**
 * Whether a chiken row shows its leading indicator: while the user has not yet acted on it (an
 * enquete not completed, a partner trial or research not yet contacted).
 */
fun isVisible(item: ChikenListItem): Boolean = when (item) {
    is ChikenListItem.Enquete -> !item.isCompleted
    is ChikenListItem.TeikeiKigyouClinicalResearch -> !item.isContacted
    is ChikenListItem.TeikeiKigyouClinicalTrial -> !item.isContacted
}
