/*
 * Turns a few captured values into one of several behaviours, picked by an integer kind, and runs
 * it when invoked with a single argument. Kinds 0 and 1 call a view-model factory passed in as the
 * argument. Kinds 2, 3, 5, 6 and 7 add header, empty, data and loading rows to a LazyListScope,
 * and kind 4 registers a lifecycle observer inside a DisposableEffect. Any other kind, including
 * the 8 set by the secondary constructor, reads a finished HttpURLConnection into a response
 * object. Every branch casts the argument and the captured values to the types it expects, so the
 * kind must match what was captured.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import U9.D_2
import U9.E_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.X_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.lifecycle.Lifecycle
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.user.User
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageViewModelImpl
import com.m3.app.android.feature.dorranex.top.DorranexTopComposables
import com.m3.app.android.feature.dorranex.top.DorranexTopContract
import com.m3.app.android.feature.dorranex.top.`DorranexTopScreenKt$EmptyItem`
import com.m3.app.android.feature.dorranex.top.`DorranexTopScreenKt$FilterButtonItem`
import com.m3.app.android.feature.dorranex.top.`DorranexTopScreenKt$HeaderItem`
import com.m3.app.android.feature.dorranex.top.`DorranexTopScreenKt$DorranexList$lambda$39$lambda$38$lambda$37$$inlined$items$default$1`
import com.m3.app.android.feature.dorranex.top.`DorranexTopScreenKt$DorranexList$lambda$39$lambda$38$lambda$37$$inlined$items$default$3`
import com.m3.app.android.feature.dorranex.top.`DorranexTopScreenKt$DorranexList$lambda$39$lambda$38$lambda$37$$inlined$items$default$4`
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel
import com.m3.app.android.feature.onepointdetail.top.`OnePointDetailTopScreenKt$EmptyItem`
import com.m3.app.android.feature.onepointdetail.top.`OnePointDetailTopScreenKt$HeaderItem`
import com.m3.app.android.feature.onepointdetail.top.`OnePointDetailTopScreenKt$OnePointDetailList$lambda$24$lambda$23$lambda$22$$inlined$items$default$1`
import com.m3.app.android.feature.onepointdetail.top.`OnePointDetailTopScreenKt$OnePointDetailList$lambda$24$lambda$23$lambda$22$$inlined$items$default$3`
import com.m3.app.android.feature.onepointdetail.top.`OnePointDetailTopScreenKt$OnePointDetailList$lambda$24$lambda$23$lambda$22$$inlined$items$default$4`
import com.m3.app.android.feature.onepointdetail.top.TopComposables
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpEventAdapter
import com.m3.app.android.feature.valvaro.testpremiumlp.ConfigSettingsInit
import com.m3.app.android.feature.pharmacisttop.section.PharmacistDailyNewsTop10Section
import com.m3.app.android.feature.pharmacisttop.section.ResumeSyncObserver
import com.m3.app.android.feature.cytevan.top.common.PrizeListKt
import com.m3.app.android.feature.cytevan.top.prizelistcategory.ListItemKeyMapper
import com.m3.app.android.feature.cytevan.top.topcategory.M3PointStatusItem
import com.m3.app.android.feature.cytevan.top.topcategory.PickupPrizesToPrizeListItem
import com.m3.app.android.feature.cytevan.top.topcategory.CyteVanTopUserItem
import com.m3.app.android.feature.cytevan.top.topcategory.TopCategoryComposables
import com.m3.app.android.feature.cytevan.top.topcategory.`TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$1`
import com.m3.app.android.feature.cytevan.top.topcategory.`TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$2`
import com.m3.app.android.feature.cytevan.top.topcategory.`TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$3`
import com.m3.app.android.feature.cytevan.top.topcategory.`TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$4`
import com.m3.app.android.feature.quiz.top.past.`PastCategoryContentKt$PastCategoryContent$lambda$19$lambda$18$$inlined$items$1`
import com.m3.app.android.feature.quiz.top.past.`PastCategoryContentKt$PastCategoryContent$lambda$19$lambda$18$$inlined$items$2`
import com.m3.app.android.feature.quiz.top.past.`PastCategoryContentKt$PastCategoryContent$lambda$19$lambda$18$$inlined$items$3`
import com.m3.app.android.feature.quiz.top.past.PastCategoryLambdas
import com.m3.app.android.feature.quiz.top.past.PastCategoryTitleItem
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel
import com.m3.app.android.feature.quiz.top.past.PastOrderListItem
import com.m3.app.android.feature.select.top.`SelectTopScreenKt$CategoryHeaderItem`
import com.m3.app.android.feature.select.top.`SelectTopScreenKt$EmptyItem`
import com.m3.app.android.feature.select.top.`SelectTopScreenKt$SelectList$lambda$22$lambda$21$lambda$20$$inlined$items$1`
import com.m3.app.android.feature.select.top.`SelectTopScreenKt$SelectList$lambda$22$lambda$21$lambda$20$$inlined$items$2`
import com.m3.app.android.feature.select.top.`SelectTopScreenKt$SelectList$lambda$22$lambda$21$lambda$20$$inlined$items$3`
import com.m3.app.android.feature.select.top.SelectTopViewModel
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.collections.s_2
import kotlin.coroutines.CoroutineContext
import cytevan.CyteVanStatus

/**
 * Single function object whose behaviour is chosen by [kind]; the captured values
 * [first], [second] and [third] are interpreted per kind.
 */
@Suppress("UNCHECKED_CAST")
class MessageDetailParamsFactory(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val kind: Int,
) : (Any?) -> Any? {

  /**
   * Stores the call context as first, the request as second and the request time as third, with
   * kind 8, so invoke takes its fallback branch; the source argument is not stored.
   */
  constructor(
    callContext: CoroutineContext,
    request: S9.d_2,
    source: W9.e_2,
    requestTime: ba.a_2,
  ) : this(callContext, request, requestTime, 8)

  /**
   * Returns a view model for kinds 0 and 1, the effect result for kind 4, Unit for the
   * list-building kinds, and a response object for every other kind; a captured value or argument
   * of the wrong type throws ClassCastException at its cast.
   */
  override fun invoke(input: Any?): Any? {
    when (kind) {
      0 -> {
        // The factory arrives as the invoke argument while the parameters it needs were captured
        // earlier, so one instance can be handed to code that only supplies the factory.
        val factory = input as ObrivioMessageViewModelImpl.Factory
        val projectPerformanceParameter = second as ProjectPerformanceParameter
        val obrivioCategoryId = third as ObrivioCategoryId
        return factory.create(first as ObrivioDetailParameter, projectPerformanceParameter, obrivioCategoryId)
      }
      1 -> {
        val factory = input as DorranexMessageViewModelImpl.Factory
        val projectPerformanceParameter = second as ProjectPerformanceParameter
        val dorranexCategoryId = third as DorranexCategoryId
        return factory.create(first as DorranexMessageDetailParameter, projectPerformanceParameter, dorranexCategoryId)
      }
      // Row order is header, then either one empty row or an optional filter button, the data rows
      // and an optional loading row.
      2 -> {
        val scope = input as LazyListScope
        val uiState = first as DorranexTopContract.UiState
        val headerItem = `DorranexTopScreenKt$HeaderItem`(uiState)
        scope.item(
          content = ComposableLambdaImpl(-354172662, true, headerItem) as (@Composable LazyItemScope.() -> Unit),
        )
        // With no items only the empty row follows the header, so neither the filter button nor
        // the loading row can appear.
        if (uiState.items.isEmpty()) {
          val emptyItem = `DorranexTopScreenKt$EmptyItem`(uiState)
          scope.item(
            content = ComposableLambdaImpl(483437775, true, emptyItem) as (@Composable LazyItemScope.() -> Unit),
          )
        } else {
          // The filter button sits between the header and the first data row, and only when the
          // list has items.
          val isFilterButtonVisible = uiState.isFilterButtonVisible
          val onEvent = second as (Any?) -> Unit
          if (isFilterButtonVisible) {
            val filterButtonItem = `DorranexTopScreenKt$FilterButtonItem`(onEvent)
            scope.item(
              content = ComposableLambdaImpl(556303352, true, filterButtonItem) as (@Composable LazyItemScope.() -> Unit),
            )
          }
          val contentType = `DorranexTopScreenKt$DorranexList$lambda$39$lambda$38$lambda$37$$inlined$items$default$1`.INSTANCE
          val items = uiState.items
          val size = items.size
          // Content types are looked up per index through the shared content-type selector, so
          // rows of the same type can reuse each other's compositions.
          val contentTypeByIndex = `DorranexTopScreenKt$DorranexList$lambda$39$lambda$38$lambda$37$$inlined$items$default$3`(contentType, items)
          val state = third as X_2
          val itemContent = `DorranexTopScreenKt$DorranexList$lambda$39$lambda$38$lambda$37$$inlined$items$default$4`(items, onEvent, state)
          // The key argument is null, so LazyColumn keys these rows by position, and their state
          // follows the index rather than the item when the list changes.
          scope.items(
            size,
            null,
            contentTypeByIndex,
            ComposableLambdaImpl(-632812321, true, itemContent) as (@Composable LazyItemScope.(Int) -> Unit),
          )
          // The loading row is appended after the last data row; e.g. with 20 items and
          // isLoadingMore true, 22 rows follow the header and filter button.
          if (uiState.isLoadingMore) {
            scope.item(content = DorranexTopComposables.loadingItem)
          }
        }
        return Unit
      }
      // Same layout as kind 2 without a filter button, and the third value is cast to a0_2 instead
      // of X_2 before the item rows receive it.
      3 -> {
        val scope = input as LazyListScope
        val uiState = first as OnePointDetailTopViewModel.UiState
        val headerItem = `OnePointDetailTopScreenKt$HeaderItem`(uiState)
        scope.item(
          content = ComposableLambdaImpl(-439904722, true, headerItem) as (@Composable LazyItemScope.() -> Unit),
        )
        if (uiState.items.isEmpty()) {
          val emptyItem = `OnePointDetailTopScreenKt$EmptyItem`(uiState)
          scope.item(
            content = ComposableLambdaImpl(318404425, true, emptyItem) as (@Composable LazyItemScope.() -> Unit),
          )
        } else {
          val contentType = `OnePointDetailTopScreenKt$OnePointDetailList$lambda$24$lambda$23$lambda$22$$inlined$items$default$1`.INSTANCE
          val items = uiState.items
          val size = items.size
          val contentTypeByIndex = `OnePointDetailTopScreenKt$OnePointDetailList$lambda$24$lambda$23$lambda$22$$inlined$items$default$3`(contentType, items)
          val onEvent = second as (Any?) -> Unit
          val state = third as a0_2
          val itemContent = `OnePointDetailTopScreenKt$OnePointDetailList$lambda$24$lambda$23$lambda$22$$inlined$items$default$4`(items, onEvent, state)
          // Rows again use position-based keys because null is passed for the key selector.
          scope.items(
            size,
            null,
            contentTypeByIndex,
            ComposableLambdaImpl(-632812321, true, itemContent) as (@Composable LazyItemScope.(Int) -> Unit),
          )
          if (uiState.isLoadingMore) {
            scope.item(content = TopComposables.loadingItem)
          }
        }
        return Unit
      }
      // Registers an observer built from the captured section and state on the lifecycle, and
      // returns the result Compose calls when the effect leaves composition or its keys change.
      4 -> {
        // The scope is only cast to check its type and is not used further.
        input as DisposableEffectScope
        val section = second as PharmacistDailyNewsTop10Section
        val state = third as a0_2
        val observer = ResumeSyncObserver(section, state, 0)
        val lifecycle = first as Lifecycle
        // The observer is added before the result is built, so it is live during the whole time
        // the effect stays in composition.
        lifecycle.addObserver(observer)
        // The returned object gets the same lifecycle and observer instances so it can act on them
        // at disposal.
        return unnamed.DisposeAction(lifecycle, 26, observer)
      }
      // Every row here has a fixed string key, and LazyColumn rejects duplicate keys, so these
      // strings must stay distinct from each other and from the keys the prize list produces.
      5 -> {
        val scope = input as LazyListScope
        val user = second as User
        val cyteVanStatus = first as CyteVanStatus
        val onEvent = third as (Any?) -> Unit
        val userItem = CyteVanTopUserItem(user, cyteVanStatus, onEvent)
        scope.item(
          key = "statusUpActionPointStatus",
          content = ComposableLambdaImpl(-645758422, true, userItem) as (@Composable LazyItemScope.() -> Unit),
        )
        val m3PointStatusItem = M3PointStatusItem(cyteVanStatus, onEvent)
        scope.item(
          key = "m3PointStatus",
          content = ComposableLambdaImpl(-5264580, true, m3PointStatusItem) as (@Composable LazyItemScope.() -> Unit),
        )
        val accumulateActions = cyteVanStatus.accumulateActions
        // The header shows while the actions are still null and when there are some, and is hidden
        // only for a loaded but empty list; e.g. null shows it, an empty list hides it, three
        // actions show it.
        if (accumulateActions == null || accumulateActions.isNotEmpty()) {
          scope.item(
            key = "accumulateActionPointHeader",
            content = TopCategoryComposables.accumulateActionPointHeader,
          )
        }
        // A loaded list gives one keyed row per action, even when empty (zero rows); null gives
        // two placeholder rows instead.
        val actions = cyteVanStatus.accumulateActions
        if (actions != null) {
          // The key for each action row comes from this selector, so row state follows the action
          // when the list reorders.
          val keySelector = ConfigSettingsInit(10)
          val contentType = `TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$1`.INSTANCE
          val size = actions.size
          val keyByIndex = `TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$2`(keySelector, actions)
          val contentTypeByIndex = `TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$3`(contentType, actions)
          val itemContent = `TopCategoryKt$accumulateActionSection$lambda$6$$inlined$items$default$4`(actions, onEvent)
          scope.items(
            size,
            keyByIndex,
            contentTypeByIndex,
            ComposableLambdaImpl(-632812321, true, itemContent) as (@Composable LazyItemScope.(Int) -> Unit),
          )
        } else {
          // Placeholder rows while the actions are not loaded yet
          scope.items(
            count = 2,
            key = ListItemKeyMapper(1),
            itemContent = TopCategoryComposables.accumulateActionPlaceholder,
          )
        }
        val pickupPrizes = cyteVanStatus.pickupPrizes
        // Same header rule as for actions: shown for null or a non-empty list, hidden for an empty
        // one.
        if (pickupPrizes == null || pickupPrizes.isNotEmpty()) {
          scope.item(
            key = "pickupPrizesHeader",
            content = TopCategoryComposables.pickupPrizesHeader,
          )
        }
        // Loaded prizes go through the shared prize-list builder with a key selector and an event
        // adapter wrapping onEvent; null gives placeholder rows under a fixed key prefix.
        if (pickupPrizes != null) {
          PrizeListKt.prizeList(scope, pickupPrizes, ConfigSettingsInit(11), PremiumLpEventAdapter(17, onEvent))
        } else {
          PrizeListKt.prizeListPlaceholder(scope, "pickupPrizes:placeholder")
        }
        val toPrizeListItem = PickupPrizesToPrizeListItem(onEvent)
        // The link row to the full prize list is added after the prizes in every case, including
        // while they are still loading.
        scope.item(
          key = "pickupPrizesToPrizeList",
          content = ComposableLambdaImpl(1053018671, true, toPrizeListItem) as (@Composable LazyItemScope.() -> Unit),
        )
        return Unit
      }
      // Title rows come first, then either one empty row or the data rows with an optional loading
      // row after them.
      6 -> {
        val scope = input as LazyListScope
        val uiState = first as PastCategoryViewModel.UiState
        val title = uiState.title
        val onEvent = second as (Any?) -> Unit
        // Both title rows need a non-null title; without one the list starts directly with the
        // items or the empty row.
        if (title != null) {
          val headerControl = PastOrderListItem(uiState, onEvent)
          scope.item(
            "headerControl",
            "headerControl",
            ComposableLambdaImpl(-222919379, true, headerControl) as (@Composable LazyItemScope.() -> Unit),
          )
          val categoryHeader = PastCategoryTitleItem(uiState)
          scope.item(
            "categoryHeader",
            "categoryHeader",
            ComposableLambdaImpl(-721746154, true, categoryHeader) as (@Composable LazyItemScope.() -> Unit),
          )
        }
        val items = uiState.items
        // The empty row needs both no items and no load in progress; e.g. while the first load
        // runs, items is empty and isLoading is true, so the else branch adds zero data rows and,
        // if isLoadingMore is set, only the loading row.
        if (items.isEmpty() && !uiState.isLoading) {
          scope.item("emptyItem", "emptyItem", PastCategoryLambdas.emptyItem)
        } else {
          // Separate selectors give a stable key and a content type per item, so rows keep their
          // state across reorders and reuse compositions of the same type.
          val keySelector = ConfigSettingsInit(14)
          val contentTypeSelector = ListItemKeyMapper(2)
          val size = items.size
          val keyByIndex = `PastCategoryContentKt$PastCategoryContent$lambda$19$lambda$18$$inlined$items$1`(keySelector, items)
          val contentTypeByIndex = `PastCategoryContentKt$PastCategoryContent$lambda$19$lambda$18$$inlined$items$2`(contentTypeSelector, items)
          val state = third as X_2
          val itemContent = `PastCategoryContentKt$PastCategoryContent$lambda$19$lambda$18$$inlined$items$3`(items, onEvent, state)
          scope.items(
            size,
            keyByIndex,
            contentTypeByIndex,
            ComposableLambdaImpl(-632812321, true, itemContent) as (@Composable LazyItemScope.(Int) -> Unit),
          )
          // The extra loading row comes after the last data row and only in the non-empty path or
          // during a load.
          if (uiState.isLoadingMore) {
            scope.item(
              "additionalLoadingIndicator",
              "additionalLoadingIndicator",
              PastCategoryLambdas.additionalLoadingIndicator,
            )
          }
        }
        return Unit
      }
      // Category header first, then either the empty row or keyed data rows; unlike kind 6 there
      // is no loading row at all.
      7 -> {
        val scope = input as LazyListScope
        val uiState = first as SelectTopViewModel.UiState
        val categoryHeader = `SelectTopScreenKt$CategoryHeaderItem`(uiState)
        scope.item(
          "categoryHeader",
          "categoryHeader",
          ComposableLambdaImpl(-1566906417, true, categoryHeader) as (@Composable LazyItemScope.() -> Unit),
        )
        // Emptiness is judged by the item list alone, so the empty row also shows during any load
        // while the list is empty.
        if (uiState.items.isEmpty()) {
          val emptyItem = `SelectTopScreenKt$EmptyItem`(uiState)
          scope.item(
            "emptyItem",
            "emptyItem",
            ComposableLambdaImpl(-2074367510, true, emptyItem) as (@Composable LazyItemScope.() -> Unit),
          )
        } else {
          // Keys and content types come from dedicated selectors applied to each item, as in kind
          // 6.
          val keySelector = ConfigSettingsInit(16)
          val contentTypeSelector = ListItemKeyMapper(4)
          val items = uiState.items
          val size = items.size
          val keyByIndex = `SelectTopScreenKt$SelectList$lambda$22$lambda$21$lambda$20$$inlined$items$1`(keySelector, items)
          val contentTypeByIndex = `SelectTopScreenKt$SelectList$lambda$22$lambda$21$lambda$20$$inlined$items$2`(contentTypeSelector, items)
          val onEvent = second as (Any?) -> Unit
          val state = third as X_2
          val itemContent = `SelectTopScreenKt$SelectList$lambda$22$lambda$21$lambda$20$$inlined$items$3`(items, onEvent, state)
          scope.items(
            size,
            keyByIndex,
            contentTypeByIndex,
            ComposableLambdaImpl(-632812321, true, itemContent) as (@Composable LazyItemScope.(Int) -> Unit),
          )
        }
        // Returns Unit like the other list builders, because the rows are added to the scope as a
        // side effect.
        return Unit
      }
      else -> {
        // Builds the response data from a finished HttpURLConnection
        val connection = input as HttpURLConnection
        // Reading the response code first makes the connection finish the request and parse the
        // status line if it has not done so yet.
        val responseCode = connection.responseCode
        val responseMessage = connection.responseMessage
        // A server-sent reason phrase is kept as given; without one the code is looked up in a
        // table keyed by number, and an unlisted code gets the text "Unknown Status Code".
        val status = if (responseMessage != null) {
          E_2(responseCode, responseMessage)
        } else {
          E_2.C.get(responseCode) as E_2? ?: E_2(responseCode, "Unknown Status Code")
        }
        val callContext = first as CoroutineContext
        // When the code is one of the two listed status values, no stream is opened and the
        // content is the same fixed value used when no stream exists.
        val content: Any = if (s_2.i(E_2.y.c, E_2.e.c).contains(responseCode)) {
          io.ktor.utils.io.a_2.a_3.b
        } else {
          // HttpURLConnection throws IOException from getInputStream for error statuses, so the
          // body is then read from the error stream; either stream may be null, which also yields
          // the fixed content.
          val stream: BufferedInputStream? = try {
            connection.inputStream?.buffered()
          } catch (cause: IOException) {
            connection.errorStream?.buffered()
          }
          // A stream found here is wrapped and bound to the call context, so reading it runs under
          // that context.
          if (stream != null) {
            val pool: ga.b_2 = Z9.a_2.a
            val source = Pa.b_2(stream)
            io.ktor.utils.io.jvm.javaio.b_2(source, callContext)
          } else {
            io.ktor.utils.io.a_2.a_3.b
          }
        }
        // HttpURLConnection lists the status line under a null key; it becomes an empty string and
        // the blank-key filter drops it. Names are lowercased, and when two names differ only in
        // case, mapKeys keeps the later entry's values.
        val headerFields = connection.headerFields
          .mapKeys { it.key?.lowercase(Locale.getDefault()) ?: "" }
          .filter { it.key.isNotBlank() }
        val version = D_2.d
        val headers = U9.u_2(headerFields, 0)
        // A non-null lookup result on the captured request supplies the body through its a() call;
        // otherwise the body is the content read above.
        val adapter = (second as S9.d_2).f.e(S9.e_2.a) as S9.j_2?
        val body = adapter?.a() ?: content
        val requestTime = third as ba.a_2
        // The status, the request time captured at construction, the headers, the version, the
        // body and the call context are combined into the returned object.
        return S9.g_2(status, requestTime, headers, version, body, callContext)
      }
    }
  }
}
