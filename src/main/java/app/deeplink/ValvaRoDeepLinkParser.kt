package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import kotlin.text.Regex

class ValvaRoDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        val service = getService(uri)
        if (service != M3Service.PHARMACIST_CAREER) {
            return null
        }

        // The pattern is checked with containsMatchIn and anchored only at the start, so any
        // suffix, including a query string, is accepted.
        val m3ValvaRoPremiumLp = Regex("^m3com://m3comapp/1020/premium_lp/?")
        val deepLink = if (m3ValvaRoPremiumLp.containsMatchIn(uri.toString())) {
            // Each query value is null when it is absent. For the campaign, v wins over
            // utm_campaign: ?v=a&utm_campaign=b gives a, and without v it gives b. utm_campaign is
            // still copied into the input parameters either way.
            DeepLinkDestination.ValvaRo.PremiumLp(
                inputParameter = ValvaRoPremiumLpFormInputParameter(
                    utmSource = uri.getQueryParameter("utm_source"),
                    utmMedium = uri.getQueryParameter("utm_medium"),
                    utmTerm = uri.getQueryParameter("utm_term"),
                    utmContent = uri.getQueryParameter("utm_content"),
                    utmCampaign = uri.getQueryParameter("utm_campaign"),
                    pcrSource = uri.getQueryParameter("pcr_source"),
                    pcrMedium = uri.getQueryParameter("pcr_medium"),
                    pcrTerm = uri.getQueryParameter("pcr_term"),
                    pcrContent = uri.getQueryParameter("pcr_content"),
                    pcrCampaign = uri.getQueryParameter("pcr_campaign")
                ),
                //utm_campaignより先にvパラメーターを参照する
                campaignParameter = uri.getQueryParameter("v") ?: uri.getQueryParameter("utm_campaign")
            )
        } else {
            null
        }

        return deepLink
    }
}
