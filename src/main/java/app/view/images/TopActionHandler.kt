/*
 * Bundles many small callbacks into one Function1 class: each instance stores two captured values
 * and a kind number, and invoke picks a branch by that number. Each branch casts primary and
 * secondary to the types it expects, and some branches also read the call argument p1. The
 * branches form four groups. Lifecycle wiring passes a view model to Lifecycle.a and returns an
 * object built over the same pair. Top-screen section taps open content through a navigator and
 * then log a Tap through EopLogger. Full-screen video handlers serve the web and lifestyle detail
 * screens, and a few one-off branches forward values or build a descriptor.
 */
package app.view.images

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.compose.animation.core.E_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.p_2
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.core.view.w_2
import androidx.lifecycle.Lifecycle
import app.lounge.LoungeSharedModelMapper
import app.lounge.LoungeTopic
import app.elravel.ElraVelSharedModelMapper
import app.dorranex.DorranexSharedModelMapper
import app.onepoint.OnePointSharedModelMapper
import app.url.UrlMapper
import career.CareerItem
import clinic.content.ClinicContentId
import braviro.BraviRoId
import clinicmodel.ClinicArticle
import clinicmodel.ClinicCategory
import clinicmodel.ClinicCategoryMapper
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.domain.ixnenix.model.IxnenixArticle
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.domain.modal.Modal
import com.m3.app.android.domain.trivia.TriviaSharedModelMapper
import com.m3.app.android.feature.campaign.filter.CampaignFilterViewModel
import com.m3.app.android.feature.campaign.top.CampaignTopViewModel
import com.m3.app.android.feature.campaign.top.LifecycleObserverRemover
import com.m3.app.android.feature.career.top.CareerTopViewModel
import com.m3.app.android.feature.chiken.top.ChikenTopViewModel
import com.m3.app.android.feature.chiken.top.LifecycleDisposable
import com.m3.app.android.feature.clinic.top.ClinicTopViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutViewModel
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.community.common.HorizontalImagesView
import com.m3.app.android.feature.contents.todoandloginbonus.TabItem
import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.android.feature.discover.top.DiscoverTopViewModel
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopViewModel
import com.m3.app.android.feature.alrabex.section.CareerSection
import com.m3.app.android.feature.alrabex.section.ClinicSection
import com.m3.app.android.feature.alrabex.section.CommunitySection
import com.m3.app.android.feature.alrabex.section.ConferenceSection
import com.m3.app.android.feature.alrabex.section.DiscoverSection
import com.m3.app.android.feature.alrabex.section.IxnenixSection
import com.m3.app.android.feature.alrabex.section.LoungeSection
import com.m3.app.android.feature.enquete.top.EnqueteTopObserverRemover
import com.m3.app.android.feature.enquete.top.EnqueteTopViewModel
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailViewModelImpl
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel
import com.m3.app.android.feature.login.LoginViewModel
import com.m3.app.android.feature.torvenor.TorveNorViewModel
import com.m3.app.android.feature.lounge.group.LoungeGroupViewModel
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationViewModel
import com.m3.app.android.feature.lounge.nicknameregistration.NicknameRegistrationObserverRemover
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import community.CommunityTopicId
import conference.ConferenceTopicId
import descriptors.DescriptorBuilder
import dimension.DisplayDensity
import dimension.DpValue
import app.discover.content.DiscoverClinicalNewsContent
import app.discover.content.DiscoverCommunityContent
import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverContent
import app.discover.content.DiscoverIxnenixContent
import app.discover.content.DiscoverEnqueteContent
import app.discover.content.DiscoverIryoIshinContent
import app.discover.content.DiscoverJournalContent
import app.discover.content.DiscoverKenshuuSaizensenContent
import app.discover.content.DiscoverLifestyleContent
import app.discover.content.DiscoverLocalNewsContent
import app.discover.content.DiscoverLoungeContent
import app.discover.content.DiscoverM3TvContent
import discover.DiscoverMedicalAiContent
import discover.DiscoverMembersMediaContent
import discover.DiscoverMrkunContent
import discover.DiscoverMyMrkunContent
import discover.DiscoverNewsContent
import discover.DiscoverOnePointContent
import discover.DiscoverOnePointTitleContent
import app.discover.content.DiscoverQuizContent
import app.discover.content.DiscoverTriviaContent
import app.discover.content.DiscoverTelvanorContent
import dispatch.HandlerDispatcher
import dispatch.ResumeTask
import ixnenix.IxnenixContentId
import enquete.EnqueteId
import kotlin.Unit
import kotlin.text.StringsKt
import lifestyle.LifestyleContentId
import lifestylebinding.ActivityLifestyleDetailBinding
import m3tv.M3TvContentId
import elvarex.ElvaRexContentId
import news.NewsContentId
import app.cytevan.detail.OnePointDetailId
import quiz.QuizId
import serializers.ElementSerializer
import topscreen.TopScreenComponentName
import com.m3.app.android.feature.lounge.nicknameregistration.LifecycleObserverDisposer
import webbinding.ActivityWebBinding
import telvanor.TelvanorId

/**
 * kind chooses the branch of invoke: 0 through 28 each have their own branch, and any other value,
 * negative or above 28, falls to the else branch. primary and secondary are held as Any and are
 * cast only inside invoke, so building an instance with the wrong types succeeds and the mismatch
 * shows up as ClassCastException on the first call.
 */
class TopActionHandler(val primary: Any, val kind: Int, val secondary: Any) :
    Function1<Any?, Any> {
    /**
     * The result is Unit for callback branches and a newly built object for the lifecycle
     * branches, so the declared type is Any and callers must know which kind they created to use
     * it. p1 is read only by kinds 3, 9, 11, 12, 15 through 21 and 23; every other kind ignores
     * it, so any value, including null, may be passed there.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        // Kind 0 ignores p1 and calls the captured one-argument function with the captured
        // ImageItem.
        0 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val cornerRadii = HorizontalImagesView.CORNER_RADII
                // Generic type arguments are erased at run time, so this cast only checks that
                // primary is some Function1; a function expecting another parameter type fails
                // only when it uses its argument.
                val setter = primary as Function1<ImageItem, Unit>
                    setter(
                        secondary as ImageItem,
                    )
                Unit
            }
        // Lifecycle branches (1, 4 to 8, 10, 13, 14, 22, 24 to 28 and else) share one order: the
        // view model is handed to lifecycle.a first, and then the returned object is built over
        // the same lifecycle and view model. Kind 1 pairs DailyMissionViewModel with the integer
        // 0.
        1 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val viewModel = secondary as DailyMissionViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    0,
                    viewModel,
                )
            }
        // Kind 2 ignores p1, calls removeCallbacks on the dispatcher's handler with the captured
        // ResumeTask, and returns Unit.
        2 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val dispatcher = primary as HandlerDispatcher
                val task = secondary as ResumeTask
                val handler = dispatcher.handler
                handler.removeCallbacks(task)
                Unit
            }
        3 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 3 requires p1 to be the DescriptorBuilder being filled. It adds two
                // elements in fixed order, "key" described by primary's serializer and then
                // "value" described by secondary's, so swapping primary and secondary swaps which
                // descriptor each name receives.
                val builder = (p1 as DescriptorBuilder)
                val descriptor = (primary as ElementSerializer).descriptor
                DescriptorBuilder.addElement(builder, "key", descriptor)
                val descriptor2 = (secondary as ElementSerializer).descriptor
                DescriptorBuilder.addElement(builder, "value", descriptor2)
                Unit
            }
        // Kind 4 pairs CampaignFilterViewModel with the integer 5 for LifecycleObserverDisposer.
        4 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // LifecycleObserverDisposer gets a different integer at each of its call sites: 0
                // daily mission, 5 campaign filter, 6 career top, 7 sort shortcut, 9 discover top,
                // 10 lifestyle top, 12 TorveNor and 13 lounge group. The number given must stay
                // paired with its view model type.
                val viewModel = secondary as CampaignFilterViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    5,
                    viewModel,
                )
            }
        // Kind 5 returns a LifecycleObserverRemover, which takes only the lifecycle and the view
        // model and no integer.
        5 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as CampaignTopViewModel
                lifecycle.a(viewModel)
                LifecycleObserverRemover(
                    lifecycle,
                    viewModel,
                )
            }
        // Kind 6 pairs CareerTopViewModel with the integer 6.
        6 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val viewModel = secondary as CareerTopViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    6,
                    viewModel,
                )
            }
        // Kind 7 returns a LifecycleDisposable built from the lifecycle and ChikenTopViewModel.
        7 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as ChikenTopViewModel
                lifecycle.a(viewModel)
                LifecycleDisposable(
                    lifecycle,
                    viewModel,
                )
            }
        // Kind 8 returns an E_2 built from the lifecycle, the integer 9 and ClinicTopViewModel.
        // Other E_2 call sites here pass 12, 13 and 14, each with its own view model.
        8 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as ClinicTopViewModel
                lifecycle.a(viewModel)
                E_2(
                    lifecycle,
                    9,
                    viewModel,
                )
            }
        9 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 9 needs p1 to be the p_2 event and primary to be the DisplayDensity.
                // Secondary is the state that receives the result.
                val event = p1 as p_2
                // Low 32 bits of the packed size hold the height in pixels
                val height = (event.b() and 0xffffffffL).toInt() / (primary as DisplayDensity).density
                val state = secondary as MutableState<DpValue>
                val offset = DpValue(height)
                // Each call overwrites the state, so it always holds the height from the latest
                // event, not an accumulation.
                state.value = offset
                Unit
            }
        // Kind 10 pairs SortShortcutViewModel with the integer 7.
        10 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val viewModel = secondary as SortShortcutViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    7,
                    viewModel,
                )
            }
        11 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 11 enters full-screen video on the web screen. p1 is the screen binding,
                // primary is the video view and secondary is the WebActivity whose window is used.
                val binding = (p1 as ActivityWebBinding)
                val videoView = primary as View
                // ViewGroup.addView throws IllegalStateException if the view already has a parent,
                // so the video view must be detached before this runs. The container is not
                // emptied first, so earlier children stay in place.
                binding.fullScreenVideoContainer.addView(videoView)
                val activity = secondary as WebActivity
                val window = activity.window
                val root = binding.rootView
                val keyboardController = w_2(root)
                // The API checks run from highest to lowest, so the first matching threshold wins.
                // For example, API 33 fails the 35 check and passes the 30 check, so W_2 is used,
                // while API 25 fails all three checks and gets U_2.
                val sdkInt = Build.VERSION.SDK_INT
                // Pick the insets controller implementation matching the running API level
                val insetsController = if (sdkInt >= 35) {
                    X_2(window, keyboardController)
                } else if (sdkInt >= 30) {
                    W_2(window, keyboardController)
                } else if (sdkInt >= 26) {
                    V(window, keyboardController)
                } else {
                    U_2(window, keyboardController)
                }
                // z and then G are called on whichever controller was chosen. Kind 23 calls the
                // same pair in the same order when it shows a view.
                insetsController.z()
                insetsController.G()
                val container = binding.fullScreenVideoContainer
                // The container is made visible only after the view is added and the controller
                // calls have run.
                container.visibility = View.VISIBLE
                Unit
            }
        // Kind 12 forwards the Modal received as p1 and the captured TabItem, in that order, to
        // the two-argument function in primary.
        12 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val arg = p1 as Modal
                val setter = primary as Function2<Modal, TabItem, Unit>
                    setter(
                        arg,
                        secondary as TabItem,
                    )
                Unit
            }
        // Kind 13 pairs DiscoverTopViewModel with the integer 9.
        13 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val viewModel = secondary as DiscoverTopViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    9,
                    viewModel,
                )
            }
        // Kind 14 returns an E_2 built from the lifecycle, the integer 12 and FenvoZoTopViewModel.
        14 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val viewModel = secondary as FenvoZoTopViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                E_2(
                    lifecycle,
                    12,
                    viewModel,
                )
            }
        15 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Section tap branches (15 to 18, 20, 21) share one order: the section's navigator
                // opens the tapped item with secondary as the Context, then the tap is logged with
                // EopService.Top, EopAction.Tap and TopScreenComponentName.Entry. If opening
                // throws, the exception leaves invoke before the log call, so nothing is logged.
                val action = p1 as CareerItem.JobPosition
                val section = primary as CareerSection
                val listener = section.navigator
                val entryPoint = LauncherId.TOP
                // Job positions open with LauncherId.TOP as the entry point. Kinds 16, 17 and 18
                // pass the same entry point.
                listener.openJobPosition(secondary as Context, action, entryPoint)
                EopLogger.log(
                    section.tracker,
                    EopService.Top,
                    EopAction.Tap,
                    TopScreenComponentName.Entry,
                    "career",
                )
                Unit
            }
        16 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 16 handles a ClinicArticle: it opens the article, logs the tap and then
                // records browsing history, in that order.
                val event = p1 as ClinicArticle
                val section = primary as ClinicSection
                val listener = section.navigator
                val entryPoint = LauncherId.TOP
                listener.openArticle(secondary as Context, event, entryPoint)
                // The category part of the id always comes from ClinicCategory.Top, not from the
                // article. So every tap from this section logs clinic_, then that category value,
                // then an underscore, then the result of StringsKt.M with 6 and the content id's
                // text.
                val componentId = ClinicCategoryMapper.toCategoryId(ClinicCategory.Top)
                val id = ClinicContentId(event.id)
                val topScreenComponentId =
                    "clinic_${componentId.value}_${StringsKt.M(6, id.value.toString())}"
                EopLogger.log(
                    section.tracker,
                    EopService.Top,
                    EopAction.Tap,
                    TopScreenComponentName.Entry,
                    topScreenComponentId,
                )
                // Only this branch records browsing history. The entry is keyed by the article url
                // and holds a ClinicDetail built from the article path. It runs after the log
                // call, so an exception from logging would skip it.
                section.browsingHistory.add(
                    event.url,
                    BrowsingHistoryService.ClinicDetail(event.path),
                )
                Unit
            }
        17 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 17 opens a community topic by id, with null for the third openTopic
                // argument and LauncherId.TOP as the entry point.
                val entry = p1 as CommunityTopic
                val section = primary as CommunitySection
                val listener = section.navigator
                val entryPoint = LauncherId.TOP
                listener.openTopic(secondary as Context, entry.id, null, entryPoint)
                val topicId = CommunityTopicId(entry.id)
                EopLogger.log(
                    section.tracker,
                    EopService.Top,
                    EopAction.Tap,
                    TopScreenComponentName.Entry,
                    "community_title_${
                        StringsKt.M(7, topicId.value.toString())
                    }",
                )
                Unit
            }
        18 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 18 follows the same steps as kind 17 for conference topics: it opens by id
                // with a null third argument, and the id is conference_title_ followed by the
                // StringsKt.M result with 7.
                val entry = p1 as ConferenceTopic
                val section = primary as ConferenceSection
                val listener = section.navigator
                val entryPoint = LauncherId.TOP
                listener.openTopic(secondary as Context, entry.id, null, entryPoint)
                val topicId = ConferenceTopicId(entry.id)
                EopLogger.log(
                    section.tracker,
                    EopService.Top,
                    EopAction.Tap,
                    TopScreenComponentName.Entry,
                    "conference_title_${
                        StringsKt.M(7, topicId.value.toString())
                    }",
                )
                Unit
            }
        19 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 19 dispatches a tapped Discover item by its concrete type. Every branch
                // logs an id made of a fixed per-type prefix followed by the value of the id
                // wrapper built from action.id.
                val action = p1 as DiscoverContent
                // One ProjectPerformanceParameter is built for each tap, before the type is known.
                // Every branch that calls openContent passes it, and the trivia branch ignores it.
                val parameter = ProjectPerformanceParameter("m3comapp_1_1b")
                val section = primary as DiscoverSection
                when (action) {
                    is DiscoverClinicalNewsContent -> {
                        val url = action.url
                        // Each branch except trivia opens the item's url through
                        // section.openContent before logging, so a failure while opening skips the
                        // log.
                        section.openContent(url, parameter)
                        // Clinical news and journal content both wrap their id as a
                        // BraviRoId; only the log prefix tells them apart.
                        val contentId = BraviRoId(action.id)
                        // Despite the local names, style holds the component name and component
                        // holds the action. They reach EopLogger.log as service, action, component
                        // name, the same order the direct calls in the other kinds use.
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_clinical_digest_clinical_news_title_${contentId.value}",
                        )
                    }
                    is DiscoverCommunityContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // The Discover prefixes start with discover_, so a community topic tapped
                        // here logs discover_community_title_ and its id, while the same topic
                        // tapped in the community section logs community_title_ with the
                        // StringsKt.M result.
                        val contentId = CommunityTopicId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_community_title_${contentId.value}",
                        )
                    }
                    is DiscoverConferenceContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = ConferenceTopicId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_conference_title_${contentId.value}",
                        )
                    }
                    is DiscoverIxnenixContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // The same IxnenixContentId wrapper is used in kind 20, but this branch
                        // prefixes discover_ and opens by url rather than through the Ixnenix
                        // navigator.
                        val contentId = IxnenixContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_ixnenix_title_${contentId.value}",
                        )
                    }
                    is DiscoverEnqueteContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // Enquete ids are logged without a title segment: discover_enquete_
                        // followed by the value.
                        val contentId = EnqueteId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_enquete_${
                                contentId.value
                            }",
                        )
                    }
                    is DiscoverIryoIshinContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // Four content types wrap their id as NewsContentId: Iryo Ishin, Kenshuu
                        // Saizensen, local news and news. Only the prefixes
                        // discover_news_ishin_title_,
                        // discover_clinical_digest_kenshuusaizensen_title_,
                        // discover_news_kisokoza_title_ and discover_news_news_title_ separate
                        // them in the log.
                        val contentId = NewsContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_news_ishin_title_${contentId.value}",
                        )
                    }
                    is DiscoverJournalContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = BraviRoId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_clinical_digest_journal_title_${contentId.value}",
                        )
                    }
                    is DiscoverKenshuuSaizensenContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = NewsContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_clinical_digest_kenshuusaizensen_title_${contentId.value}",
                        )
                    }
                    is DiscoverLifestyleContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = LifestyleContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_lifestyle_title_${contentId.value}",
                        )
                    }
                    is DiscoverLocalNewsContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = NewsContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_news_kisokoza_title_${contentId.value}",
                        )
                    }
                    is DiscoverLoungeContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // Lounge ids go through LoungeSharedModelMapper instead of a wrapper
                        // constructor. Kind 21 uses the same mapper, with the prefix lounge_ and
                        // no discover_ or title segment.
                        val contentId = LoungeSharedModelMapper.toSharedModel(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_lounge_title_${contentId.value}",
                        )
                    }
                    is DiscoverM3TvContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = M3TvContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_m3tv_title_${contentId.value}",
                        )
                    }
                    is DiscoverMedicalAiContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // Medical AI content maps its id through ElraVelSharedModelMapper and is
                        // logged with the elravel prefix, not a medical_ai one.
                        val contentId = ElraVelSharedModelMapper.toSharedModel(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_elravel_title_${contentId.value}",
                        )
                    }
                    is DiscoverMembersMediaContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // Members media content wraps its id as ElvaRexContentId and is logged
                        // under the elvarex prefix.
                        val contentId = ElvaRexContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_elvarex_title_${contentId.value}",
                        )
                    }
                    is DiscoverMrkunContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // Mrkun and MyMrkun content both map their ids through
                        // DorranexSharedModelMapper. Only the prefixes discover_dorranex_title_
                        // and discover_mymrkun_title_ tell them apart.
                        val contentId = DorranexSharedModelMapper.toSharedModel(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_dorranex_title_${contentId.value}",
                        )
                    }
                    is DiscoverMyMrkunContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = DorranexSharedModelMapper.toSharedModel(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_mymrkun_title_${contentId.value}",
                        )
                    }
                    is DiscoverNewsContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = NewsContentId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_news_news_title_${contentId.value}",
                        )
                    }
                    is DiscoverOnePointContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // The two OnePoint types use different id wrappers and prefixes. Plain
                        // OnePoint content is logged as discover_onepoint_ with the
                        // OnePointDetailId value, and title content as discover_onepoint_title_
                        // with the mapped shared-model value.
                        val contentId = OnePointDetailId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_onepoint_${
                                contentId.value
                            }",
                        )
                    }
                    is DiscoverOnePointTitleContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = OnePointSharedModelMapper.toSharedModel(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_onepoint_title_${contentId.value}",
                        )
                    }
                    is DiscoverQuizContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        val contentId = QuizId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_quiz_title_${contentId.value}",
                        )
                    }
                    is DiscoverTriviaContent -> {
                        // Trivia is the only Discover branch that does not use openContent. It
                        // opens through the trivia navigator with secondary as the Context and the
                        // raw id, so it needs no url.
                        val triviaNavigator = section.triviaNavigator
                        triviaNavigator.openTrivia(
                            secondary as Context,
                            action.id,
                        )
                        val contentId = TriviaSharedModelMapper.toSharedModel(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_trivia_title_${contentId.value}",
                        )
                    }
                    is DiscoverTelvanorContent -> {
                        val url = action.url
                        section.openContent(url, parameter)
                        // Telvanor uses an id segment in its prefix, discover_telvanor_id_, where
                        // most other types use title.
                        val contentId = TelvanorId(action.id)
                        val style = TopScreenComponentName.Entry
                        val service = EopService.Top
                        val component = EopAction.Tap
                        EopLogger.log(
                            section.tracker,
                            service,
                            component,
                            style,
                            "discover_telvanor_id_${contentId.value}",
                        )
                    }
                }
                Unit
            }
        20 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 20 opens an Ixnenix article with secondary as the Context and entry.uri,
                // then logs ixnenix_title_ followed by the IxnenixContentId value, with no
                // discover_ prefix.
                val entry = p1 as IxnenixArticle
                val section = primary as IxnenixSection
                val listener = section.navigator
                // Ixnenix opens by URI and passes no entry point, unlike the other sections here.
                listener.open(secondary as Context, entry.uri)
                val contentId = IxnenixContentId(entry.id)
                EopLogger.log(
                    section.tracker,
                    EopService.Top,
                    EopAction.Tap,
                    TopScreenComponentName.Entry,
                    "ixnenix_title_${contentId.value}",
                )
                Unit
            }
        21 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val entry = p1 as LoungeTopic
                val section = primary as LoungeSection
                val listener = section.navigator
                // Lounge topics open by URL only: entry.url goes through UrlMapper.toUrl and is
                // wrapped as LoungeTopicParameter.Url, so the topic id plays no part in navigation
                // and is used only for the log id.
                val of = LoungeTopicParameter.Url(
                    UrlMapper.toUrl(entry.url),
                )
                listener.openTopic(secondary as Context, of)
                val topicId = LoungeSharedModelMapper.toSharedModel(entry.id)
                EopLogger.log(
                    section.tracker,
                    EopService.Top,
                    EopAction.Tap,
                    TopScreenComponentName.Entry,
                    "lounge_${
                        topicId.value
                    }",
                )
                Unit
            }
        22 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 22 returns an EnqueteTopObserverRemover, which, like kind 5, takes no
                // integer.
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as EnqueteTopViewModel
                lifecycle.a(viewModel)
                EnqueteTopObserverRemover(
                    lifecycle,
                    viewModel,
                )
            }
        23 ->
            @Suppress("UNCHECKED_CAST")
            run {
                // Kind 23 toggles full-screen video on the lifestyle detail screen based on p1. A
                // non-null view is added and shown, and null empties the container and hides it.
                // Primary must be the detail binding and secondary the LifestyleDetailActivity.
                val view = p1 as View?
                val binding = primary as ActivityLifestyleDetailBinding
                val activity: Activity = secondary as LifestyleDetailActivity
                val root = binding.rootView
                val container = binding.fullScreenVideoContainer
                if (view == null) {
                    // removeAllViews drops every view added by earlier non-null calls, so one null
                    // call returns the container to empty however many views were added. Calling
                    // with null again just clears an already empty container.
                    container.removeAllViews()
                    val window = activity.window
                    val keyboardController = w_2(root)
                    val sdkInt = Build.VERSION.SDK_INT
                    val insetsController = if (sdkInt >= 35) {
                        X_2(window, keyboardController)
                    } else if (sdkInt >= 30) {
                        W_2(window, keyboardController)
                    } else if (sdkInt >= 26) {
                        V(window, keyboardController)
                    } else {
                        U_2(window, keyboardController)
                    }
                    // H(3) is called only on the null path, in place of the z and G pair used when
                    // a view is shown.
                    insetsController.H(3)
                } else {
                    // The container is not emptied before adding, so two non-null calls in a row
                    // leave both views in it until a null call clears them. ViewGroup.addView
                    // throws if the view already has a parent.
                    container.addView(view)
                    val window = activity.window
                    val keyboardController = w_2(root)
                    val sdkInt = Build.VERSION.SDK_INT
                    val insetsController = if (sdkInt >= 35) {
                        X_2(window, keyboardController)
                    } else if (sdkInt >= 30) {
                        W_2(window, keyboardController)
                    } else if (sdkInt >= 26) {
                        V(window, keyboardController)
                    } else {
                        U_2(window, keyboardController)
                    }
                    insetsController.z()
                    insetsController.G()
                }
                // Visibility is set once after either branch, from the same null check. GONE,
                // unlike INVISIBLE, removes the empty container from layout, and VISIBLE is
                // applied only after the controller calls.
                val visibility = if (view != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                container.visibility = visibility
                Unit
            }
        // Kind 24 returns an E_2 built from the lifecycle, the integer 13 and
        // LifestyleDetailViewModelImpl.
        24 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as LifestyleDetailViewModelImpl
                lifecycle.a(viewModel)
                E_2(
                    lifecycle,
                    13,
                    viewModel,
                )
            }
        // Kind 25 pairs LifestyleTopViewModel with the integer 10 for LifecycleObserverDisposer.
        25 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as LifestyleTopViewModel
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    10,
                    viewModel,
                )
            }
        // Kind 26 returns an E_2 built from the lifecycle, the integer 14 and LoginViewModel.
        26 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val viewModel = secondary as LoginViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                E_2(
                    lifecycle,
                    14,
                    viewModel,
                )
            }
        // Kind 27 pairs TorveNorViewModel with the integer 12 for LifecycleObserverDisposer.
        27 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val viewModel = secondary as TorveNorViewModel
                val lifecycle = primary as Lifecycle
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    12,
                    viewModel,
                )
            }
        // Kind 28 pairs LoungeGroupViewModel with the integer 13 for LifecycleObserverDisposer.
        28 ->
            @Suppress("UNCHECKED_CAST")
            run {
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as LoungeGroupViewModel
                lifecycle.a(viewModel)
                LifecycleObserverDisposer(
                    lifecycle,
                    13,
                    viewModel,
                )
            }
        else ->
            @Suppress("UNCHECKED_CAST")
            run {
                // The else branch catches every kind not matched above. An out-of-range kind such
                // as 29 or -1 still lands here and casts secondary to
                // LoungeNicknameRegistrationViewModel, so a wrong kind shows up as
                // ClassCastException at this point rather than as a missing branch.
                val lifecycle = primary as Lifecycle
                val viewModel = secondary as LoungeNicknameRegistrationViewModel
                lifecycle.a(viewModel)
                // Like kinds 5 and 22, this branch returns a remover built from the lifecycle and
                // the view model without an integer.
                NicknameRegistrationObserverRemover(
                    lifecycle,
                    viewModel,
                )
            }
    }
}
