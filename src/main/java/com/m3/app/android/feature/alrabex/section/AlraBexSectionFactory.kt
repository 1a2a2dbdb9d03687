package com.m3.app.android.feature.alrabex.section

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
import com.m3.app.android.feature.topcommon.section.MtBannerSection
import com.m3.app.android.feature.topcommon.section.NewsSection
import com.m3.app.android.feature.topcommon.section.CyteVanSection
import com.m3.app.android.feature.topcommon.section.SelectSection
import com.m3.app.android.feature.topcommon.section.TelvanorSection

/**
 * Builds a AlraBexSectionList from the shared top sections passed in. This list of parameters is
 * shorter than the AlraBexSectionList constructor, so the remaining sections are supplied by the
 * implementation.
 */
interface AlraBexSectionFactory {
    /**
     * Takes the sections already built and arranges them into the list; display order is set by
     * AlraBexSectionList, not by the order of these parameters.
     */
    fun createSectionList(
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
        mtBannerSection: MtBannerSection,
        newsSection: NewsSection,
        cyteVanSection: CyteVanSection,
        selectSection: SelectSection,
        telvanorSection: TelvanorSection,
    ): AlraBexSectionList
}
