/*
 * Runs one of several unrelated one-argument bodies chosen by an integer case id, with a captured
 * receiver supplying the context each body needs. The two constructor values are fixed, so one
 * instance always runs the same body, and the code that builds it must pair the id with a receiver
 * of the matching type. The bodies cover hiding the video screen's system bars, registering
 * dependency bindings, building serialization descriptors, returning activity results, opening
 * links, creating view models and turning raw integer ids into selected categories. Most bodies
 * return Unit, but some return a value that the caller uses.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import app.binding.ProgressFrameBinding
import app.bytes.b2s
import app.clinic.ClinicCategoryId
import app.di.AppDependencies
import app.di.AppDiContainer
import app.di.dataModule
import app.di.domainModule
import app.di.infraModule
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.feature.campaign.filter.CampaignFilterActivity
import com.m3.app.android.feature.career.top.CareerTopFragment
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopFragment
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopViewModelImpl
import com.m3.app.android.feature.chiken.top.ChikenTopFragment
import com.m3.app.android.feature.clinic.top.ClinicTopFragment
import com.m3.app.android.feature.clinic.top.ClinicTopViewModel
import com.m3.app.android.feature.braviro.top.BraviRoTopViewModel
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.common.view.detail.ArticleWebView
import com.m3.app.android.feature.common.view.video.VideoActivity
import com.m3.app.android.feature.conference.report.ReportComplaintActivity
import com.m3.app.android.feature.conference.report.ReportComplaintViewModel
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity
import com.m3.app.android.feature.discover.top.DiscoverTopFragment
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopViewModel
import com.m3.app.android.feature.fenvozo.top.TopFragment
import com.m3.app.android.feature.enquete.top.EnqueteTopFragment
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListActivity
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListViewModel
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceActivity
import com.m3.app.android.feature.m2plus.search.SearchActivity
import com.m3.app.android.feature.m2plus.top.M2PlusTopFragment
import com.m3.app.android.feature.m2plus.top.M2PlusTopViewModel
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract
import com.m3.app.android.feature.obrivio.top.ObrivioTopViewModelImpl
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import org.kodein.di.DI
import org.kodein.di.NoArgBindingDI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Runs the one-argument callback body selected by [caseId] against [receiver].
 */
class CallbackDispatcher(
    val caseId: Int,
    val receiver: Any?,
) : Function1<Any?, Any?> {
    /**
     * Casts the argument and receiver to the types the selected body expects, so a mismatched pair
     * throws ClassCastException. Any id other than 0 to 28 falls through to the final branch,
     * which treats the argument as an Obrivio category id.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            CASE_VIDEO_SYSTEM_BARS -> {
                // The binding's root view is only used to build the keyboard controller that is
                // handed to the window controller.
                val binding = p1 as ProgressFrameBinding
                val window = (receiver as VideoActivity).window
                val keyboardController = SoftwareKeyboardControllerCompat(binding.root)
                val sdkInt = Build.VERSION.SDK_INT
                // Chooses the controller constructor by descending API thresholds. For example,
                // SDK 33 fails the 35 check and passes the 30 check, so W_2 is used; anything
                // below 26 gets U_2.
                val controller = if (sdkInt >= 35) {
                    X_2(window, keyboardController)
                } else if (sdkInt >= 30) {
                    W_2(window, keyboardController)
                } else if (sdkInt >= 26) {
                    V(window, keyboardController)
                } else {
                    U_2(window, keyboardController)
                }
                // Hides the system bars first and then lets a swipe bring them back temporarily,
                // which keeps the video full-screen while the bars stay reachable.
                controller.hideSystemBars()
                controller.showTransientBarsBySwipe()
                Unit
            }
            CASE_DI_MODULE -> {
                // Receives the Kodein builder and adds the app's bindings to it; the container
                // receiver is only passed on to the binding creator.
                val builder = p1 as DI.Builder
                val container = receiver as AppDiContainer
                @Suppress("UNCHECKED_CAST")
                val creator = SealedValueBuilder(1, container) as NoArgBindingDI<Any>.() -> AppDependencies
                // AppDependencies is bound as a singleton, so the creator runs at most once per DI
                // instance and every later lookup shares that result.
                builder.bind<AppDependencies>() with builder.singleton(creator = creator)
                // Pulls the infra, data and domain module bindings into the same container after
                // the AppDependencies binding has been declared.
                builder.import(infraModule)
                builder.import(dataModule)
                builder.import(domainModule)
                Unit
            }
            CASE_SEALED_DESCRIPTOR -> {
                // Fills a sealed-class descriptor with two elements: a String "type" discriminator
                // followed by a contextual "value" element.
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.element("type", String.serializer().descriptor)
                val factory = receiver as SealedClassSerializer<*>
                // The value descriptor name wraps the base class's simple name; a base class named
                // Shape gives "kotlinx.serialization.Sealed<Shape>". A null simple name is
                // concatenated as the text "null".
                @Suppress("UNCHECKED_CAST")
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<" + factory.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                        builder = SealedValueBuilder(3, factory) as ClassSerialDescriptorBuilder.() -> Unit,
                    ),
                )
                // Copies the serializer's stored annotations onto the descriptor being built, so
                // they appear on the sealed descriptor itself.
                val annotations = factory._annotations
                builder.annotations = annotations
                Unit
            }
            CASE_APPEND_BYTE -> {
                (receiver as java.lang.StringBuilder).append(b2s(p1 as Byte))
                Unit
            }
            CASE_OBJECT_DESCRIPTOR -> {
                // Object descriptors get no elements; only the serializer's annotations are copied
                // onto the builder.
                val annotations = p1 as ClassSerialDescriptorBuilder
                val factory = receiver as ObjectSerializer<*>
                val annotations_2 = factory._annotations
                annotations.annotations = annotations_2
                Unit
            }
            CASE_ELEMENT_TO_STRING -> {
                val index = p1 as Int
                // Formats one element as "name: serialName". For example, index 0 with name "id"
                // and an element descriptor named "kotlin.Int" yields "id: kotlin.Int". An index
                // outside the names list throws.
                val descriptor = receiver as PluginGeneratedSerialDescriptor
                descriptor.names.get(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            CASE_TRIPLE_DESCRIPTOR -> {
                // Declares the elements in the fixed order first, second, third, each using the
                // descriptor of the matching component serializer, so element indices 0, 1 and 2
                // follow that order.
                val builder = p1 as ClassSerialDescriptorBuilder
                val factory = receiver as TripleSerializer<*, *, *>
                val firstSerializer = factory.aSerializer
                builder.element("first", firstSerializer.descriptor)
                val secondSerializer = factory.bSerializer
                builder.element("second", secondSerializer.descriptor)
                val thirdSerializer = factory.cSerializer
                builder.element("third", thirdSerializer.descriptor)
                Unit
            }
            CASE_RECORD_ERROR -> {
                // Forwards the message string to the record method on the error tracker's delegate
                // held by the application object.
                val message = p1 as String
                (receiver as M3ComApplication).errorTracker.delegate.record(message)
                Unit
            }
            CASE_CAMPAIGN_FILTER_RESULT -> {
                // The selected service codes are copied into a new ArrayList before being put into
                // the result Intent.
                val codes = p1 as List<*>
                val intent = Intent()
                intent.putExtra("result_campaign_filter_service_codes", ArrayList(codes))
                val factory = receiver as CampaignFilterActivity
                // Passes -1 (Activity.RESULT_OK) with the codes Intent and then closes the filter
                // screen, so the caller receives the list under
                // "result_campaign_filter_service_codes".
                factory.setResult(-1, intent)
                factory.finish()
                Unit
            }
            CASE_CAREER_CUSTOMIZE_AREA -> {
                // Opens the tapped customize-area entry through the fragment's common navigator,
                // using its host activity; requireActivity throws if the fragment is detached.
                val entity = p1 as HasDetailUrl
                val fragment = receiver as CareerTopFragment
                fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), entity)
                Unit
            }
            CASE_PHARMACIST_CUSTOMIZE_AREA -> {
                // Same customize-area navigation as the career case, driven by the JalbeTec top
                // fragment's navigator and activity.
                val entity = p1 as HasDetailUrl
                val fragment = receiver as JalbeTecTopFragment
                fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), entity)
                Unit
            }
            CASE_PHARMACIST_CATEGORY -> {
                // Converts the raw id with JalbeTecCategoryId.forValue before handing it to the
                // view model's selectCategory.
                val rawId = p1 as Int
                (receiver as JalbeTecTopViewModelImpl).selectCategory(JalbeTecCategoryId.forValue(rawId))
                Unit
            }
            CASE_CHIKEN_URI -> {
                // Opens the URI as a web URL through the Chiken navigator; requireContext throws
                // if the fragment is not attached.
                val args = p1 as Uri
                val fragment = receiver as ChikenTopFragment
                fragment.chikenNavigator.openWebUrl(fragment.requireContext(), args)
                Unit
            }
            CASE_CLINIC_CUSTOMIZE_AREA -> {
                // Same customize-area navigation as the career case, using the clinic top
                // fragment.
                val entity = p1 as HasDetailUrl
                val fragment = receiver as ClinicTopFragment
                fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), entity)
                Unit
            }
            CASE_CLINIC_CATEGORY -> {
                // Converts the raw id with ClinicCategoryId.fromValue and passes it to the clinic
                // view model's selectCategory.
                val rawId = p1 as Int
                (receiver as ClinicTopViewModel).selectCategory(ClinicCategoryId.fromValue(rawId))
                Unit
            }
            CASE_CLINICAL_DIGEST_CATEGORY -> {
                // Writes straight into the view model's selectedCategory holder rather than
                // calling a select method.
                val rawId = p1 as Int
                val selectedCategory = (receiver as BraviRoTopViewModel).selectedCategory
                // The three known ids map to their singleton objects and any other id is kept
                // inside BraviRoCategoryIdOther, so an unexpected id still selects a
                // category instead of failing.
                selectedCategory.value = when (rawId) {
                    BraviRoCategoryId.BraviRoCategoryIdValueOne.id -> BraviRoCategoryId.BraviRoCategoryIdValueOne
                    BraviRoCategoryId.BraviRoCategoryIdValueTwo.id -> BraviRoCategoryId.BraviRoCategoryIdValueTwo
                    BraviRoCategoryId.BraviRoCategoryIdValueThree.id -> BraviRoCategoryId.BraviRoCategoryIdValueThree
                    else -> BraviRoCategoryId.BraviRoCategoryIdOther(rawId)
                }
                Unit
            }
            CASE_ARTICLE_URI -> {
                // Opens the link through the web view's common navigator using the view's own
                // context.
                val args = p1 as Uri
                val view = receiver as ArticleWebView
                view.commonNavigator.openUri(view.context, args)
                // Returns true rather than Unit, so a caller that checks the result sees the link
                // as handled.
                true
            }
            CASE_REPORT_COMPLAINT_VIEW_MODEL -> {
                // Returns the view model that the factory creates for the activity's conference
                // comment id, instead of Unit.
                val factory = p1 as ReportComplaintViewModel.ViewModelFactory
                factory.create((receiver as ReportComplaintActivity).conferenceCommentId)
            }
            CASE_TODO_URI -> {
                // Opens the URI with the activity itself passed as the context.
                val uri = p1 as Uri
                val activity = receiver as TodoAndTorveNorActivity
                activity.commonNavigator.openUri(activity, uri)
                Unit
            }
            CASE_DISCOVER_WEB_VIEW -> {
                // Only the URI carried by the WebView2 destination is used; the fragment's context
                // is required, so a detached fragment throws.
                val destination = p1 as DeepLinkDestination.WebView2
                val factory = receiver as DiscoverTopFragment
                factory.commonNavigator.openUri(factory.requireContext(), destination.uri)
                Unit
            }
            CASE_DI_STATION_URI -> {
                val args = p1 as Uri
                // Opens the URI through the FenvoZo navigator with the fragment's host activity.
                val fragment = receiver as TopFragment
                fragment.fenvoZoNavigator.openUrl(fragment.requireActivity(), args)
                Unit
            }
            CASE_DI_STATION_CATEGORY -> {
                // Maps the special and pickup ids to their singleton objects and wraps any other
                // id in OtherCategoryId, so an unknown id still updates selectedItemId.
                val rawId = p1 as Int
                (receiver as FenvoZoTopViewModel).selectedItemId.value = when (rawId) {
                    FenvoZoCategoryId.SpecialDiCategoryId.specialDiId -> FenvoZoCategoryId.SpecialDiCategoryId
                    FenvoZoCategoryId.PickupCategoryId.pickupId -> FenvoZoCategoryId.PickupCategoryId
                    else -> FenvoZoCategoryId.OtherCategoryId(rawId)
                }
                Unit
            }
            CASE_ENQUETE_ITEM -> {
                // Uses the item's entryUrl in its string form when opening the entry through the
                // Enquete navigator.
                val entryUrl = p1 as EnqueteListItem
                val fragment = receiver as EnqueteTopFragment
                fragment.enqueteNavigator.openEntryUrl(fragment.requireActivity(), entryUrl.entryUrl.toString())
                Unit
            }
            CASE_LOUNGE_GROUP_LIST_VIEW_MODEL -> {
                // Returns the view model that the factory creates for the activity's group tag.
                val factory = p1 as LoungeGroupListViewModel.Factory
                factory.create((receiver as LoungeGroupListActivity).groupTag)
            }
            CASE_LOUNGE_TERMS_RESULT -> {
                // Returns the agreement flag under "result_is_agreed" with result code -1
                // (Activity.RESULT_OK), then finishes the terms screen.
                val isAgreed = p1 as Boolean
                val intent = Intent()
                intent.putExtra("result_is_agreed", isAgreed)
                val factory = receiver as LoungeTermsOfServiceActivity
                factory.setResult(-1, intent)
                factory.finish()
                Unit
            }
            CASE_SEARCH_ERROR -> {
                // Shows the search activity's error dialog for the AppException it receives.
                val error = p1 as AppException
                (receiver as SearchActivity).showErrorDialog(error)
                Unit
            }
            CASE_M2PLUS_EXTERNAL_URI -> {
                // Asks the launcher whether the URI can be opened before opening it; when canOpen
                // is false the URI is dropped and nothing is shown.
                val detail = p1 as Uri
                val factory = receiver as M2PlusTopFragment
                if (factory.externalAppLauncher.canOpen(detail)) {
                    factory.externalAppLauncher.open(detail)
                }
                Unit
            }
            CASE_M2PLUS_CATEGORY -> {
                // Maps the two known ids to their singletons and keeps any other id inside Other,
                // so every integer yields a selection.
                val rawId = p1 as Int
                (receiver as M2PlusTopViewModel).selectedCategory.value = when (rawId) {
                    M2PlusCategoryId.M2PlusCategoryIdOne.id -> M2PlusCategoryId.M2PlusCategoryIdOne
                    M2PlusCategoryId.M2PlusCategoryIdTwo.id -> M2PlusCategoryId.M2PlusCategoryIdTwo
                    else -> M2PlusCategoryId.Other(rawId)
                }
                Unit
            }
            CASE_OBRIVIO_DETAIL_PARAMETER -> {
                // Returns the detail parameter stored at the given index in the state's list; an
                // index outside the list throws.
                val index = p1 as Int
                (receiver as ObrivioMessageDetailContract.ObrivioMessageDetailState).detailParameterList.get(index)
            }
            else -> {
                // Reached for id 29 and for every id outside 0 to 28, converting the raw value
                // with ObrivioCategoryId.fromValue before selecting it.
                val rawId = p1 as Int
                (receiver as ObrivioTopViewModelImpl).selectCategory(ObrivioCategoryId.fromValue(rawId))
                Unit
            }
        }
    }

    /**
     * The ids run from 0 to 28 without gaps and must match the values used when dispatchers are
     * built; the Obrivio category body has no constant because it is the default branch.
     */
    private companion object {
        const val CASE_VIDEO_SYSTEM_BARS = 0
        const val CASE_DI_MODULE = 1
        const val CASE_SEALED_DESCRIPTOR = 2
        const val CASE_APPEND_BYTE = 3
        const val CASE_OBJECT_DESCRIPTOR = 4
        const val CASE_ELEMENT_TO_STRING = 5
        const val CASE_TRIPLE_DESCRIPTOR = 6
        const val CASE_RECORD_ERROR = 7
        const val CASE_CAMPAIGN_FILTER_RESULT = 8
        const val CASE_CAREER_CUSTOMIZE_AREA = 9
        const val CASE_PHARMACIST_CUSTOMIZE_AREA = 10
        const val CASE_PHARMACIST_CATEGORY = 11
        const val CASE_CHIKEN_URI = 12
        const val CASE_CLINIC_CUSTOMIZE_AREA = 13
        const val CASE_CLINIC_CATEGORY = 14
        const val CASE_CLINICAL_DIGEST_CATEGORY = 15
        const val CASE_ARTICLE_URI = 16
        const val CASE_REPORT_COMPLAINT_VIEW_MODEL = 17
        const val CASE_TODO_URI = 18
        const val CASE_DISCOVER_WEB_VIEW = 19
        const val CASE_DI_STATION_URI = 20
        const val CASE_DI_STATION_CATEGORY = 21
        const val CASE_ENQUETE_ITEM = 22
        const val CASE_LOUNGE_GROUP_LIST_VIEW_MODEL = 23
        const val CASE_LOUNGE_TERMS_RESULT = 24
        const val CASE_SEARCH_ERROR = 25
        const val CASE_M2PLUS_EXTERNAL_URI = 26
        const val CASE_M2PLUS_CATEGORY = 27
        const val CASE_OBRIVIO_DETAIL_PARAMETER = 28
    }
}
