/*
 * Turns one call with one argument into one of many screen actions, chosen by the index fixed at
 * construction. Each branch casts the argument and the held target to the concrete types it
 * expects. It then hands off to a navigator, a deep-link handler, an event logger, a view-model
 * field, or a Ktor client or job call. The type parameters are not checked, so the caller must
 * pair each index with a matching argument and target; a mismatch only shows up as a
 * ClassCastException when invoke runs. The handler keeps no state of its own, so one instance can
 * be invoked any number of times.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import android.net.Uri
import careerfirsteop.ContentId
import careerfirsteop.ContentSourceId
import careerfirsteop.MelreLixCategory
import chikeneop.EnqueteId
import chikeneop.TeikeiKigyouServiceId
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.braviro.model.toItemKey
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.pharmacisttop.PharmacistTopFragment
import com.m3.app.android.feature.pharmacisttop.section.MelreLixTopSection
import com.m3.app.android.feature.pharmacisttop.section.PharmacistCommunitySection
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopCustomizeAreaSection
import com.m3.app.android.feature.privoza.top.PrivoZaTopFragment
import com.m3.app.android.feature.privoza.top.PrivoZaTopViewModel
import com.m3.app.android.feature.quiz.question.QuestionsActivity
import com.m3.app.android.feature.quiz.top.QuizTopViewModel
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsActivity
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupActivity
import com.m3.app.android.feature.search.SearchActivity
import com.m3.app.android.feature.select.top.SelectTopFragment
import com.m3.app.android.feature.setting.contact.ContactFragment
import com.m3.app.android.feature.topcommon.section.ChikenSection
import com.m3.app.android.feature.topcommon.section.BraviRoSection
import com.m3.app.android.feature.topcommon.section.EnqueteTopSection
import com.m3.app.android.feature.topcommon.section.LifestyleTopSection
import com.m3.app.android.feature.topcommon.section.ValreVexTopSection
import com.m3.app.android.feature.topcommon.section.M3TvSection
import com.m3.app.android.feature.topcommon.section.MtBannerSection
import com.m3.app.android.feature.topcommon.section.OnePointDetailSection
import com.m3.app.android.feature.topcommon.section.CyteVanSection
import com.m3.app.android.feature.topcommon.section.SelectSection
import com.m3.app.android.feature.topcommon.section.TelvanorSection
import com.m3.app.feature.telvanor.top.TelvanorTopFragment
import com.m3.app.feature.telvanor.top.TelvanorTopViewModel
import communityeop.TopicId
import completion.CompletionCallback
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.LOGGER
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.util.Attributes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import lifestyleeop.LifestyleArticleId
import lifestyleeop.LifestyleCategory
import m3tveop.M3tvContentId
import newscategory.toNewsCategory
import app.cytevan.detail.OnePointDetailId
import domain.pharmacisttop.model.PharmacistCommunityTopic
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import pointclubeop.PrizeId
import renkeieop.RenkeiArticleId
import app.select.model.SelectItem
import app.select.model.SelectListItem
import select.toEopCategoryId
import selecteop.SelectContentId
import webconeop.ConferenceId

/**
 * Instances are function values, so they can be passed wherever a (T) -> Unit callback is
 * expected, such as a Compose parameter.
 */
internal class TopEventHandler<T, V : Any>(
    private val index: Int,
    private val target: V,
) : (T) -> Unit {
    /**
     * Dispatch depends only on index. Every index outside 0 to 28 falls to the last branch, which
     * ignores p1 and treats target as a CompletionCallback.
     */
    override fun invoke(p1: T) {
        when (index) {
            // Needs a Uri argument and a PharmacistCommunityTopFragment target; requireContext
            // throws if the fragment is not attached when the callback fires.
            0 -> {
                val uri = p1 as Uri
                val fragment = target as PharmacistCommunityTopFragment
                val navigator = fragment.pharmacistCommunityNavigator
                val context = fragment.requireContext()
                navigator.openWebPage(context, uri)
            }
            1 -> {
                val deepLink = p1 as DeepLinkDestination
                val fragment = target as PharmacistTopFragment
                // requireActivity throws IllegalStateException if the fragment is detached when
                // the deep link arrives; cases 5, 12 and 25 have the same precondition.
                fragment.appDeepLinkHandler.handle(fragment.requireActivity(), deepLink)
            }
            2 -> {
                val content = p1 as PharmacistTopMelreLixContent
                val section = target as MelreLixTopSection
                // The category is the default for every content item; only the content and source
                // ids come from the item.
                val category: MelreLixCategory = MelreLixCategory.DefaultCategory
                section.eopLogger.trackContentTitle(
                    category,
                    ContentId(content.contentId),
                    ContentSourceId(content.contentSourceId)
                )
            }
            3 -> {
                val topic = p1 as PharmacistCommunityTopic
                val section = target as PharmacistCommunitySection
                section.eopLogger.logComCategoryView(TopicId(topic.id))
            }
            4 -> {
                val customizeArea = p1 as CustomizeArea
                val section = target as PharmacistTopCustomizeAreaSection
                // The impression is tracked before the view is logged, and both happen on every
                // call; nothing here suppresses repeats.
                section.impressionTracker.track(customizeArea)
                section.eopLogger.viewCustomizeArea()
            }
            5 -> {
                val hasDetailUrl = p1 as HasDetailUrl
                val fragment = target as PrivoZaTopFragment
                fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), hasDetailUrl)
            }
            6 -> {
                val value = p1 as Int
                val viewModel = target as PrivoZaTopViewModel
                // when checks its branches in order, so 0 always yields Empty even if
                // Standard.value were also 0. Any other value, e.g. 7 when Standard.value differs,
                // becomes Unknown(7) rather than failing.
                val category = when (value) {
                    0 -> PrivoZaCategoryId.Empty
                    PrivoZaCategoryId.Standard.value -> PrivoZaCategoryId.Standard
                    else -> PrivoZaCategoryId.Unknown(value)
                }
                viewModel.selectedTab.value = category
            }
            7 -> {
                val deepLink = p1 as DeepLinkDestination
                val activity = target as QuestionsActivity
                // Cases 7, 9, 10 and 11 share this shape: the activity passes itself as the
                // context to its own deep-link handler.
                activity.appDeepLinkHandler.handle(
                    activity,
                    deepLink
                )
            }
            8 -> {
                val id = p1 as Int
                val viewModel = target as QuizTopViewModel
                // The raw Int is wrapped in QuizCategoryId with no range check, so any value is
                // passed on.
                viewModel.quizActions.selectCategory(QuizCategoryId(id))
            }
            9 -> {
                val deepLink = p1 as DeepLinkDestination
                val activity = target as UnionQuestionGroupExplanationsActivity
                activity.appDeepLinkHandler.handle(
                    activity,
                    deepLink
                )
            }
            10 -> {
                val deepLink = p1 as DeepLinkDestination
                val activity = target as UnionQuestionGroupActivity
                activity.appDeepLinkHandler.handle(
                    activity,
                    deepLink
                )
            }
            11 -> {
                val deepLink = p1 as DeepLinkDestination
                val activity = target as SearchActivity
                activity.appDeepLinkHandler.handle(
                    activity,
                    deepLink
                )
            }
            12 -> {
                val hasDetailUrl = p1 as HasDetailUrl
                val fragment = target as SelectTopFragment
                fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), hasDetailUrl)
            }
            13 -> {
                val uri = p1 as Uri
                val fragment = target as ContactFragment
                // Unlike case 0, this goes through the common navigator's openUri rather than the
                // community navigator's web-page opener.
                fragment.commonNavigator.openUri(fragment.requireContext(), uri)
            }
            14 -> {
                val item = p1 as ChikenListItem
                val section = target as ChikenSection
                // Both TeikeiKigyou variants log through the same viewTeikeiKigyouTitle call and
                // wrap their id as a service id; only the Enquete variant logs an enquete id.
                when (item) {
                    is ChikenListItem.Enquete -> section.eopLogger.viewEnqueteTitle(
                        EnqueteId(
                            item.id
                        )
                    )
                    is ChikenListItem.TeikeiKigyouClinicalResearch -> section.eopLogger.viewTeikeiKigyouTitle(
                        TeikeiKigyouServiceId(
                            item.id
                        )
                    )
                    is ChikenListItem.TeikeiKigyouClinicalTrial -> section.eopLogger.viewTeikeiKigyouTitle(
                        TeikeiKigyouServiceId(
                            item.id
                        )
                    )
                }
            }
            15 -> {
                val item = p1 as BraviRoListItem
                val section = target as BraviRoSection
                // Both the item key and the news category are derived from the item by extension
                // conversions before logging.
                section.eopLogger.tapBraviRoTitle(
                    item.id.toItemKey(),
                    item.newsCategoryId.toNewsCategory()
                )
            }
            16 -> {
                (p1 as EnqueteListItem.Enquete)
                val section = target as EnqueteTopSection
                section.eopLogger.viewEnquete()
            }
            17 -> {
                val item = p1 as LifestyleListItem
                val section = target as LifestyleTopSection
                section.eopLogger.viewLifestyleArticle(
                    LifestyleArticleId(item.articleId),
                    item.articleCategoryId?.let { LifestyleCategory(it.value) }
                )
            }
            18 -> {
                val item = p1 as ValreVexListItem
                val section = target as ValreVexTopSection
                section.eopLogger.viewRenkeiArticle(RenkeiArticleId(item.articleId))
            }
            19 -> {
                val item = p1 as M3TvListItem
                val section = target as M3TvSection
                // The view model is told about the item before the title view is logged.
                section.viewModel.recognizeTv(item)
                section.eopLogger.viewM3tvTitle(M3tvContentId(item.contentId))
            }
            20 -> {
                val banner = p1 as MtBanner
                val section = target as MtBannerSection
                // Logged only once per section
                if (!section.mtBannerShown) {
                    // The flag is set before the banner is stored and logged, so a reentrant call
                    // made during setValue takes the skip path.
                    section.mtBannerShown = true
                    section.mtBanner.setValue(banner)
                    section.topEopLogger.viewAdvertisement()
                }
            }
            21 -> {
                val item = p1 as OnePointDetailListItem.OnePointDetail
                val section = target as OnePointDetailSection
                section.topEopLogger.viewOnePointDetailTitle(OnePointDetailId(item.onePointId))
            }
            22 -> {
                val prize = p1 as CyteVanPrize
                val section = target as CyteVanSection
                section.eopLogger.tapPrize(PrizeId(prize.id))
            }
            23 -> {
                val item = p1 as SelectListItem
                val section = target as SelectSection
                section.eopLogger.viewSelectCategory(
                    SelectItem.Enquete.toEopCategoryId(),
                    SelectContentId(item.id)
                )
            }
            24 -> {
                val item = p1 as TelvanorListItem
                val section = target as TelvanorSection
                section.eopLogger.tapTelvanorId(ConferenceId(item.conferenceId))
            }
            25 -> {
                val hasDetailUrl = p1 as HasDetailUrl
                val fragment = target as TelvanorTopFragment
                fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), hasDetailUrl)
            }
            26 -> {
                val value = p1 as Int
                val viewModel = target as TelvanorTopViewModel
                // Mapping of unrecognised values is left entirely to fromValue.
                val category = TelvanorCategoryId.fromValue(value)
                viewModel.selectedKey.value = category
            }
            27 -> {
                val scope = p1 as HttpClient
                // The installed-plugin registry is created on first use as a concurrent Attributes
                // map and reused by later installs on the same client.
                val installedPlugins = scope.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST) {
                    Attributes(concurrent = true)
                }
                val configurations = scope.config.pluginConfigurations
                val plugin = target as HttpClientPlugin<Any, Any>
                // The !! throws NullPointerException when the client config holds no configuration
                // under this plugin's key, so the plugin must be configured before this runs.
                val config = configurations[plugin.key]!!
                // prepare builds the plugin instance from its configuration; install then attaches
                // that instance to the client.
                val pluginData = plugin.prepare(config)
                plugin.install(
                    pluginData,
                    scope
                )
                // The plugin is recorded only after install returns, so a plugin whose install
                // throws is not listed as installed.
                installedPlugins.put(
                    plugin.key,
                    pluginData
                )
            }
            28 -> {
                // A null cause means the engine job finished normally; a non-null cause means it
                // failed.
                val cause = p1 as Throwable?
                val job = target as CompletableJob
                if (cause != null) {
                    LOGGER.h(
                        "Cancelling request because engine Job failed with " +
                                "error: $cause"
                    )
                    // The failure is kept as the cause of the CancellationException, so it stays
                    // visible to whoever observes the cancelled job.
                    job.cancel(
                        CancellationException(
                            "Engine " +
                                    "failed", cause
                        )
                    )
                } else {
                    LOGGER.h(
                        "Cancelling request because engine Job " +
                                "completed"
                    )
                    // Completing rather than cancelling lets the request job end normally when the
                    // engine job ended normally.
                    job.complete()
                }
            }
            else -> {
                (target as CompletionCallback).invoke()
            }
        }
    }
}
