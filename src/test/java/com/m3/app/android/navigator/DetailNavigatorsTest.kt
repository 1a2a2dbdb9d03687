/*
 * Opens each article-detail navigator from a Robolectric activity and inspects the intent it
 * starts. ArticleNavigator and ContentNavigator choose the detail screen by the int given to their
 * constructor. ValvaRoNavigatorImpl chooses between two premium landing pages from an A/B-test
 * segment. The openedScreen helper runs one navigation and then takes the intent recorded by the
 * activity's shadow, so each navigation is paired with its own intent in call order.
 */
package com.m3.app.android.navigator

import androidx.activity.ComponentActivity
import com.m3.app.android.domain.abtest.AbTest
import com.m3.app.android.domain.abtest.AbTestRepository
import com.m3.app.android.domain.abtest.MurataSegmentItem
import com.m3.app.android.domain.abtest.MurataSegmentMultiTargetItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

/** The article-detail navigators open the screen their kind names, with the list, index and launcher. */
@RunWith(RobolectricTestRunner::class)
class DetailNavigatorsTest {
    @get:Rule
    val host = RegisterHostActivity

    private val context by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    private fun openedScreen(open: () -> Unit): android.content.Intent {
        open()
        // Consumes the recorded intent, so the next call to openedScreen sees only the activity
        // its own navigation started.
        return shadowOf(context).nextStartedActivity
    }

    @Test
    fun articleNavigatorOpensLifestyleForZeroMembersMediaForTwoAndThePharmacistColumnOtherwise() {
        // The same id list and initial index 1 are passed for every type, so the extras can be
        // checked once for all screens.
        val ids = listOf(11, 12)
        // Types are opened in the order 0, 2, 1, so the expected class names below follow that
        // order. Type 1 stands for any value other than 0 and 2.
        val screens = listOf(0, 2, 1).map { type ->
            openedScreen { ArticleNavigator(type).openArticleDetail(context, ids, 1, LauncherId.DEFAULT) }
        }

        assertEquals(
            listOf(
                "com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity",
                "com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity",
                "com.m3.app.android.feature.mitaro.detail.MitaRoDetailActivity",
            ),
            screens.map { it.component?.className },
        )
        // Each screen must carry the id list, index 1 and the launcher. The default -1 for the
        // index makes a missing extra fail.
        screens.forEach {
            assertEquals(ids, it.getSerializableExtra("arg_article_id_list"))
            assertEquals(1, it.getIntExtra("arg_initial_index", -1))
            assertEquals(LauncherId.DEFAULT, it.getSerializableExtra("arg_launcher_id"))
        }
    }

    @Test
    fun contentNavigatorOpensMedicalAiForZeroAndNewsOtherwiseUnderTheirOwnListKeys() {
        val ids = listOf("a", "b")
        val medicalAi = openedScreen { ContentNavigator(0).openArticleDetail(context, ids, 0, LauncherId.DEFAULT) }
        val news = openedScreen { ContentNavigator(1).openArticleDetail(context, ids, 0, LauncherId.DEFAULT) }

        assertEquals("com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity", medicalAi.component?.className)
        // The ElraVel screen reads the ids under arg_article_id_list, while the news screen reads
        // the same list under arg_detail_parameter_list.
        assertEquals(ids, medicalAi.getSerializableExtra("arg_article_id_list"))
        assertEquals("com.m3.app.android.feature.news.detail.NewsDetailActivity", news.component?.className)
        assertEquals(ids, news.getSerializableExtra("arg_detail_parameter_list"))
    }

    @Test
    fun valvaRoPremiumLpOpensTheTestPageWithItsFixedCampaignForTargetsAndTheRegularPageOtherwise() {
        // Builds a navigator whose AbTest sees the given segment item, while the multi-target
        // fetch always yields null. Dispatchers.Unconfined starts the coroutine on the calling
        // thread, so with these non-suspending fakes the activity is started before openedScreen
        // reads it.
        fun navigator(segment: MurataSegmentItem?) = ValvaRoNavigatorImpl(
            AbTest(object : AbTestRepository {
                override suspend fun fetchSegmentItem(): Result<MurataSegmentItem?> = Result.Success(segment)
                override suspend fun fetchMultiTargetSegmentItem(): Result<MurataSegmentMultiTargetItem?> = Result.Success(null)
            }),
            Dispatchers.Unconfined,
        )
        val parameter = ValvaRoPremiumLpFormInputParameter(utmSource = "app")
        // A percentage of 100 puts every user in the target group. The null segment below leads to
        // the regular page.
        val everyoneIsATarget = MurataSegmentItem(projectId = 1, systemCode = 1, percentage = 100)

        val test = openedScreen { navigator(everyoneIsATarget).navigateToPremiumLp(context, parameter, "campaign") }
        val regular = openedScreen { navigator(null).navigateToPremiumLp(context, parameter, "campaign") }

        assertEquals("com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity", test.component?.className)
        // The test page is given the fixed value nativeForm in place of the campaign argument,
        // while the regular page receives "campaign" unchanged.
        assertEquals("nativeForm", test.getStringExtra("arg_campaign_parameter"))
        assertEquals(parameter, test.getSerializableExtra("arg_parameter"))
        assertEquals("com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity", regular.component?.className)
        assertEquals("campaign", regular.getStringExtra("arg_campaign_parameter"))
    }
}
