package com.m3.app.android.feature.discover.top.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.feature.common.compose.modifier.onAppear
import discover.DiscoverClinicalNewsContent
import discover.DiscoverCommunityContent
import discover.DiscoverConferenceContent
import discover.DiscoverContent
import discover.DiscoverDocpediaContent
import discover.DiscoverEnqueteContent
import discover.DiscoverIryoIshinContent
import discover.DiscoverJournalContent
import discover.DiscoverKenshuuSaizensenContent
import discover.DiscoverLifestyleContent
import discover.DiscoverLocalNewsContent
import discover.DiscoverLoungeContent
import discover.DiscoverM3TvContent
import discover.DiscoverMedicalAiContent
import discover.DiscoverMembersMediaContent
import discover.DiscoverMrkunContent
import discover.DiscoverMyMrkunContent
import discover.DiscoverNewsContent
import discover.DiscoverOnePointDetailContent
import discover.DiscoverOnePointMaContent
import discover.DiscoverQuizContent
import discover.DiscoverTriviaContent
import discover.DiscoverWebconContent

/**
 * Wraps one discover item so that appearance and taps are reported the same way for every content
 * type. The per-type renderers only draw.
 */
@Composable
fun renderContent(
    content: DiscoverContent,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // onAppear and clickable sit on the shared Box, so the whole item area is the tap target. The
    // per-type composables get no modifier from here.
    Box(
        modifier = Modifier
            .onAppear(onAppear)
            .clickable(onClick = onClick),
    ) {
        // Exactly one branch draws each item. A DiscoverContent type not listed here reaches no
        // branch, so only the empty Box is shown. It still reports onAppear and still accepts
        // clicks.
        when (val c = content) {
            is DiscoverMrkunContent -> m3rkunContent(c)
            is DiscoverEnqueteContent -> enqueteContent(c)
            is DiscoverQuizContent -> quizContent(c)
            is DiscoverJournalContent -> journalContent(c)
            is DiscoverTriviaContent -> triviaContent(c)
            is DiscoverOnePointDetailContent -> onePointDetailContent(c)
            is DiscoverDocpediaContent -> ixnenixContent(c)
            is DiscoverClinicalNewsContent -> clinicalNewsContent(c)
            is DiscoverConferenceContent -> conferenceContent(c)
            is DiscoverCommunityContent -> communityContent(c)
            is DiscoverLifestyleContent -> lifestyleContent(c)
            is DiscoverMyMrkunContent -> myM3rkunContent(c)
            is DiscoverM3TvContent -> m3TvContent(c)
            is DiscoverOnePointMaContent -> onePointMaContent(c)
            is DiscoverIryoIshinContent -> iryoIshinContent(c)
            is DiscoverWebconContent -> telvanorContent(c)
            is DiscoverLocalNewsContent -> localNewsContent(c)
            is DiscoverMedicalAiContent -> elraVelContent(c)
            is DiscoverKenshuuSaizensenContent -> kenshuuSaizensenContent(c)
            is DiscoverMembersMediaContent -> elvaRexContent(c)
            is DiscoverLoungeContent -> loungeContent(c)
            is DiscoverNewsContent -> newsContent(c)
        }
    }
}
