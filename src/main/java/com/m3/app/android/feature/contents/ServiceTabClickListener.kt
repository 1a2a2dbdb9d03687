/*
 * Handles a tap on one service tab: it jumps the fragment's ViewPager2 to that tab's page and
 * sends a common tap event naming the tab. Each listener is built for a single tab and holds its
 * index and service, so the index must match the service's position in the pager's list for the
 * shown page and the logged code to agree.
 */
package com.m3.app.android.feature.contents

import android.view.View
import com.m3.app.android.domain.common.M3Service
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey

class ServiceTabClickListener(
    val fragment: ContentsFragment,
    val tabIndex: Int,
    val m3Service: M3Service
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Passing false switches pages without animation; when the page changes the pager still
        // fires onPageSelected, so the selected service and tracking key update just as after a
        // swipe.
        fragment.binding.viewPager.setCurrentItem(tabIndex, false)
        // The event is sent on every click, even when the tab's page is already shown; service,
        // action and page are fixed, and only contents varies by tab.
        fragment.viewModel.commonEopLogger.send(
            service = EopService.Common,
            action = EopAction.Tap,
            page = TrackingKey.CommonKey,
            contents = m3Service.toEopClickServiceTabRegionCode()
        )
    }

    /**
     * Maps each service to the region code sent with the tab tap event. The when has no else
     * branch, so adding an M3Service value fails compilation until a code is chosen here. Codes do
     * not always follow the enum name, for example OBRIVIO maps to "tab_mslkun".
     */
    private fun M3Service.toEopClickServiceTabRegionCode(): String {
        return when (this) {
            M3Service.QUIZ -> "tab_quiz"
            M3Service.ENQUETE -> "tab_enquete"
            M3Service.CAREER -> "tab_career"
            // Both services report one code, so tap events cannot tell these two tabs apart.
            M3Service.CAMPAIGN, M3Service.LIMITED_TIME -> "tab_campaign"
            M3Service.COMMUNITY -> "tab_community"
            M3Service.NEWS -> "tab_news"
            M3Service.SELECT -> "tab_select"
            M3Service.PHARMACIST_CAREER -> "tab_pcareer"
            M3Service.PHARMACIST_COLUMN -> "tab_pcolumn"
            M3Service.ONE_POINT_DETAIL -> "tab_onepoint"
            M3Service.CHIKEN -> "tab_chiken"
            M3Service.DORRANEX -> "tab_dorranex"
            M3Service.TELVANOR -> "tab_telvanor"
            M3Service.LOUNGE -> "tab_lounge"
            M3Service.CLINIC -> "tab_clinic"
            M3Service.OBRIVIO -> "tab_mslkun"
            M3Service.POINT_CLUB -> "tab_cytevan"
            M3Service.LIFESTYLE -> "tab_lifestyle"
            M3Service.CONFERENCE -> "tab_conference"
            M3Service.M3TV -> "tab_m3tv"
            M3Service.PHARMACIST_CAREER_FIRST -> "tab_pcareer1st"
            M3Service.CERTIFIED_PHARMACIST -> "tab_ninteiyakuzaishi"
            M3Service.MEDICAL_AI -> "tab_elravel"
            M3Service.PHARMACIST_COMMUNITY -> "tab_pharmacist_community"
            M3Service.LOCAL_MEDICAL_COOPERATION -> "tab_renkei"
            M3Service.PHARMA_STYLE -> "tab_privoza"
            M3Service.CLINICAL_DIGEST -> "tab_clinical_digest"
            M3Service.DI_STATION -> "tab_fenvozo"
            M3Service.ELVAREX -> "tab_elvarex"
            M3Service.M2PLUS -> "tab_m2plus"
            M3Service.DISCOVER -> "tab_discover"
            M3Service.IXNENIX -> "tab_ixnenix"
            // TOP has a single code whatever the user's certification type, unlike its tracking
            // key and page, which split pharmacists from doctors.
            M3Service.TOP -> "tab_top"
            M3Service.COVID19 -> "tab_covid19"
        }
    }
}
