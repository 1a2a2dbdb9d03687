/*
 * Holds the pharmacist top's sections in one fixed order and, during composition, returns only
 * those that currently report items. The constructor takes both common sections and
 * pharmacist-specific ones, and the order is fixed once in the sections list. getSections asks
 * every section for hasItems, then keeps the filtered list remembered until that set of flags
 * changes.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.topcommon.section.AnnouncementSection
import com.m3.app.android.feature.topcommon.section.ChikenSection
import com.m3.app.android.feature.topcommon.section.BraviRoSection
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection
import com.m3.app.android.feature.topcommon.section.EnqueteTopSection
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

class PharmacistTopSectionHolder(
    announcementSection: AnnouncementSection,
    jalbeTecSection: JalbeTecSection,
    chikenSection: ChikenSection,
    braviRoSection: BraviRoSection,
    customizeAreaSection: CustomizeAreaSection,
    enqueteSection: EnqueteTopSection,
    lifestyleSection: LifestyleTopSection,
    m2PlusSection: M2PlusSection,
    elraVelSection: ElraVelSection,
    elvaRexSection: ElvaRexSection,
    dorranexSection: DorranexSection,
    mtBannerSection: MtBannerSection,
    newsSection: NewsSection,
    onePointDetailSection: OnePointDetailSection,
    cyteVanSection: CyteVanSection,
    melreLixSection: MelreLixTopSection,
    mitaRoSection: MitaRoSection,
    pharmacistDailyNewsTop10Section: PharmacistDailyNewsTop10Section,
    pharmacistTopCustomizeAreaSection: PharmacistTopCustomizeAreaSection,
    privoZaSection: PrivoZaTopSection,
    pickupSection: PickupSection,
    selectSection: SelectSection,
    telvanorSection: TelvanorSection,
) : SectionProvider {
    /**
     * This order is the order getSections returns; all 23 constructor parameters appear exactly
     * once, so a new section needs both a parameter and a place here.
     */
    private val sections = listOf(
        announcementSection,
        mtBannerSection,
        pharmacistTopCustomizeAreaSection,
        pickupSection,
        customizeAreaSection,
        melreLixSection,
        newsSection,
        mitaRoSection,
        dorranexSection,
        cyteVanSection,
        braviRoSection,
        pharmacistDailyNewsTop10Section,
        jalbeTecSection,
        lifestyleSection,
        elvaRexSection,
        privoZaSection,
        selectSection,
        elraVelSection,
        m2PlusSection,
        onePointDetailSection,
        telvanorSection,
        chikenSection,
        enqueteSection,
    )

    @Composable
    override fun getSections(): List<TopSection> {
        // Evaluates hasItems for every section on each composition, giving flags aligned by index
        // with sections.
        val hasItemsState = sections.map { it.hasItems() }
        // The key is the flag list compared by equality, so the filtered list is rebuilt only when
        // some section's flag flips, not on every recomposition.
        return remember(hasItemsState) {
            // Keeps list order; for example, flags true, false, true for the first three keep
            // announcement and pharmacistTopCustomizeArea and drop mtBanner, and if no section has
            // items the result is empty.
            sections.filterIndexed { index, _ ->
                hasItemsState[index]
            }
        }
    }
}
