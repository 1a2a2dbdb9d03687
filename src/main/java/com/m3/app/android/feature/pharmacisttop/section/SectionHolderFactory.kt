/*
 * Declares how a PharmacistTopSectionHolder is built from common top sections the caller has
 * already created. The holder also needs pharmacist-specific sections such as pickup, MelreLix and
 * the daily news top 10, plus an announcement section, none of which are parameters here.
 */
package com.m3.app.android.feature.pharmacisttop.section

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
import com.m3.app.android.feature.topcommon.section.TelvanorSection

/**
 * Takes 15 common sections, a subset of those FullSectionsFactory accepts, and returns the holder
 * that orders and filters them.
 */
interface SectionHolderFactory {
    /**
     * Builds a [PharmacistTopSectionHolder] from the given common sections.
     */
    @Suppress("LongParameterList")
    fun createSections(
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
        selectSection: SelectSection,
        telvanorSection: TelvanorSection,
    ): PharmacistTopSectionHolder
}
