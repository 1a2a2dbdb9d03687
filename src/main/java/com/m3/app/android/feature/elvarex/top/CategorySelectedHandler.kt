package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import eopsending.EopSending
import elvarex.id.ElvaRexKindCustom
import membersmediaeop.ElvaRexKindDefault
import membersmediaeop.ElvaRexKindNew
import membersmediaeop.ElvaRexKindRanking
import membersmediaeop.ElvaRexKindUnread
import membersmediaeop.ElvaRexKindWriter

internal class CategorySelectedHandler(private val viewModel: ElvaRexTopViewModel) :
    (ElvaRexCategoryId) -> Unit {

    override fun invoke(category: ElvaRexCategoryId) {
        // Selection is stored before logging, so the change does not depend on the kind mapping.
        viewModel.selectedId.value = category
        val id = category.id
        // Ids matching no fixed kind become ElvaRexKindCustom carrying the raw id.
        val kind = when (id) {
            ElvaRexKindDefault.id -> ElvaRexKindDefault
            ElvaRexKindNew.id -> ElvaRexKindNew
            ElvaRexKindRanking.id -> ElvaRexKindRanking
            ElvaRexKindWriter.id -> ElvaRexKindWriter
            ElvaRexKindUnread.id -> ElvaRexKindUnread
            else -> ElvaRexKindCustom(id)
        }

        viewModel.eopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.Tap,
            appName = EopSending.ElvaRexTop,
            screenName = when (kind) {
                ElvaRexKindUnread -> "controller_elvarex_unread"
                ElvaRexKindWriter -> "controller_elvarex_writer"
                ElvaRexKindRanking -> "controller_elvarex_ranking"
                ElvaRexKindNew -> "controller_elvarex_new"
                else -> "controller_elvarex_unknown"
            }
        )
    }
}
