/*
 * Gathers the pharmacist top page's already built sections into one fixed list and, from inside
 * composition, returns only those that currently report items. Each recomposition of getSections
 * asks every section for hasItems() and reuses the previously filtered list unless the answers
 * differ. The result always keeps the relative order of the sections list, because the filter
 * works by position and never reorders.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.topcommon.section.AnnouncementSection
import com.m3.app.android.feature.topcommon.section.ChikenSection
import com.m3.app.android.feature.topcommon.section.BraviRoSection
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection
import com.m3.app.android.feature.topcommon.section.EnqueteTopSection
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSection
import com.m3.app.android.feature.topcommon.section.M3TvSection
import com.m3.app.android.feature.topcommon.section.ObrivioSection
import com.m3.app.android.feature.topcommon.section.ValreVexTopSection
import com.m3.app.android.feature.topcommon.section.LifestyleTopSection
import com.m3.app.android.feature.topcommon.section.M2PlusSection
import com.m3.app.android.feature.topcommon.section.ElraVelSection
import com.m3.app.android.feature.topcommon.section.ElvaRexSection
import com.m3.app.android.feature.topcommon.section.DorranexSection
import com.m3.app.android.feature.topcommon.section.MtBannerSection
import com.m3.app.android.feature.topcommon.section.NewsSection
import com.m3.app.android.feature.topcommon.section.OnePointDetailSection
import com.m3.app.android.feature.topcommon.section.CyteVanSection
import com.m3.app.android.feature.topcommon.section.SelectSection
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.feature.topcommon.section.TelvanorSection

/**
 * Holds the top sections for pharmacists: every section of the student holder, with the career
 * section in place of the career-first one, plus the community, DI station, local medical
 * cooperation, M3Tv and Obrivio sections. Built by [FullSectionsFactory].
 */
class PharmacistTopSectionList internal constructor(
    announcementSection: AnnouncementSection,
    jalbeTecSection: JalbeTecSection,
    chikenSection: ChikenSection,
    braviRoSection: BraviRoSection,
    customizeAreaSection: CustomizeAreaSection,
    fenvoZoSection: FenvoZoTopSection,
    enqueteSection: EnqueteTopSection,
    lifestyleSection: LifestyleTopSection,
    valreVexSection: ValreVexTopSection,
    m2PlusSection: M2PlusSection,
    m3TvSection: M3TvSection,
    obrivioSection: ObrivioSection,
    elraVelSection: ElraVelSection,
    elvaRexSection: ElvaRexSection,
    dorranexSection: DorranexSection,
    mtBannerSection: MtBannerSection,
    newsSection: NewsSection,
    onePointDetailSection: OnePointDetailSection,
    valvaRoSection: ValvaRoSection,
    mitaRoSection: MitaRoSection,
    pharmacistCommunitySection: PharmacistCommunitySection,
    pharmacistDailyNewsTop10Section: PharmacistDailyNewsTop10Section,
    pharmacistTopCustomizeAreaSection: PharmacistTopCustomizeAreaSection,
    privoZaSection: PrivoZaTopSection,
    pickupSection: PickupSection,
    cyteVanSection: CyteVanSection,
    selectSection: SelectSection,
    telvanorSection: TelvanorSection,
) : SectionProvider {
    /**
     * This order is the display order: the student holder's order, with the career section where
     * the holder has career first and the pharmacist-only sections beside their neighbours.
     */
    private val sections = listOf(
        announcementSection,
        mtBannerSection,
        pharmacistTopCustomizeAreaSection,
        pickupSection,
        customizeAreaSection,
        valvaRoSection,
        newsSection,
        mitaRoSection,
        dorranexSection,
        cyteVanSection,
        braviRoSection,
        pharmacistDailyNewsTop10Section,
        jalbeTecSection,
        pharmacistCommunitySection,
        fenvoZoSection,
        lifestyleSection,
        elvaRexSection,
        privoZaSection,
        selectSection,
        elraVelSection,
        m2PlusSection,
        onePointDetailSection,
        m3TvSection,
        obrivioSection,
        telvanorSection,
        chikenSection,
        enqueteSection,
        valreVexSection,
    )

    /**
     * Must run inside composition, since it uses remember; callers get a list whose identity stays
     * the same across recompositions while the flags stay equal, so anything keyed on it is not
     * restarted needlessly.
     */
    @Composable
    override fun getSections(): List<TopSection> {
        // One flag per section, built in the same order as sections, so hasItemsState[index] below
        // is always the flag of sections[index]; hasItems() is queried afresh on every
        // recomposition, not cached.
        val hasItemsState = sections.map { it.hasItems() }
        // The filtered list is rebuilt only when some visibility flag changes.
        return remember(hasItemsState) {
            // Worked case: if only the first and third flags are true, the result is
            // announcementSection then pharmacistTopCustomizeAreaSection; if every flag is false,
            // the page gets an empty list. The remember key is compared by equality, so a new list
            // with the same values keeps the cached result.
            sections.filterIndexed { index, _ ->
                hasItemsState[index]
            }
        }
    }
}
