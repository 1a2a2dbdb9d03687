package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.m3.app.android.domain.abtest.AbTest
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.view.web.WebActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// The screens are named rather than referenced (Intent.setClassName), with the extras their
// createIntent functions put, until their activities come into the build.
internal class ValvaRoNavigatorImpl(
    private val abTest: AbTest,
    mainCoroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * The scope lives as long as this navigator and is never cancelled here; launched navigations
     * run on the supplied main dispatcher so startActivity happens on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + mainCoroutineDispatcher)

    /**
     * launcherId is accepted but not passed on; only the url reaches the web screen.
     */
    fun openWebPage(
        context: Context,
        url: Uri,
        launcherId: LauncherId
    ) {
        context.startActivity(
            WebActivity.createIntent(
                context = context,
                url = url
            )
        )
    }

    fun navigateToPremiumLp(
        context: Context,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
        campaignParameter: String?,
    ) {
        // The A/B check is a suspend call, so the launch is asynchronous and the activity starts
        // after this method returns; a context destroyed meanwhile still receives the call.
        coroutineScope.launch {
            // Test targets get the test landing page with a fixed campaign value of "nativeForm",
            // ignoring the caller's campaignParameter; others get the regular page with the
            // caller's value, which may be null.
            if (abTest.isValvaRoNewPremiumLpTestTarget()) {
                context.startActivity(
                    Intent().setClassName(context, "com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity")
                        .putExtra("arg_parameter", inputParameter)
                        .putExtra("arg_campaign_parameter", "nativeForm")
                )
            } else {
                context.startActivity(
                    Intent().setClassName(context, "com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity")
                        .putExtra("arg_parameter", inputParameter)
                        .putExtra("arg_campaign_parameter", campaignParameter)
                )
            }
        }
    }

    fun openSearchCondition(
        context: Context,
        searchCondition: ValvaRoSearchCondition
    ) {
        context.startActivity(
            Intent().setClassName(context, "com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity")
                .putExtra("arg_search_condition", searchCondition)
        )
    }

    /**
     * A null id is passed through unchanged to the result screen alongside the condition.
     */
    fun openSearchResult(
        context: Context,
        id: ValvaRoPscId?,
        searchCondition: ValvaRoSearchCondition,
    ) {
        context.startActivity(
            Intent().setClassName(context, "com.m3.app.android.feature.valvaro.searchresult.SearchResultActivity")
                .putExtra("arg_psc_id", id)
                .putExtra("arg_search_condition", searchCondition)
        )
    }
}
