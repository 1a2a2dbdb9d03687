package com.m3.app.android.domain.contents

import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.career.CareerActionCreator
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.jalbetec.JalbeTecActionCreator
import com.m3.app.android.domain.jalbetec.JalbeTecStore
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.clinic.ClinicActionCreator
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.braviro.BraviRoActionCreator
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.discover.DiscoverActionCreator
import com.m3.app.android.domain.discover.DiscoverStore
import com.m3.app.android.domain.fenvozo.FenvoZoActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.domain.ixnenix.IxnenixActionCreator
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.domain.alrabex.AlraBexActionCreator
import com.m3.app.android.domain.alrabex.AlraBexStore
import com.m3.app.android.domain.enquete.EnqueteActionCreator
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.lifestyle.LifestyleActionCreator
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.domain.valrevex.ValreVexActionCreator
import com.m3.app.android.domain.valrevex.ValreVexStore
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.m2plus.M2PlusActionCreator
import com.m3.app.android.domain.m2plus.M2PlusStore
import com.m3.app.android.domain.m3tv.M3TvActionCreator
import com.m3.app.android.domain.m3tv.M3TvStore
import com.m3.app.android.domain.obrivio.ObrivioActionCreator
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.elravel.ElraVelActionCreator
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.news.NewsActionCreator
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.domain.onepointdetail.OnePointDetailActionCreator
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.valvaro.ValvaRoActionCreator
import com.m3.app.android.domain.valvaro.ValvaRoStore
import com.m3.app.android.domain.melrelix.MelreLixActionCreator
import com.m3.app.android.domain.melrelix.MelreLixStore
import com.m3.app.android.domain.mitaro.MitaRoActionCreator
import com.m3.app.android.domain.mitaro.MitaRoStore
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityActionCreator
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityStore
import com.m3.app.android.domain.pharmacisttop.PharmacistTopActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.domain.privoza.PrivoZaActionCreator
import com.m3.app.android.domain.privoza.PrivoZaStore
import com.m3.app.android.domain.cytevan.CyteVanActionCreator
import com.m3.app.android.domain.cytevan.CyteVanStore
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.select.SelectActionCreator
import com.m3.app.android.domain.select.SelectStore
import com.m3.app.android.domain.telvanor.TelvanorActionCreator
import com.m3.app.android.domain.telvanor.TelvanorStore

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ContentsStoreHub(
    val campaignActionCreator: CampaignActionCreator,
    val campaignStore: CampaignStore,
    val careerActionCreator: CareerActionCreator,
    val careerStore: CareerStore,
    val chikenActionCreator: ChikenActionCreator,
    val chikenStore: ChikenStore,
    val clinicActionCreator: ClinicActionCreator,
    val clinicStore: ClinicStore,
    val braviRoActionCreator: BraviRoActionCreator,
    val braviRoStore: BraviRoStore,
    val communityActionCreator: CommunityActionCreator,
    val communityStore: CommunityStore,
    val conferenceActionCreator: ConferenceActionCreator,
    val conferenceStore: ConferenceStore,
    val discoverActionCreator: DiscoverActionCreator,
    val discoverStore: DiscoverStore,
    val fenvoZoActionCreator: FenvoZoActionCreator,
    val fenvoZoStore: FenvoZoStore,
    val ixnenixActionCreator: IxnenixActionCreator,
    val ixnenixStore: IxnenixStore,
    val alraBexActionCreator: AlraBexActionCreator,
    val alraBexStore: AlraBexStore,
    val enqueteActionCreator: EnqueteActionCreator,
    val enqueteStore: EnqueteStore,
    val lifestyleActionCreator: LifestyleActionCreator,
    val lifestyleStore: LifestyleStore,
    val valreVexActionCreator: ValreVexActionCreator,
    val valreVexStore: ValreVexStore,
    val loungeActionCreator: LoungeActionCreator,
    val loungeStore: LoungeStore,
    val m2PlusActionCreator: M2PlusActionCreator,
    val m2PlusStore: M2PlusStore,
    val m3TvActionCreator: M3TvActionCreator,
    val m3TvStore: M3TvStore,
    val elraVelActionCreator: ElraVelActionCreator,
    val elraVelStore: ElraVelStore,
    val elvaRexActionCreator: ElvaRexActionCreator,
    val elvaRexStore: ElvaRexStore,
    val dorranexActionCreator: DorranexActionCreator,
    val dorranexStore: DorranexStore,
    val obrivioActionCreator: ObrivioActionCreator,
    val obrivioStore: ObrivioStore,
    val newsActionCreator: NewsActionCreator,
    val newsStore: NewsStore,
    val jalbeTecActionCreator: JalbeTecActionCreator,
    val jalbeTecStore: JalbeTecStore,
    val onePointDetailActionCreator: OnePointDetailActionCreator,
    val onePointDetailStore: OnePointDetailStore,
    val valvaRoActionCreator: ValvaRoActionCreator,
    val valvaRoStore: ValvaRoStore,
    val melreLixActionCreator: MelreLixActionCreator,
    val melreLixStore: MelreLixStore,
    val pharmacistCommunityActionCreator: PharmacistCommunityActionCreator,
    val pharmacistCommunityStore: PharmacistCommunityStore,
    val mitaRoActionCreator: MitaRoActionCreator,
    val pharmacistTopActionCreator: PharmacistTopActionCreator,
    val pharmacistTopStore: PharmacistTopStore,
    val privoZaStore: PrivoZaStore,
    val privoZaActionCreator: PrivoZaActionCreator,
    val mitaRoStore: MitaRoStore,
    val cyteVanActionCreator: CyteVanActionCreator,
    val cyteVanStore: CyteVanStore,
    val quizActionCreator: QuizActionCreator,
    val quizStore: QuizStore,
    val selectActionCreator: SelectActionCreator,
    val selectStore: SelectStore,
    val telvanorActionCreator: TelvanorActionCreator,
    val telvanorStore: TelvanorStore,
    ioDispatcher: CoroutineDispatcher,
) {
    // Scope built from a fresh job combined with the injected dispatcher
    val ioScope = CoroutineScope(SupervisorJob() + ioDispatcher)
}
