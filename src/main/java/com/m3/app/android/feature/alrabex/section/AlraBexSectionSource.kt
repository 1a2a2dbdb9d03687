/*
 * Declares what an implementer has to supply to assemble the AlraBex section list. There is one
 * factory for each shared top section, seventeen in all, matching the seventeen section parameters
 * of AlraBexSectionFactory.createSectionList. There is also that assembling factory and a
 * TopScreenTracker. The interface holds only properties, so whoever reads them decides when and in
 * what order the factories run.
 */
package com.m3.app.android.feature.alrabex.section

import com.m3.app.android.feature.topcommon.section.ChikenSectionFactory
import com.m3.app.android.feature.topcommon.section.BraviRoSectionFactory
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSectionFactory
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSectionFactory
import com.m3.app.android.feature.topcommon.section.EnqueteTopSectionFactory
import com.m3.app.android.feature.topcommon.section.LifestyleTopSectionFactory
import com.m3.app.android.feature.topcommon.section.ValreVexTopSectionFactory
import com.m3.app.android.feature.topcommon.section.M2PlusSectionFactory
import com.m3.app.android.feature.topcommon.section.M3TvSectionFactory
import com.m3.app.android.feature.topcommon.section.ObrivioSectionFactory
import com.m3.app.android.feature.topcommon.section.ContentSectionFactory
import com.m3.app.android.feature.topcommon.section.ElvaRexSectionFactory
import com.m3.app.android.feature.topcommon.section.MtBannerSectionFactory
import com.m3.app.android.feature.topcommon.section.NewsSectionFactory
import com.m3.app.android.feature.topcommon.section.CyteVanSectionFactory
import com.m3.app.android.feature.topcommon.section.SelectSectionFactory
import com.m3.app.android.feature.topcommon.section.TelvanorSectionFactory
import com.m3.app.shared.feature.eop.TopScreenTracker

/**
 * Adding a shared section to the list needs a factory property here as well as a new parameter on
 * AlraBexSectionFactory.createSectionList.
 */
interface AlraBexSectionSource {
    val chikenSectionFactory: ChikenSectionFactory

    val braviRoSectionFactory: BraviRoSectionFactory

    val customizeAreaSectionFactory: CustomizeAreaSectionFactory

    val fenvoZoSectionFactory: FenvoZoTopSectionFactory

    /**
     * This is the factory that puts together the final AlraBexSectionList from the shared
     * sections built by the other factories.
     */
    val alraBexSectionFactory: AlraBexSectionFactory

    val enqueteSectionFactory: EnqueteTopSectionFactory

    /**
     * The same TopScreenTracker type that sections such as LoungeSection use to log impressions
     * and clicks.
     */
    val eopLogger: TopScreenTracker

    val lifestyleSectionFactory: LifestyleTopSectionFactory

    val valreVexSectionFactory: ValreVexTopSectionFactory

    val m2PlusSectionFactory: M2PlusSectionFactory

    val m3TvSectionFactory: M3TvSectionFactory

    val obrivioSectionFactory: ObrivioSectionFactory

    /**
     * Its type is ContentSectionFactory rather than a factory type named after the section, unlike
     * the other factories here.
     */
    val elraVelSectionFactory: ContentSectionFactory

    val elvaRexSectionFactory: ElvaRexSectionFactory

    val mtBannerSectionFactory: MtBannerSectionFactory

    val newsSectionFactory: NewsSectionFactory

    val cyteVanSectionFactory: CyteVanSectionFactory

    val selectSectionFactory: SelectSectionFactory

    /**
     * Each property is read-only, so an implementation may return a fixed instance or build one on
     * every read.
     */
    val telvanorSectionFactory: TelvanorSectionFactory
}
