/*
 * Each instance applies a behaviour chosen by the integer kind fixed at construction to the invoke
 * argument and the captured target, casting both to the types that branch expects. The branches
 * cover serial descriptor building, percent-encoding a single byte, cache and error bookkeeping,
 * screen navigation, category selection, view-model creation, lazy-list population and
 * view-tracking events for top-screen sections. Kinds 22 to 28 tag their events with
 * EopParams.TopScreen. Most branches return Unit, but kinds 1, 5, 7, 17 and 18 return a value the
 * caller uses. Pairing a kind with the wrong argument or target type fails with ClassCastException
 * at that branch's first cast.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import career.model.CareerCategoryId
import career.model.CareerListItem
import app.clinic.ClinicCategoryId
import app.clinic.ClinicCategoryIdConverter
import app.clinic.ClinicListItem
import coil3.disk.DiskLruCache
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.trivia.TriviaSharedModelKt
import com.m3.app.android.feature.campaign.filter.CampaignFilterActivity
import com.m3.app.android.feature.career.top.CareerTopFragment
import com.m3.app.android.feature.career.top.CareerTopViewModel
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopFragment
import com.m3.app.android.feature.chiken.top.ChikenTopFragment
import com.m3.app.android.feature.chiken.top.ChikenTopViewModel
import com.m3.app.android.feature.clinic.top.ClinicTopFragment
import com.m3.app.android.feature.braviro.top.BraviRoFragment
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.feature.common.view.video.VideoActivity
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.community.report.ReportInappropriatePostActivity
import com.m3.app.android.feature.community.report.ReportInappropriatePostViewModel
import com.m3.app.android.feature.conference.posttopic.PostTopicActivity
import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import com.m3.app.android.feature.discover.top.DiscoverTopFragment
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterActivity
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity
import com.m3.app.android.feature.alrabex.AlraBexComposables
import com.m3.app.android.feature.alrabex.AlraBexSectionItem
import com.m3.app.android.feature.alrabex.section.ClinicSection
import com.m3.app.android.feature.alrabex.section.CommunitySection
import com.m3.app.android.feature.alrabex.section.ConferenceSection
import com.m3.app.android.feature.alrabex.section.DiscoverSection
import com.m3.app.android.feature.alrabex.section.IxnenixSection
import com.m3.app.android.feature.alrabex.section.LoungeSection
import com.m3.app.android.feature.alrabex.section.RecommendedMessageSection
import com.m3.app.android.feature.enquete.top.EnqueteTopFragment
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ArticleTrackingParams
import com.m3.app.shared.feature.eop.EopLogger
import di.InstanceHolder
import discover.ClinicalDigestJournalContent
import discover.ClinicalNewsContent
import discover.CommunityContent
import discover.ConferenceContent
import app.discover.content.DiscoverContent
import discover.DocpediaContent
import discover.EnqueteContent
import discover.KenshuusaizensenContent
import discover.LifestyleContent
import discover.LoungeContent
import discover.M3tvContent
import discover.MedicalAiContent
import discover.MembersMediaContent
import discover.MrKunContent
import discover.MyMrKunContent
import discover.NewsArticleContent
import discover.NewsContent
import discover.NewsIshinContent
import discover.OnePointContent
import discover.OnePointTitleContent
import discover.QuizContent
import discover.TriviaContent
import discover.WebconContent
import eopparams.EopParams
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import lounge.LoungeListItem
import lounge.LoungeSharedModelKt
import elravel.model.ElraVelSharedModelKt
import dorranex.DorraNexSharedModelKt
import news.NewsId
import onepoint.OnePointSharedModelKt
import player.PlayerContainer
import recommend.ClientMessage
import recommend.MrMessage
import recommend.RecommendedMessage
import recommend.RecommendedMessageMappers
import tracking.PerformanceUris
import urlencoding.UrlEncoding
import java.io.IOException
import kotlin.text.StringsKt

/**
 * Runs one of several single-argument callbacks, chosen by [kind], against the captured [target].
 */
class TopScreenActionHandler(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    /**
     * The opt-in covers kinds 2, 3 and 5, which use serializer and descriptor members that
     * kotlinx.serialization marks as internal or experimental.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(param: Any?): Any? {
        // The reference is read once per call and only the logging branches, kinds 22 to 28, pass
        // it on.
        val referenceValue = EopParams.TopScreen
        val target = target
        // The kind picks exactly one branch; any value not listed, including negatives, falls to
        // the final else branch, which opens a customize area from EnqueteTopFragment.
        return when (kind) {
            // Adds the activity's video view to the player container; if that view already has a
            // parent, the Android view system throws IllegalStateException.
            0 -> {
                val binding = param as PlayerContainer
                val videoActivity = target as VideoActivity
                binding.container.addView(videoActivity.videoView)
            }
            // Returns the holder's instance so the caller gets the held object, not the holder.
            1 -> (target as InstanceHolder).instance
            // Builds the descriptor of a polymorphic value as a two-element class: a "type" string
            // naming the concrete subclass, then the value itself.
            2 -> {
                val builder = param as ClassSerialDescriptorBuilder
                val stringSerializer = String.serializer()
                builder.element("type", stringSerializer.descriptor)
                val target = target as PolymorphicSerializer<*>
                // The contextual element name embeds the base class's simple name; for a base
                // class Shape it reads "kotlinx.serialization.Polymorphic<Shape>", and a class
                // without a simple name yields "Polymorphic<null>" through string concatenation.
                builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + target.baseClass.simpleName + '>', SerialKind.CONTEXTUAL))
                // Copies the serializer's own annotations onto the built descriptor so they are
                // kept on the result.
                builder.annotations = target._annotations
                Unit
            }
            // Adds one element per sealed subclass, named by its serial name and described by that
            // subclass serializer's descriptor, in the map's iteration order.
            3 -> {
                val builder = param as ClassSerialDescriptorBuilder
                for (entry in (target as SealedClassSerializer<*>).serialName2Serializer.entries) {
                    builder.element(entry.key as String, (entry.value as KSerializer<*>).descriptor)
                }
                Unit
            }
            // Appends the URL-encoded form of one byte to the shared StringBuilder, so a caller
            // applies this once per byte in order to encode a whole byte sequence.
            4 -> {
                val byte = param as Byte
                val appendTo = target as StringBuilder
                // The space byte is handled first and becomes "%20", never "+", and the early
                // return skips the set lookups below.
                if (byte == 0x20.toByte()) {
                    appendTo.append("%20")
                    return Unit
                }
                val list = UrlEncoding.unreservedBytes
                val asList = UrlEncoding.allowedSymbols
                // A byte found in either allowed set is appended as the character with the same
                // numeric value, so byte 0x41 would be appended as 'A' if it were in one of the
                // sets.
                if (list.contains(byte) || asList.contains(byte)) {
                    appendTo.append(byte.toInt().toChar())
                } else {
                    // Every other byte is appended as the text that UrlEncoding.percentEncode
                    // returns for it.
                    appendTo.append(UrlEncoding.percentEncode(byte))
                }
                Unit
            }
            // Formats one descriptor element for display; for index 2 with element name "id" and
            // serial name "kotlin.String" it returns "id: kotlin.String".
            5 -> {
                val param = param as Int
                val target = target as SerialDescriptorImpl
                // An index outside the element lists throws IndexOutOfBoundsException.
                target.elementNames[param] + ": " + target.elementDescriptors[param].serialName
            }
            // The IOException is only type-checked; its contents are dropped and the cache just
            // records that its journal had errors.
            6 -> {
                param as IOException
                target as DiskLruCache
                // The flag stays set after this call; this branch never clears it.
                target.hasJournalErrors = true
                Unit
            }
            7 -> target as coil3.h_2?
            8 -> {
                // The throwable is handed to the application's error tracker repository and is not
                // rethrown.
                param as Throwable
                val tracker = (target as M3ComApplication).errorTracker
                tracker.repository.recordException(param)
                Unit
            }
            9 -> {
                // Shows an error dialog for the app exception on the campaign filter activity,
                // using that activity as the dialog's host.
                param as AppException
                showErrorDialogWithCallbacks(target as CampaignFilterActivity, param)
                Unit
            }
            // Opens the tapped job position as a web link from the fragment's host activity;
            // requireActivity throws IllegalStateException when the fragment is detached.
            10 -> {
                param as CareerListItem.JobPosition
                val fragment = target as CareerTopFragment
                val navigator = fragment.careerNavigator
                val requireActivity = fragment.requireActivity()
                navigator.openWebLink(requireActivity, param, LauncherId.DEFAULT)
                Unit
            }
            11 -> {
                // Maps the raw category number onto a category id: 1 gives ValueOne, 2 gives
                // ValueTwo, and any other value such as 7 becomes UnknownId(7), so no input is
                // rejected.
                val value = param as Int
                (target as CareerTopViewModel).selectedCategoryIdState.value = when (value) {
                    1 -> CareerCategoryId.ValueOne
                    2 -> CareerCategoryId.ValueTwo
                    else -> CareerCategoryId.UnknownId(value)
                }
                Unit
            }
            // Opens the given URI in WebActivity, started from the fragment's context.
            12 -> {
                val param = param as Uri
                val target = target as JalbeTecTopFragment
                // Reading the lateinit navigator fails fast when it has not been injected.
                target.jalbeTecNavigator
                // requireContext throws IllegalStateException if the fragment is not attached.
                val requireContext = target.requireContext()
                val intent = WebActivity.IntentFactory.createIntent(requireContext, param)
                requireContext.startActivity(intent)
                Unit
            }
            // Opens a customize area from a chiken top item that carries a detail URL.
            13 -> {
                param as HasDetailUrl
                val fragment = target as ChikenTopFragment
                val navigator = fragment.commonNavigator
                val requireActivity = fragment.requireActivity()
                navigator.openCustomizeArea(requireActivity, param)
                Unit
            }
            14 -> {
                val value = param as Int
                val impl = (target as ChikenTopViewModel).mutableSelectedCategoryId
                // Builds the selected category through ChikenCategoryId.Companion.fromValue, so
                // mapping unknown numbers is left to that factory.
                impl.value = ChikenCategoryId.Companion.fromValue(value)
                Unit
            }
            // Opens the tapped clinic item as a web banner from the fragment's host activity.
            15 -> {
                param as ClinicListItem
                val fragment = target as ClinicTopFragment
                val navigator = fragment.clinicNavigator
                val requireActivity = fragment.requireActivity()
                navigator.openWebBanner(requireActivity, param, LauncherId.DEFAULT)
                Unit
            }
            // Follows the same customize-area path as kind 13, but from BraviRoFragment.
            16 -> {
                param as HasDetailUrl
                val fragment = target as BraviRoFragment
                val navigator = fragment.commonNavigator
                val requireActivity = fragment.requireActivity()
                navigator.openCustomizeArea(requireActivity, param)
                Unit
            }
            // Creates the report view model from the comment id held by the activity; the cast is
            // to a non-null id, so a null there throws.
            17 -> {
                val param = param as ReportInappropriatePostViewModel.Factory
                val activity = target as ReportInappropriatePostActivity
                // The returned view model is this branch's result, so the factory call must stay
                // the last expression.
                param.create((activity.viewModel.value as CommunityCommentId).value)
            }
            // Creates the post-topic view model from an optional theme pickup id.
            18 -> {
                val param = param as PostTopicViewModel.Factory
                val activity = target as PostTopicActivity
                // A missing pickup id passes null to create through the safe call, so the factory
                // receives no id.
                param.create((activity.lazyHolder.value as ConferenceThemePickupId?)?.value)
            }
            // Opens a customize area from the discover top fragment's host activity.
            19 -> {
                param as CustomizeArea
                val fragment = target as DiscoverTopFragment
                val navigator = fragment.commonNavigator
                val requireActivity = fragment.requireActivity()
                navigator.openCustomizeArea(requireActivity, param)
                Unit
            }
            // Launches the filter screen for a result through the activity's registered launcher,
            // seeded with the chosen classification.
            20 -> {
                param as FenvoZoMinorTherapeuticClassificationId
                val activity = target as FenvoZoSearchActivity
                // Reading the lateinit navigator fails fast when it has not been injected.
                activity.fenvoZoNavigator
                val launcher = activity.resultLauncher
                val intent = Intent(activity, FenvoZoFilterActivity::class.java).apply {
                    // The extra key must match the one FenvoZoFilterActivity reads, or the
                    // initial classification is lost.
                    putExtra("arg_fenvozo_filter_initial_classification_id", param)
                }
                // The intent goes through resultLauncher, not startActivity, so the search
                // activity's result callback receives the filter's outcome.
                launcher.launch(intent)
            }
            // Fills a lazy list with a fixed leading item, then one item per top section, in list
            // order.
            21 -> {
                val param = param as LazyListScope
                // The dummy item comes first, so section items follow it; its key must not equal
                // any section key, because lazy lists reject duplicate keys.
                param.item("DummyTopItem", "DummyTopItem", AlraBexComposables.dummyTopItem)
                val sections = target as List<*>
                // Every element must be a TopSection or the cast throws partway through, leaving
                // earlier items already added.
                sections.forEachIndexed { index, obj ->
                    val section = obj as TopSection
                    // Each item is keyed and typed by its section, and its content gets the
                    // section, its index and the whole list.
                    param.item(section.key, section.contentType, composableLambdaInstance(-1427239056, true, AlraBexSectionItem(section, index, sections)))
                }
                Unit
            }
            // Logs a view event for a clinic list item on the top screen.
            22 -> {
                param as ClinicListItem
                val eopLogger = (target as ClinicSection).eopLogger
                // The category is always classified from ClinicCategoryId.NoneId, so every clinic
                // event here carries the same category segment whatever the item.
                val categoryId = ClinicCategoryIdConverter.classify(ClinicCategoryId.NoneId)
                val id = param.id
                // The event name is "clinic_", the category value, "_", then StringsKt.M applied
                // to 6 and the item id's text.
                EopLogger.sendSimple(eopLogger, EopService.Top, EopAction.View, referenceValue, "clinic_" + categoryId.value + "_" + StringsKt.M(6, id.toString()))
                Unit
            }
            // Logs a view event for a community list item under the "community_title_" prefix.
            23 -> {
                param as CommunityListItem
                val eopLogger = (target as CommunitySection).eopLogger
                // The id text goes through StringsKt.M with 7 before being appended, as in kind
                // 24.
                EopLogger.sendSimple(eopLogger, EopService.Top, EopAction.View, referenceValue, "community_title_" + StringsKt.M(7, param.id.toString()))
                Unit
            }
            // Logs a view event for a conference list item, built the same way as kind 23 but with
            // the "conference_title_" prefix.
            24 -> {
                param as ConferenceListItem
                val eopLogger = (target as ConferenceSection).eopLogger
                EopLogger.sendSimple(eopLogger, EopService.Top, EopAction.View, referenceValue, "conference_title_" + StringsKt.M(7, param.id.toString()))
                Unit
            }
            // Logs a view event for one discover content item, with a name prefix chosen by its
            // concrete type.
            25 -> {
                val param = param as DiscoverContent
                val target = target as DiscoverSection
                // The type checks run top to bottom and the first match wins, so an item matching
                // two listed types is logged only under the earlier one.
                when {
                    param is ClinicalNewsContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_clinical_digest_clinical_news_title_" + (param as ClinicalNewsContent).articleId)
                    }
                    param is CommunityContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_community_title_" + (param as CommunityContent).topicId)
                    }
                    param is ConferenceContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_conference_title_" + (param as ConferenceContent).topicId)
                    }
                    param is DocpediaContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_ixnenix_title_" + (param as DocpediaContent).id)
                    }
                    param is EnqueteContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_enquete_" + (param as EnqueteContent).id)
                    }
                    param is NewsIshinContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_news_ishin_title_" + (param as NewsIshinContent).id)
                    }
                    param is ClinicalDigestJournalContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_clinical_digest_journal_title_" + (param as ClinicalDigestJournalContent).id)
                    }
                    param is KenshuusaizensenContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_clinical_digest_kenshuusaizensen_title_" + (param as KenshuusaizensenContent).id)
                    }
                    param is LifestyleContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_lifestyle_title_" + (param as LifestyleContent).id)
                    }
                    param is NewsArticleContent -> {
                        // News articles and plain news skip the generic event name and use the
                        // logger's dedicated news-view call with a NewsId built from the id.
                        target.topEopLogger.sendNewsView(NewsId((param as NewsArticleContent).articleId))
                    }
                    param is LoungeContent -> {
                        // Lounge, medical AI, both MrKun kinds, one-point titles and trivia
                        // convert their id through a shared-model mapper and log its value, not
                        // the raw id.
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_lounge_title_" + LoungeSharedModelKt.toSharedModel((param as LoungeContent).id).value)
                    }
                    param is M3tvContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_m3tv_title_" + (param as M3tvContent).articleId)
                    }
                    param is MedicalAiContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_elravel_title_" + ElraVelSharedModelKt.toSharedModel((param as MedicalAiContent).id).value)
                    }
                    param is MembersMediaContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_elvarex_title_" + (param as MembersMediaContent).id)
                    }
                    param is MrKunContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_dorranex_title_" + DorraNexSharedModelKt.toSharedModel((param as MrKunContent).id).value)
                    }
                    param is MyMrKunContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_mymrkun_title_" + DorraNexSharedModelKt.toSharedModel((param as MyMrKunContent).id).value)
                    }
                    param is NewsContent -> {
                        target.topEopLogger.sendNewsView(NewsId((param as NewsContent).id))
                    }
                    param is OnePointContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_onepoint_" + (param as OnePointContent).id)
                    }
                    param is OnePointTitleContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_onepoint_title_" + OnePointSharedModelKt.toSharedModel((param as OnePointTitleContent).id).value)
                    }
                    param is QuizContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_quiz_title_" + (param as QuizContent).id)
                    }
                    param is TriviaContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_trivia_title_" + TriviaSharedModelKt.toSharedModel((param as TriviaContent).id).value)
                    }
                    param is WebconContent -> {
                        EopLogger.sendSimple(target.topEopLogger, EopService.Top, EopAction.View, referenceValue, "discover_telvanor_id_" + (param as WebconContent).id)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // A content type not listed above ends in NoWhenBranchMatchedException, so adding
                // a DiscoverContent subtype needs a branch here.
                Unit
            }
            // Logs a view event for an ixnenix list item, appending its id directly under the
            // "ixnenix_title_" prefix.
            26 -> {
                param as IxnenixListItem
                val eopLogger = (target as IxnenixSection).eopLogger
                val id = param.id
                EopLogger.sendSimple(eopLogger, EopService.Top, EopAction.View, referenceValue, "ixnenix_title_" + id)
                Unit
            }
            // Logs a view event for a lounge item, with its id converted through the lounge
            // shared-model mapper.
            27 -> {
                param as LoungeListItem
                val eopLogger = (target as LoungeSection).eopLogger
                EopLogger.sendSimple(eopLogger, EopService.Top, EopAction.View, referenceValue, "lounge_" + LoungeSharedModelKt.toSharedModel(param.id).value)
                Unit
            }
            // Handles a tap on a recommended message: it adds performance parameters to its detail
            // URL, stores the rebuilt message, then logs a tap event.
            28 -> {
                param as RecommendedMessage
                val parameter = ProjectPerformanceParameter(6, "m3comapp_1_1b", null)
                // The message is rebuilt with only detailUrl replaced by the parameterised URI and
                // every other field passed through in constructor order; a message type other than
                // MrMessage or ClientMessage throws NoWhenBranchMatchedException.
                val updated = if (param is MrMessage) {
                    val uri = PerformanceUris.addPerformanceParams((param as MrMessage).detailUrl, parameter)
                    MrMessage((param as MrMessage).id, (param as MrMessage).isRead, (param as MrMessage).thumbnailUrl, (param as MrMessage).title, (param as MrMessage).mrName, (param as MrMessage).description, (param as MrMessage).companyName, (param as MrMessage).action, (param as MrMessage).isHighlighted, uri, (param as MrMessage).eopServiceType, (param as MrMessage).eopMessageType)
                } else if (param is ClientMessage) {
                    val uri = PerformanceUris.addPerformanceParams((param as ClientMessage).detailUrl, parameter)
                    ClientMessage((param as ClientMessage).id, (param as ClientMessage).isRead, (param as ClientMessage).thumbnailUrl, (param as ClientMessage).title, (param as ClientMessage).description, (param as ClientMessage).clientName, (param as ClientMessage).action, (param as ClientMessage).labels, (param as ClientMessage).isHighlighted, uri, (param as ClientMessage).eopServiceType, (param as ClientMessage).eopMessageType)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                val section = target as RecommendedMessageSection
                // The store update runs before the tap is logged, so the store gets the message
                // with the new URL even if logging fails.
                section.alraBexStore.update(updated)
                // Logging reads from the domain model mapped from the updated message, not from
                // the original argument.
                val domainModel = RecommendedMessageMappers.toDomainModel(updated)
                val eopLogger = section.topEopLogger
                val tab = domainModel.eopServiceType
                // The event name joins "jasmine_", the service type, the message type and the
                // content id with underscores.
                EopLogger.sendSimple(eopLogger, EopService.Top, EopAction.Tap, referenceValue, "jasmine_" + tab + "_" + domainModel.eopMessageType + "_" + ArticleTrackingParams.contentIdOf(domainModel))
                Unit
            }
            else -> {
                // This fallback opens a customize area from the enquete top fragment's host
                // activity, following the same path as kind 19.
                val param = param as CustomizeArea
                val fragment = target as EnqueteTopFragment
                val navigator = fragment.commonNavigator
                val requireActivity = fragment.requireActivity()
                navigator.openCustomizeArea(requireActivity, param)
                Unit
            }
        }
    }
}
