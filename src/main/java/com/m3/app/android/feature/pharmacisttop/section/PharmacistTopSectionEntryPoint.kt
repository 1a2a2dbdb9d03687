/*
 * Exposes singleton-component bindings through a Hilt entry point, so code outside constructor
 * injection can fetch them and build the pharmacist top sections. Most members are factories for
 * individual top sections, plus two assemblers, FullSectionsFactory and SectionHolderFactory, that
 * combine those sections. Each property must have a binding in the singleton component, or Hilt
 * fails while building the graph.
 */
package com.m3.app.android.feature.pharmacisttop.section

import com.m3.app.android.feature.topcommon.section.ChikenSectionFactory
import com.m3.app.android.feature.topcommon.section.BraviRoSectionFactory
import com.m3.app.android.feature.topcommon.section.ContentSectionFactory
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSectionFactory
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSectionFactory
import com.m3.app.android.feature.topcommon.section.EnqueteTopSectionFactory
import com.m3.app.android.feature.topcommon.section.LifestyleTopSectionFactory
import com.m3.app.android.feature.topcommon.section.ValreVexTopSectionFactory
import com.m3.app.android.feature.topcommon.section.M2PlusSectionFactory
import com.m3.app.android.feature.topcommon.section.M3TvSectionFactory
import com.m3.app.android.feature.topcommon.section.ObrivioSectionFactory
import com.m3.app.android.feature.topcommon.section.ElvaRexSectionFactory
import com.m3.app.android.feature.topcommon.section.DorranexSectionFactory
import com.m3.app.android.feature.topcommon.section.MtBannerSectionFactory
import com.m3.app.android.feature.topcommon.section.NewsSectionFactory
import com.m3.app.android.feature.topcommon.section.OnePointDetailSectionFactory
import com.m3.app.android.feature.topcommon.section.CyteVanSectionFactory
import com.m3.app.android.feature.topcommon.section.SelectSectionFactory
import com.m3.app.android.feature.topcommon.section.TelvanorSectionFactory
import com.m3.app.shared.feature.eop.TopEopTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PharmacistTopSectionEntryPoint {
    val chikenSection: ChikenSectionFactory
    val braviRoSection: BraviRoSectionFactory
    val customizeAreaSection: CustomizeAreaSectionFactory
    val fenvoZoTopSectionFactory: FenvoZoTopSectionFactory
    /**
     * Takes ready section instances and returns a PharmacistTopSectionList; it accepts more
     * sections than sectionHolderFactory.
     */
    val fullSectionsFactory: FullSectionsFactory
    val enqueteSection: EnqueteTopSectionFactory
    /**
     * This is the only member here whose type is not a factory.
     */
    val eopSource: TopEopTracker
    val lifestyleSection: LifestyleTopSectionFactory
    val valreVexSection: ValreVexTopSectionFactory
    val m2PlusSection: M2PlusSectionFactory
    val m3TvSection: M3TvSectionFactory
    val obrivioSection: ObrivioSectionFactory
    /**
     * Unlike its neighbours, this property is typed as the general ContentSectionFactory rather
     * than a section-specific factory.
     */
    val elraVelSection: ContentSectionFactory
    val elvaRexSection: ElvaRexSectionFactory
    val dorranexSection: DorranexSectionFactory
    val mtBannerSection: MtBannerSectionFactory
    val newsSection: NewsSectionFactory
    val onePointDetailSection: OnePointDetailSectionFactory
    val cyteVanSection: CyteVanSectionFactory
    /**
     * Builds a PharmacistTopSectionHolder; it takes no FenvoZo, ValreVex, M3Tv or Obrivio section,
     * unlike fullSectionsFactory.
     */
    val sectionHolderFactory: SectionHolderFactory
    val selectSection: SelectSectionFactory
    val telvanorSection: TelvanorSectionFactory
}
