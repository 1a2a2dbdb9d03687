package com.m3.app.android.feature.pharmacisttop.section

import com.m3.app.android.feature.topcommon.section.ChikenSection
import com.m3.app.android.feature.topcommon.section.BraviRoSection
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSection
import com.m3.app.android.feature.topcommon.section.EnqueteTopSection
import com.m3.app.android.feature.topcommon.section.LifestyleTopSection
import com.m3.app.android.feature.topcommon.section.ValreVexTopSection
import com.m3.app.android.feature.topcommon.section.M2PlusSection
import com.m3.app.android.feature.topcommon.section.M3TvSection
import com.m3.app.android.feature.topcommon.section.ObrivioSection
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
 * Builds the section list from the given common sections.
 */
interface FullSectionsFactory {
    /**
     * Takes every common section the full pharmacist top can show, including ones the student
     * holder does not use, such as FenvoZo, local medical cooperation, M3Tv and Obrivio. Each
     * argument is already created by the caller with its tracker, and the result decides its own
     * order and filtering.
     */
    @Suppress("LongParameterList")
    fun createSections(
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
        cyteVanSection: CyteVanSection,
        selectSection: SelectSection,
        telvanorSection: TelvanorSection,
    ): PharmacistTopSectionList
}
