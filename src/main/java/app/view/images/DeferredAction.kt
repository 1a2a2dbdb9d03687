/*
 * Packs one of thirty integer kinds with two untyped operands, first and second, and runs the
 * matching step only when invoke is called, so the work is set up now and done later. invoke
 * switches on the kind and casts both operands to the types that kind expects. It returns the
 * branch's last value: an inflated binding, a BindingHolder, a Url, a serial descriptor, a decoded
 * Drawable, or Unit for callbacks and assignments. Nothing is cached, so each call repeats the
 * work. A kind paired with operands of the wrong type throws ClassCastException when invoke runs,
 * not at construction.
 */
package app.view.images

import android.app.Activity
import android.content.Context
import android.graphics.ImageDecoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import app.binding.BindingHolder
import app.clinic.ClinicListItem
import app.braviro.RelatedArticle
import app.common.ImageSources
import app.databinding.BraviRoDetailBinding
import app.databinding.InfoRowBinding
import app.databinding.SectionRowBinding
import app.discover.content.DiscoverContent
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoSearchHistory
import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem
import app.layout.binding.ImageCardBinding
import app.layout.binding.SplitPanelBinding
import app.lifestyle.top.LifestyleRecommendFeature
import app.lounge.LoungeTopic
import app.navigation.ContextInitializer
import app.tracking.keys.TrackingKey
import career.model.CareerListItem
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.feature.career.top.CareerUiAction
import com.m3.app.android.feature.braviro.detail.BraviRoDetailFragment
import com.m3.app.android.feature.braviro.detail.BraviRoFooterView
import com.m3.app.android.feature.braviro.detail.BraviRoInfoCardView
import com.m3.app.android.feature.braviro.detail.RelatedArticleView
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel
import com.m3.app.android.feature.community.common.HorizontalImagesView
import com.m3.app.android.feature.contents.todoandloginbonus.TabItem
import coil3.decode.t_2
import coil3.gif.AnimatedImageDecoder
import io.ktor.http.Url
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * [DeferredAction] が実行する処理の種類。
 */
internal const val DEFERRED_ACTION_HORIZONTAL_IMAGES_INFLATE_INTO = 0
/**
 * Kinds run from 0 through 29 with no gaps; invoke matches 0 through 28 by name and lets 29 fall
 * through to its else branch.
 */
internal const val DEFERRED_ACTION_IMAGE_ITEM_VIEW_INFLATE_INTO = 1
internal const val DEFERRED_ACTION_ACTIVITY_VIEW_BINDING = 2
internal const val DEFERRED_ACTION_URL_FROM_SEGMENTS = 3
internal const val DEFERRED_ACTION_ENUM_DESCRIPTOR = 4
internal const val DEFERRED_ACTION_SET_FLAG_AND_INVOKE = 5
internal const val DEFERRED_ACTION_ANIMATED_IMAGE_DECODE = 6
internal const val DEFERRED_ACTION_CAREER_UI_ACTION = 7
internal const val DEFERRED_ACTION_CLINICAL_DIGEST_INFO_CARD_INFLATE_INTO = 8
internal const val DEFERRED_ACTION_CLINICAL_DIGEST_FOOTER_INFLATE_INTO = 9
internal const val DEFERRED_ACTION_CLINICAL_DIGEST_CUSTOMIZE_AREA_SHOWN = 10
internal const val DEFERRED_ACTION_RELATED_ARTICLE_INFLATE_INTO = 11
internal const val DEFERRED_ACTION_RELATED_ARTICLE_SET_CLICK_LISTENER = 12
internal const val DEFERRED_ACTION_BOTTOM_NAVIGATION_VIEW_MODEL_SET_SCREEN_NAME = 13
internal const val DEFERRED_ACTION_RUN_CONTEXT_INITIALIZER = 14
internal const val DEFERRED_ACTION_TRAINING_NAVIGATION_BAR_TAB_ITEM_SET_ON_CLICK_LISTENER = 15
internal const val DEFERRED_ACTION_DI_STATION_SEARCH_PARAM_SET_ON_REMOVALBUTTON_CLICK_LISTENER = 16
internal const val DEFERRED_ACTION_DI_STATION_BROWSING_HISTORY_SET_ON_REMOVALBUTTON_CLICK_LISTENER = 17
internal const val DEFERRED_ACTION_CAREER_LIST_SET_ON_CLICK_LISTENER = 18
internal const val DEFERRED_ACTION_CLINIC_LIST_SET_ON_CLICK_LISTENER = 19
internal const val DEFERRED_ACTION_COMMUNITY_LIST_SET_ON_CLICK_LISTENER = 20
internal const val DEFERRED_ACTION_CONFERENCE_LIST_SET_ON_CLICK_LISTENER = 21
internal const val DEFERRED_ACTION_DISCOVER_CONTENT_SET_ON_CLICK_LISTENER = 22
internal const val DEFERRED_ACTION_IXNENIX_LIST_SET_ON_CLICK_LISTENER = 23
internal const val DEFERRED_ACTION_LOUNGE_TOPIC_SET_ON_CLICK_LISTENER = 24
internal const val DEFERRED_ACTION_QUIZ_LIST_SET_ON_CLICK_LISTENER = 25
internal const val DEFERRED_ACTION_UNCOMPLETED_UNANSWERED_ZERO_BANNER_SET_ON_CLICK_LISTENER = 26
internal const val DEFERRED_ACTION_DOCTOR_TOP_RECOMMENDED_DORRANEX_LIST_SET_ON_CLICK_LISTENER = 27
internal const val DEFERRED_ACTION_ONE_POINT_DETAILS_PICKUP_LIST_SET_ON_CLICK_LISTENER = 28
internal const val DEFERRED_ACTION_LIFESTYLE_RECOMMENDED_TOPIC_SET_ON_CLICK_LISTENER = 29

/** 種類ごとの処理を遅延して実行する関数オブジェクト。 */
class DeferredAction(
    private val first: Any?,
    private val deferredActionType: Int,
    private val second: Any?,
) : () -> Any? {

    /** [initializer] を [context] で実行する処理を作る。 */
    constructor(
        initializer: ContextInitializer,
        context: Context,
    ) : this(context, DEFERRED_ACTION_RUN_CONTEXT_INITIALIZER, initializer)

    /**
     * Each branch casts its operands at the moment it uses them, so a wrongly built instance fails
     * only on its first call. Example: kind 13 with a BottomNavigationViewModel as first and a
     * TrackingKey as second assigns the screen name and returns Unit.
     */
    override fun invoke(): Any? = when (deferredActionType) {
        DEFERRED_ACTION_HORIZONTAL_IMAGES_INFLATE_INTO -> {
            val context = first as Context
            val view = second as HorizontalImagesView
            // attachToRoot is true, so the inflated layout is added as a child of view, and a
            // second invoke on the same instance adds a second copy; kinds 1, 8, 9 and 11 behave
            // the same way.
            SplitPanelBinding.inflate(LayoutInflater.from(context), view, true)
        }
        DEFERRED_ACTION_IMAGE_ITEM_VIEW_INFLATE_INTO -> {
            val context = first as Context
            val view = second as ImageItemView
            ImageCardBinding.inflate(LayoutInflater.from(context), view, true)
        }
        DEFERRED_ACTION_ACTIVITY_VIEW_BINDING -> {
            @Suppress("UNCHECKED_CAST")
            run {
                // The cast checks only that first is a one-argument function, not its parameter or
                // return types, so a function of the wrong shape fails only when it is called.
                val createBinder = first as (View) -> BindingHolder
                val activity = second as Activity
                val content: ViewGroup = activity.findViewById(android.R.id.content)
                // setContentView fills android.R.id.content, so its child at index 0 is the
                // activity's layout root; before any layout is set, getChildAt returns null and
                // error throws IllegalStateException.
                val childView = content.getChildAt(0) ?: error("Call setContentView or Use Activity's secondary constructor passing layout res id.")
                createBinder.invoke(childView)
            }
        }
        DEFERRED_ACTION_URL_FROM_SEGMENTS -> {
            @Suppress("UNCHECKED_CAST")
            val pathSegments = first as ArrayList<String>
            val url = second as Url
            Url.f(pathSegments, url)
        }
        DEFERRED_ACTION_ENUM_DESCRIPTOR -> {
            val orig = first as EnumSerializer<*>
            val values = orig.a
            // The descriptor takes its name from second and its size from values.size before any
            // element is added, so the size and the addElement calls below agree. For example, an
            // enum with three constants gives elements 0, 1 and 2 in array order, each added with
            // isOptional false.
            val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(second as String, values.size)
            values.forEach { descriptor.addElement(it.name, false) }
            descriptor
        }
        DEFERRED_ACTION_SET_FLAG_AND_INVOKE -> {
            @Suppress("UNCHECKED_CAST")
            val flag = second as MutableState<Boolean>
            // The flag is written before the callback runs, so the callback and anything reading
            // the state already see true; if the callback throws, the flag stays true.
            flag.value = true
            @Suppress("UNCHECKED_CAST")
            (first as () -> Unit)()
        }
        DEFERRED_ACTION_ANIMATED_IMAGE_DECODE -> {
            val action = first as AnimatedImageDecoder
            val didAnimate = second as Ref.BooleanRef
            // source.use keeps the source open through decodeDrawable and closes it afterwards,
            // whether decoding returns a Drawable or throws.
            val source = ImageSources.create(action.a, action.c)
            source.use { nonNullSource ->
                // ImageDecoder.Source を直接作れない場合は、内容をバッファへ読み込んでから作る
                val useSource = t_2.a(nonNullSource, action.b, true)
                    ?: ImageDecoder.createSource(
                        nonNullSource.I0().use { bufferedSource ->
                            bufferedSource.h(Long.MAX_VALUE)
                            // The direct buffer's capacity is taken from bufferedSource.a().d
                            // after the h(Long.MAX_VALUE) call above.
                            val buffer = ByteBuffer.allocateDirect(bufferedSource.a().d.toInt())
                            // A single read may transfer only part of the data, so reading repeats
                            // until bufferedSource.a().D() returns true.
                            while (!bufferedSource.a().D()) {
                                bufferedSource.a().read(buffer)
                            }
                            (buffer as Buffer).flip()
                            // After the flip above, position is zero and limit marks the bytes
                            // written, which is the range createSource reads; without the flip the
                            // decoder would start at the end and see no data.
                            buffer
                        },
                    )
                // didAnimate is a BooleanRef owned by the caller and passed to
                // AnimatedImageDecoder.b together with action, so anything the resulting listener
                // writes to it is visible to the caller after invoke returns.
                ImageDecoder.decodeDrawable(
                    useSource,
                    AnimatedImageDecoder.b(action, didAnimate),
                )
            }
        }
        // Calls the callback in first at once with second as its argument and returns the
        // callback's Unit.
        DEFERRED_ACTION_CAREER_UI_ACTION -> {
            @Suppress("UNCHECKED_CAST")
            (first as (CareerUiAction) -> Unit)(second as CareerUiAction)
        }
        DEFERRED_ACTION_CLINICAL_DIGEST_INFO_CARD_INFLATE_INTO -> {
            val context = first as Context
            val view = second as BraviRoInfoCardView
            InfoRowBinding.inflate(LayoutInflater.from(context), view, true)
        }
        DEFERRED_ACTION_CLINICAL_DIGEST_FOOTER_INFLATE_INTO -> {
            val context = first as Context
            val view = second as BraviRoFooterView
            BraviRoDetailBinding.inflate(LayoutInflater.from(context), view, true)
        }
        DEFERRED_ACTION_CLINICAL_DIGEST_CUSTOMIZE_AREA_SHOWN -> {
            // The fragment's viewModel is read when invoke runs, not at construction, and is told
            // that the customize area held in second was shown.
            val fragment = first as BraviRoDetailFragment
            val customizeArea = second as CustomizeArea
            fragment.viewModel.onCustomizeAreaShown(customizeArea)
        }
        DEFERRED_ACTION_RELATED_ARTICLE_INFLATE_INTO -> {
            val context = first as Context
            val view = second as RelatedArticleView
            SectionRowBinding.inflate(LayoutInflater.from(context), view, true)
        }
        DEFERRED_ACTION_RELATED_ARTICLE_SET_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (RelatedArticle) -> Unit)(second as RelatedArticle)
        }
        // The assignment yields Unit, and the screen name set is the TrackingKey captured at
        // construction.
        DEFERRED_ACTION_BOTTOM_NAVIGATION_VIEW_MODEL_SET_SCREEN_NAME -> {
            (first as BottomNavigationViewModel).screenName = second as TrackingKey
        }
        // The secondary constructor stores the Context as first and the initializer as second, the
        // reverse of its parameter order, and this branch puts them back in that order for the
        // call.
        DEFERRED_ACTION_RUN_CONTEXT_INITIALIZER -> {
            (second as ContextInitializer).initialize(first as Context)
        }
        // This kind and every later one share one shape: first is a one-argument callback and
        // second is the item passed to it, and only the cast types differ.
        DEFERRED_ACTION_TRAINING_NAVIGATION_BAR_TAB_ITEM_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (TabItem) -> Unit)(second as TabItem)
        }
        DEFERRED_ACTION_DI_STATION_SEARCH_PARAM_SET_ON_REMOVALBUTTON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (FenvoZoSearchHistory) -> Unit)(second as FenvoZoSearchHistory)
        }
        DEFERRED_ACTION_DI_STATION_BROWSING_HISTORY_SET_ON_REMOVALBUTTON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (FenvoZoBrowsingHistory) -> Unit)(second as FenvoZoBrowsingHistory)
        }
        // Only the JobPosition subtype of CareerListItem is accepted; any other CareerListItem in
        // second throws ClassCastException.
        DEFERRED_ACTION_CAREER_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (CareerListItem.JobPosition) -> Unit)(second as CareerListItem.JobPosition)
        }
        DEFERRED_ACTION_CLINIC_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (ClinicListItem) -> Unit)(second as ClinicListItem)
        }
        DEFERRED_ACTION_COMMUNITY_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (CommunityListItem) -> Unit)(second as CommunityListItem)
        }
        DEFERRED_ACTION_CONFERENCE_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (ConferenceListItem) -> Unit)(second as ConferenceListItem)
        }
        DEFERRED_ACTION_DISCOVER_CONTENT_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (DiscoverContent) -> Unit)(second as DiscoverContent)
        }
        DEFERRED_ACTION_IXNENIX_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (IxnenixListItem) -> Unit)(second as IxnenixListItem)
        }
        DEFERRED_ACTION_LOUNGE_TOPIC_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (LoungeTopic) -> Unit)(second as LoungeTopic)
        }
        DEFERRED_ACTION_QUIZ_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (QuizQuestion) -> Unit)(second as QuizQuestion)
        }
        DEFERRED_ACTION_UNCOMPLETED_UNANSWERED_ZERO_BANNER_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (UncompletedUnansweredZeroBanner) -> Unit)(second as UncompletedUnansweredZeroBanner)
        }
        DEFERRED_ACTION_DOCTOR_TOP_RECOMMENDED_DORRANEX_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (AlraBexRecommendedDorranexItem) -> Unit)(second as AlraBexRecommendedDorranexItem)
        }
        DEFERRED_ACTION_ONE_POINT_DETAILS_PICKUP_LIST_SET_ON_CLICK_LISTENER -> {
            @Suppress("UNCHECKED_CAST")
            (first as (AlraBexRecommendedOnePointDetailItem) -> Unit)(
                second as AlraBexRecommendedOnePointDetailItem,
            )
        }
        else -> {
            // Kind 29 has no named branch and is handled here, as is any integer outside 0 to 28,
            // so every such value is cast as a LifestyleRecommendFeature callback and item.
            @Suppress("UNCHECKED_CAST")
            (first as (LifestyleRecommendFeature) -> Unit)(second as LifestyleRecommendFeature)
        }
    }
}
