/*
 * Supplies one child fragment per entry in availableServices to a ViewPager2, so page n always
 * shows the top screen for availableServices[n]. The pages live in the ContentsFragment's child
 * fragment manager and follow its lifecycle, which lets FragmentStateAdapter save and restore them
 * together with the host. The service list and the user's certification type are held as vals and
 * this class offers no way to change them, so a different set of tabs needs a new adapter.
 * ContentsPageChangeCallback reads the same availableServices list to map a selected page back to
 * its service.
 */
package com.m3.app.android.feature.contents

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.campaign.top.CampaignTopFragment
import com.m3.app.android.feature.career.top.CareerTopFragment
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopFragment
import com.m3.app.android.feature.chiken.top.ChikenTopFragment
import com.m3.app.android.feature.clinic.top.ClinicTopFragment
import com.m3.app.android.feature.braviro.top.BraviRoFragment
import com.m3.app.android.feature.community.top.CommunityTopFragment
import com.m3.app.android.feature.conference.top.ConferenceTopFragment
import com.m3.app.android.feature.covid19.top.Covid19TopFragment
import com.m3.app.android.feature.discover.top.DiscoverTopFragment
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopFragment
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragment
import com.m3.app.android.feature.alrabex.AlraBexFragment
import com.m3.app.android.feature.enquete.top.EnqueteTopFragment
import com.m3.app.android.feature.lifestyle.top.LifestyleTopFragment
import com.m3.app.android.feature.valrevex.top.ValreVexTopFragment
import com.m3.app.android.feature.lounge.top.LoungeTopFragment
import com.m3.app.android.feature.m2plus.top.M2PlusTopFragment
import com.m3.app.android.feature.m3tv.top.TvTopFragment
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragment
import com.m3.app.android.feature.elravel.top.ElraVelTopFragment
import com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment
import com.m3.app.android.feature.dorranex.top.DorranexTopFragment
import com.m3.app.android.feature.news.top.NewsTopFragment
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopFragment
import com.m3.app.android.feature.valvaro.top.ValvaRoTopFragment
import com.m3.app.android.feature.melrelix.top.MelreLixTopFragment
import com.m3.app.android.feature.mitaro.top.MitaRoTopFragment
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopFragment
import com.m3.app.android.feature.pharmacisttop.PharmacistTopFragment
import com.m3.app.android.feature.privoza.top.PrivoZaTopFragment
import com.m3.app.android.feature.cytevan.top.CyteVanTopFragment
import com.m3.app.android.feature.quiz.top.QuizTopFragment
import com.m3.app.android.feature.select.top.SelectTopFragment
import com.m3.app.feature.telvanor.top.TelvanorTopFragment
import app.domain.MedCertificationType

class ContentsPagerAdapter(
    fragment: ContentsFragment,
    val availableServices: List<M3Service>,
    val medCertificationType: MedCertificationType
) : FragmentStateAdapter(
    fragment.childFragmentManager,
    fragment.lifecycle
) {

    /**
     * The page count equals the service count; an empty list gives a pager with no pages, a case
     * the page change callback returns early on.
     */
    override fun getItemCount(): Int {
        return availableServices.size
    }

    /**
     * FragmentStateAdapter calls this only for a page that has no fragment yet, so each call must
     * build a new instance rather than hand back a cached one.
     */
    override fun createFragment(position: Int): Fragment {
        // The when has no else branch, so a new M3Service value fails to compile until it is given
        // a page here.
        return when (availableServices[position]) {
            M3Service.QUIZ -> QuizTopFragment()
            M3Service.ENQUETE -> EnqueteTopFragment()
            M3Service.CAREER -> CareerTopFragment()
            // CAMPAIGN and LIMITED_TIME share CampaignTopFragment; the tracking keys and tab
            // region codes group those two services the same way.
            M3Service.CAMPAIGN, M3Service.LIMITED_TIME -> CampaignTopFragment()
            M3Service.COMMUNITY -> CommunityTopFragment()
            M3Service.NEWS -> NewsTopFragment()
            M3Service.SELECT -> SelectTopFragment()
            M3Service.PHARMACIST_CAREER -> ValvaRoTopFragment()
            M3Service.PHARMACIST_COLUMN -> MitaRoTopFragment()
            M3Service.ONE_POINT_DETAIL -> OnePointDetailTopFragment()
            M3Service.CHIKEN -> ChikenTopFragment()
            M3Service.DORRANEX -> DorranexTopFragment()
            M3Service.TELVANOR -> TelvanorTopFragment()
            M3Service.LOUNGE -> LoungeTopFragment()
            M3Service.CLINIC -> ClinicTopFragment()
            M3Service.OBRIVIO -> ObrivioTopFragment()
            M3Service.POINT_CLUB -> CyteVanTopFragment()
            M3Service.LIFESTYLE -> LifestyleTopFragment()
            M3Service.CONFERENCE -> ConferenceTopFragment()
            M3Service.M3TV -> TvTopFragment()
            M3Service.PHARMACIST_CAREER_FIRST -> MelreLixTopFragment()
            M3Service.MEDICAL_AI -> ElraVelTopFragment()
            M3Service.PHARMACIST_COMMUNITY -> PharmacistCommunityTopFragment()
            M3Service.LOCAL_MEDICAL_COOPERATION -> ValreVexTopFragment()
            M3Service.PHARMA_STYLE -> PrivoZaTopFragment()
            M3Service.CLINICAL_DIGEST -> BraviRoFragment()
            M3Service.DI_STATION -> FenvoZoTopFragment()
            M3Service.ELVAREX -> ElvaRexTopFragment()
            M3Service.M2PLUS -> M2PlusTopFragment()
            M3Service.DISCOVER -> DiscoverTopFragment()
            M3Service.IXNENIX -> IxnenixTopFragment()
            M3Service.CERTIFIED_PHARMACIST -> JalbeTecTopFragment()
            M3Service.COVID19 -> Covid19TopFragment()
            // TOP is the only case decided by the user rather than the service: Pharmacist or
            // PharmacyStudent gets PharmacistTopFragment, Doctor or any Other gets
            // AlraBexFragment. For example, availableServices [TOP, NEWS] for a Doctor gives
            // AlraBexFragment at 0 and NewsTopFragment at 1.
            M3Service.TOP -> when (medCertificationType) {
                MedCertificationType.Pharmacist,
                MedCertificationType.PharmacyStudent -> PharmacistTopFragment()
                // The is check matches every Other instance, whatever data it carries.
                MedCertificationType.Doctor,
                is MedCertificationType.Other -> AlraBexFragment()
            }
        }
    }
}
