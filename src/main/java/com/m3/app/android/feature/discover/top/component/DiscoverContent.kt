/*
 * Sends each discover item to the composable for its type, inside one shared Box that carries the
 * appearance and click callbacks. The caller gives onAppear and onClick for each item, and they
 * are attached once on the wrapper. Because of this, the per-type composables only draw and take
 * just the item. To support a new content type, add a branch to the when below.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.feature.common.compose.modifier.onAppear
import app.discover.content.DiscoverClinicalNewsContent
import app.discover.content.DiscoverCommunityContent
import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverContent
import app.discover.content.DiscoverDorranexContent
import app.discover.content.DiscoverElraVelContent
import app.discover.content.DiscoverElvaRexContent
import app.discover.content.DiscoverEnqueteContent
import app.discover.content.DiscoverIryoIshinContent
import app.discover.content.DiscoverIryoNewsContent
import app.discover.content.DiscoverIxnenixContent
import app.discover.content.DiscoverJournalContent
import app.discover.content.DiscoverKenshuuSaizensenContent
import app.discover.content.DiscoverLifestyleContent
import app.discover.content.DiscoverLocalNewsContent
import app.discover.content.DiscoverLoungeContent
import app.discover.content.DiscoverM3TvContent
import app.discover.content.DiscoverMyDorranexContent
import app.discover.content.DiscoverObrivioContent
import app.discover.content.DiscoverQuizContent
import app.discover.content.DiscoverTelvanorContent
import app.discover.content.DiscoverTriviaContent
import app.discover.content.ItemBadge

/**
 * Draws one discover feed item. The caller's callbacks are not read here. They are only attached
 * as modifiers on the Box around whichever layout is chosen.
 */
@Composable
fun renderContent(
    content: DiscoverContent,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // The modifiers sit on the enclosing Box rather than on each layout. This way every content
    // type gets the same tap target and the same appearance hook without passing callbacks down.
    Box(
        modifier = Modifier
            .onAppear(onAppear = onAppear)
            .clickable(onClick = onClick),
    ) {
        // Branches are checked from top to bottom, and the first matching type is drawn. Several
        // branches call a composable whose name does not match the content type, for example
        // DiscoverDorranexContent goes to DiscoverMrkunContent. Read the mapping from this list
        // rather than guessing it from names.
        when (val c = content) {
            is DiscoverDorranexContent -> DiscoverMrkunContent(c)
            is DiscoverEnqueteContent -> DiscoverEnqueteContent(c)
            is DiscoverQuizContent -> DiscoverQuizContent(c)
            is DiscoverJournalContent -> DiscoverJournalContent(c)
            is DiscoverTriviaContent -> DiscoverTriviaContent(c)
            is ItemBadge -> DiscoverOnePointDetailContent(c)
            is DiscoverIxnenixContent -> DiscoverIxnenixContent(c)
            is DiscoverClinicalNewsContent -> clinicalNewsContent(c)
            is DiscoverConferenceContent -> conferenceContent(c)
            is DiscoverCommunityContent -> communityContent(c)
            is DiscoverLifestyleContent -> DiscoverLifestyleContent(c)
            is DiscoverMyDorranexContent -> DiscoverMyMrkunContent(c)
            is DiscoverM3TvContent -> DiscoverM3TvContent(c)
            is DiscoverObrivioContent -> DiscoverOnePointMaContent(c)
            is DiscoverIryoIshinContent -> DiscoverIryoIshinContent(c)
            is DiscoverTelvanorContent -> DiscoverTelvanorContent(c)
            is DiscoverLocalNewsContent -> DiscoverLocalNewsContent(c)
            is DiscoverElraVelContent -> DiscoverMedicalAiContent(c)
            is DiscoverKenshuuSaizensenContent -> DiscoverKenshuuSaizensenContent(c)
            is DiscoverElvaRexContent -> DiscoverMembersMediaContent(c)
            is DiscoverLoungeContent -> DiscoverLoungeContent(c)
            is DiscoverIryoNewsContent -> DiscoverNewsContent(c)
        }
    }
}
