/*
 * Collects every section of the AlraBex top screen into one ordered list of TopSection values. The
 * constructor takes 27 sections: the shared ones from the topcommon package and the ones declared
 * in this package, such as LoungeSection, which need no import. The constructor only places them
 * in sections, so that list decides which sections the screen holds and in what order.
 * AlraBexSectionFactory implementations build the shared sections first and hand them to this
 * class.
 */
package com.m3.app.android.feature.alrabex.section

import com.m3.app.android.feature.topcommon.section.AnnouncementSection
import com.m3.app.android.feature.topcommon.section.TopSection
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
 * The parameters carry no val, so they are not properties; once the object is built, the sections
 * can be reached only through sections.
 */
class AlraBexSectionList(
    announcementSection: AnnouncementSection,
    careerSection: CareerSection,
    chikenSection: ChikenSection,
    braviRoSection: BraviRoSection,
    clinicSection: ClinicSection,
    communitySection: CommunitySection,
    conferenceSection: ConferenceSection,
    customizeAreaSection: CustomizeAreaSection,
    fenvoZoSection: FenvoZoTopSection,
    discoverSection: DiscoverSection,
    ixnenixSection: IxnenixSection,
    enqueteSection: EnqueteTopSection,
    lifestyleSection: LifestyleTopSection,
    valreVexSection: ValreVexTopSection,
    loungeSection: LoungeSection,
    m2PlusSection: M2PlusSection,
    m3TvSection: M3TvSection,
    obrivioSection: ObrivioSection,
    elraVelSection: ElraVelSection,
    elvaRexSection: ElvaRexSection,
    mtBannerSection: MtBannerSection,
    newsSection: NewsSection,
    cyteVanSection: CyteVanSection,
    quizSection: QuizTopSection,
    recommendedMessageSection: RecommendedMessageSection,
    selectSection: SelectSection,
    telvanorSection: TelvanorSection,
) {
    /**
     * Built once at construction, in a fixed order that differs from the parameter order:
     * announcementSection comes first and m2PlusSection last. Each of the 27 parameters appears
     * exactly once. A new section needs both a constructor parameter and a slot here, or it will
     * not be in the list.
     */
    val sections: List<TopSection> =
        listOf(
            announcementSection,
            mtBannerSection,
            telvanorSection,
            customizeAreaSection,
            recommendedMessageSection,
            enqueteSection,
            discoverSection,
            chikenSection,
            elraVelSection,
            newsSection,
            braviRoSection,
            fenvoZoSection,
            valreVexSection,
            ixnenixSection,
            m3TvSection,
            loungeSection,
            lifestyleSection,
            conferenceSection,
            clinicSection,
            selectSection,
            quizSection,
            obrivioSection,
            communitySection,
            elvaRexSection,
            careerSection,
            cyteVanSection,
            m2PlusSection,
        )
}
