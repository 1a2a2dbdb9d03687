/*
 * Implements a single one-argument callback whose integer id picks one of many unrelated
 * behaviours, with capture and handler carrying that behaviour's inputs. Most ids cast capture to
 * a Lifecycle and handler to a screen view model, call the lifecycle's a with the view model, and
 * return a wrapper object built from the same pair. Ids 1, 4, 22, 24 and 25 treat the argument as
 * an o_2 list scope and add header, item and list entries built from a UI state. Ids 6, 13 and 16
 * show or clear a full-screen video view and pick a window controller by API level. Id 10 opens a
 * writer profile.
 */
package com.m3.app.android.feature.lounge.termsofservice

import android.os.Build
import android.view.View
import androidx.compose.animation.core.E_2
import androidx.compose.foundation.lazy.o_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.core.view.w_2
import androidx.lifecycle.Lifecycle
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutFunction
import com.m3.app.android.feature.discover.top.DiscoverTopMapper
import com.m3.app.android.feature.lounge.top.mygroups.JoinedGroupContentType
import com.m3.app.android.feature.lounge.top.mygroups.JoinedGroupItem
import com.m3.app.android.feature.lounge.top.mygroups.JoinedGroupKey
import com.m3.app.android.feature.lounge.top.mygroups.ManagedGroupContentType
import com.m3.app.android.feature.lounge.top.mygroups.ManagedGroupItem
import com.m3.app.android.feature.lounge.top.mygroups.ManagedGroupKey
import com.m3.app.android.feature.lounge.top.mygroups.MyGroupsCategoryHeaderLambda
import com.m3.app.android.feature.lounge.top.mygroups.MyGroupsCategoryUiState
import com.m3.app.android.feature.lounge.top.mygroups.MyGroupsComposables
import com.m3.app.android.feature.m3tv.top.M3TvTopViewModel
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageViewModelImpl
import com.m3.app.android.feature.obrivio.top.ObrivioCountItem
import com.m3.app.android.feature.obrivio.top.ObrivioFooterItem
import com.m3.app.android.feature.obrivio.top.ObrivioListContentType
import com.m3.app.android.feature.obrivio.top.ObrivioListContentTypeItem
import com.m3.app.android.feature.obrivio.top.ObrivioListItemContent
import com.m3.app.android.feature.obrivio.top.ObrivioSummaryItem
import com.m3.app.android.feature.obrivio.top.ObrivioTop
import com.m3.app.android.feature.obrivio.top.ObrivioTopComposables
import com.m3.app.android.feature.elravel.detail.LifecycleObserverRemover
import com.m3.app.android.feature.elravel.detail.ElraVelArticleViewModel
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity
import com.m3.app.android.feature.elravel.detail.ElraVelDetailViewModel
import com.m3.app.android.feature.elravel.top.ElraVelTopViewModel
import com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity
import com.m3.app.android.feature.elvarex.top.ElvaRexTopViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageViewModelImpl
import com.m3.app.android.feature.news.detail.NewsDetailViewModelImpl
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivity
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailLifecycleDisposable
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepLifecycleDisposable
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpLifecycleDisposable
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaContentType
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaItemContent
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaItemContentType
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaItemKey
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityLifecycleDisposable
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionItemComposables
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureContentType
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureItemContent
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureItemContentType
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureItemKey
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopContentType
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopItemContent
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopSectionContent
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopSectionContentType
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel
import com.m3.app.android.feature.valvaro.searchresult.SearchResultViewModelImpl
import com.m3.app.android.feature.valvaro.testpremiumlp.LifecycleDisposable
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3LifecycleDisposable
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4LifecycleDisposable
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel
import elravel.FullScreenVideoBinding
import dorranex.MessageDetailBinding
import onepointdetail.OnePointDetailDetailRouter
import unnamed.LifecycleObserverAdapter

/**
 * Callback shared by several screens; [id] selects which behaviour runs.
 */
public class LoungeTermsOfServiceLambda(
  public val capture: Any?,
  public val id: Int,
  public val handler: Any?,
) : Function1<Any?, Any?> {
  /**
   * Every branch reads its inputs only through unchecked casts, so a capture or handler of the
   * wrong type for the chosen id ends in a ClassCastException. Lifecycle branches return the
   * wrapper they build, and every other branch returns Unit.
   */
  public override fun invoke(p1: Any?): Any? {
    // Ids 0 to 28 each have their own branch; any other value, including negatives and ids above
    // 28, falls to the else branch and is handled as the TestPremiumLpStep4 case.
    when (id) {
      0 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as LoungeTermsOfServiceViewModel
        // a is called on the lifecycle before the wrapper is built, and the wrapper gets the same
        // lifecycle and view model. Every other lifecycle branch below follows this order.
        lifecycle.a(viewModel)
        return LifecycleObserverDisposable(lifecycle, viewModel)
      }
      1 ->  {
        var p1 = p1
        // Branch 1 expects the argument to be an o_2; any other type fails the cast here before
        // any entry is added.
        p1 = p1 as o_2
        val uiState = capture as MyGroupsCategoryUiState
        // The category header is added first, whatever the lists or loading flag hold.
        p1.e("Header", "Header",
            ComposableLambdaImpl(-1388076428, MyGroupsCategoryHeaderLambda(uiState), true))
        val managedGroups = uiState.managedGroups
        val joinedGroups = uiState.joinedGroups
        // The empty entry needs all three conditions. With both lists empty and isLoading true,
        // the else path runs, yet neither block below adds anything, so only the header is
        // present.
        if (managedGroups.isEmpty() && joinedGroups.isEmpty() &&
            !uiState.isLoading) {
          p1.e("Empty", "Empty", MyGroupsComposables.emptyItem)
        } else {
          // handler is cast only on this path, so in the empty case its type is never checked.
          val openUrl = handler as Function1<Any?, Unit>
          if (managedGroups.isNotEmpty()) {
            p1.e("ManagedGroupHeader", "ManagedGroupHeader",
                MyGroupsComposables.managedGroupHeaderItem)
            // Managed groups use mapper ids 6 and 18, and joined groups use 7 and 19. Each key and
            // content-type object gets its mapper paired with the same list.
            val keyMapper = DiscoverTopMapper(6)
            val contentTypeMapper = SortShortcutFunction(18)
            // The entry count comes from managedGroups.size. Key, content type and item content
            // all wrap the same list, so they stay index-aligned.
            p1.b(
              managedGroups.size,
              ManagedGroupKey(keyMapper, managedGroups),
              ManagedGroupContentType(contentTypeMapper, managedGroups),
              ComposableLambdaImpl(-632812321, ManagedGroupItem(managedGroups, openUrl), true),
            )
          }
          // The managed section is checked first, so whenever both lists have items, the managed
          // header and items come before the joined ones.
          if (joinedGroups.isNotEmpty()) {
            p1.e("JoinedGroupHeader", "JoinedGroupHeader",
                MyGroupsComposables.joinedGroupHeaderItem)
            val keyMapper = DiscoverTopMapper(7)
            val contentTypeMapper = SortShortcutFunction(19)
            p1.b(
              joinedGroups.size,
              JoinedGroupKey(keyMapper, joinedGroups),
              JoinedGroupContentType(contentTypeMapper, joinedGroups),
              ComposableLambdaImpl(-632812321, JoinedGroupItem(joinedGroups, openUrl), true),
            )
          }
        }
        return Unit
      }
      2 ->  {
        // Here handler is cast before capture. If both are wrong, the view model cast reports the
        // error first.
        val viewModel = handler as M3TvTopViewModel
        val lifecycle = capture as Lifecycle
        lifecycle.a(viewModel)
        return LifecycleObserverAdapter(lifecycle, 16, viewModel)
      }
      3 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as ObrivioMessageViewModelImpl
        lifecycle.a(viewModel)
        // Branch 3 ends like branch 0 but returns an E_2 built with the lifecycle, the number 16
        // and the view model.
        return E_2(lifecycle, 16, viewModel)
      }
      4 ->  {
        var p1 = p1
        p1 = p1 as o_2
        val state = capture as ObrivioTop.UiState
        // The summary item is added for every state, before anything that depends on listItems.
        o_2.a(p1, null, ComposableLambdaImpl(1281201241, ObrivioSummaryItem(state), true), 3)
        // With no list items, only the count item follows the summary. The footer, the list and
        // the loading item are all skipped, and handler is never cast.
        if (state.listItems.isEmpty()) {
          o_2.a(p1, null, ComposableLambdaImpl(2118811678, ObrivioCountItem(state), true), 3)
        } else {
          val isRegisterAllVisible = state.isRegisterAllVisible
          val onEvent = handler as Function1<Any?, Unit>
          // When shown, the footer is added before the list items, so it precedes them.
          if (isRegisterAllVisible) {
            o_2.a(p1, null, ComposableLambdaImpl(-2103290041, ObrivioFooterItem(onEvent), true), 3)
          }
          val listItems = state.listItems
          // The list entries get null for the key argument. The content-type and item objects wrap
          // the same listItems together with onEvent.
          p1.b(
            listItems.size,
            null,
            ObrivioListContentTypeItem(ObrivioListContentType, listItems),
            ComposableLambdaImpl(-632812321, ObrivioListItemContent(listItems, onEvent), true),
          )
          // The loading item is added after the list, so it comes last, and only when the list is
          // non-empty.
          if (state.isLoadingVisible) {
            o_2.a(p1, null, ObrivioTopComposables.loadingItem, 3)
          }
        }
        return Unit
      }
      5 ->  {
        val viewModel = handler as ElraVelArticleViewModel
        val lifecycle = capture as Lifecycle
        lifecycle.a(viewModel)
        return E_2(lifecycle, 18, viewModel)
      }
      6 ->  {
        // A null view means the full-screen video is closing; a non-null view is the video content
        // to show.
        val view = p1 as View?
        val binding = capture as FullScreenVideoBinding
        val activity = handler as ElraVelDetailActivity
        val root = binding.root
        val videoContainer = binding.fullScreenVideoContainer
        if (view == null) {
          // 8 is View.GONE. The container is hidden before its children are removed.
          videoContainer.visibility = 8
          videoContainer.removeAllViews()
          val window = activity.window
          val keyboardController = w_2(root)
          // The controller class depends on the API level. For example, SDK 33 passes the 30 check
          // but fails the 35 check and gets W_2; SDK 25 fails every check and gets U_2.
          val sdk = Build.VERSION.SDK_INT
          // Insets controller implementation for the running API level
          (if (sdk >= 35) X_2(window, keyboardController)
              else if (sdk >= 30) W_2(window, keyboardController)
              else if (sdk >= 26) V(window, keyboardController)
              else U_2(window, keyboardController))
              .H(3)
        } else {
          // The view is added first, and the container becomes visible only afterwards, since 0 is
          // View.VISIBLE.
          videoContainer.addView(view)
          videoContainer.visibility = 0
          val window = activity.window
          val keyboardController = w_2(root)
          val sdk = Build.VERSION.SDK_INT
          val controller = if (sdk >= 35) {
            X_2(window, keyboardController)
          } else if (sdk >= 30) {
            W_2(window, keyboardController)
          } else if (sdk >= 26) {
            V(window, keyboardController)
          } else {
            U_2(window, keyboardController)
          }
          // z and then G are both called on the same controller built for this window and root.
          controller.z()
          controller.G()
        }
        return Unit
      }
      7 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as ElraVelDetailViewModel
        lifecycle.a(viewModel)
        return LifecycleObserverRemover(lifecycle, viewModel)
      }
      8 ->  {
        val viewModel = handler as ElraVelTopViewModel
        val lifecycle = capture as Lifecycle
        lifecycle.a(viewModel)
        return E_2(lifecycle, 19, viewModel)
      }
      9 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as ElvaRexArticleViewModel
        lifecycle.a(viewModel)
        return E_2(lifecycle, 20, viewModel)
      }
      10 ->  {
        var p1 = p1
        p1 = p1 as ElvaRexWriterId
        // The navigator comes from the activity held in capture, while the context comes from the
        // ComposeView held in handler.
        val elvaRexNavigator = (capture as ElvaRexDetailActivity).elvaRexNavigator
        val context = (handler as ComposeView).context
        // The writer id is wrapped in a one-element list and passed with index 0, so that element
        // is the one selected.
        elvaRexNavigator.navigateToWriterProfile(context, listOf(p1), 0,
            LauncherId.MEMBERS_MEDIA_DETAIL)
        return Unit
      }
      11 ->  {
        val viewModel = handler as ElvaRexTopViewModel
        val lifecycle = capture as Lifecycle
        lifecycle.a(viewModel)
        return E_2(lifecycle, 21, viewModel)
      }
      12 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as ElvaRexWriterProfileViewModel
        lifecycle.a(viewModel)
        return LifecycleObserverAdapter(lifecycle, 19, viewModel)
      }
      13 ->  {
        var p1 = p1
        p1 = p1 as View?
        val binding = capture as MessageDetailBinding
        val activity = handler as DorranexMessageDetailActivity
        val root = binding.root
        val videoContainer = binding.fullScreenVideoContainer
        // Unlike branch 6, this branch does not change visibility while adding or removing. It
        // sets visibility once at the end.
        if (p1 == null) {
          videoContainer.removeAllViews()
          val window = activity.window
          val keyboardController = w_2(root)
          val sdk = Build.VERSION.SDK_INT
          (if (sdk >= 35) X_2(window, keyboardController)
              else if (sdk >= 30) W_2(window, keyboardController)
              else if (sdk >= 26) V(window, keyboardController)
              else U_2(window, keyboardController))
              .H(3)
        } else {
          videoContainer.addView(p1)
          val window = activity.window
          val keyboardController = w_2(root)
          val sdk = Build.VERSION.SDK_INT
          val controller = if (sdk >= 35) {
            X_2(window, keyboardController)
          } else if (sdk >= 30) {
            W_2(window, keyboardController)
          } else if (sdk >= 26) {
            V(window, keyboardController)
          } else {
            U_2(window, keyboardController)
          }
          controller.z()
          controller.G()
        }
        // A non-null view gives 0 (View.VISIBLE) and null gives 8 (View.GONE). This runs after the
        // controller calls on both paths.
        videoContainer.visibility = if (p1 != null) 0 else 8
        return Unit
      }
      14 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as DorranexMessageViewModelImpl
        lifecycle.a(viewModel)
        return LifecycleObserverAdapter(lifecycle, 21, viewModel)
      }
      15 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as NewsDetailViewModelImpl
        lifecycle.a(viewModel)
        return E_2(lifecycle, 24, viewModel)
      }
      16 ->  {
        var p1 = p1
        p1 = p1 as View?
        val binding = capture as OnePointDetailDetailRouter
        val activity = handler as OnePointDetailDetailActivity
        val root = binding.root
        val videoContainer = binding.fullScreenVideoContainer
        if (p1 == null) {
          videoContainer.removeAllViews()
          val window = activity.window
          val keyboardController = w_2(root)
          val sdk = Build.VERSION.SDK_INT
          (if (sdk >= 35) X_2(window, keyboardController)
              else if (sdk >= 30) W_2(window, keyboardController)
              else if (sdk >= 26) V(window, keyboardController)
              else U_2(window, keyboardController))
              .H(3)
        } else {
          videoContainer.addView(p1)
          val window = activity.window
          val keyboardController = w_2(root)
          val sdk = Build.VERSION.SDK_INT
          val controller = if (sdk >= 35) {
            X_2(window, keyboardController)
          } else if (sdk >= 30) {
            W_2(window, keyboardController)
          } else if (sdk >= 26) {
            V(window, keyboardController)
          } else {
            U_2(window, keyboardController)
          }
          controller.z()
          controller.G()
        }
        // Visibility is set last on both paths, as in branch 13: 0 when a view was added, 8 after
        // clearing.
        videoContainer.visibility = if (p1 != null) 0 else 8
        return Unit
      }
      17 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as OnePointDetailViewModel
        lifecycle.a(viewModel)
        return E_2(lifecycle, 26, viewModel)
      }
      18 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as OnePointDetailDetailViewModel
        lifecycle.a(viewModel)
        return OnePointDetailDetailLifecycleDisposable(lifecycle, viewModel)
      }
      19 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as OnePointDetailTopViewModel
        lifecycle.a(viewModel)
        return E_2(lifecycle, 27, viewModel)
      }
      20 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as PremiumLpFirstStepViewModel
        lifecycle.a(viewModel)
        return PremiumLpFirstStepLifecycleDisposable(lifecycle, viewModel)
      }
      21 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as PremiumLpViewModel
        lifecycle.a(viewModel)
        return PremiumLpLifecycleDisposable(lifecycle, viewModel)
      }
      22 ->  {
        var p1 = p1
        p1 = p1 as o_2
        val state = capture as SearchConditionAreaViewModel.UiState
        // The area list uses mapper id 19, and the prefecture list in branch 24 uses 21. The list
        // is the only entry added here, with no header.
        val keyMapper = DiscoverTopMapper(19)
        val areas = state.areas
        // Key, content type and item content each wrap the same areas list. handler is cast to the
        // click callback inside the item-content argument.
        p1.b(
          areas.size,
          SearchConditionAreaItemKey(keyMapper, areas),
          SearchConditionAreaItemContentType(SearchConditionAreaContentType, areas),
          ComposableLambdaImpl(-632812321,
              SearchConditionAreaItemContent(areas, handler as Function1<Any?, Unit>), true),
        )
        return Unit
      }
      23 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as SearchConditionCityViewModel
        lifecycle.a(viewModel)
        return SearchConditionCityLifecycleDisposable(lifecycle, viewModel)
      }
      24 ->  {
        var p1 = p1
        p1 = p1 as o_2
        // Prefectures are laid out like areas in branch 22: one keyed list, with handler passed
        // into the item content as the callback.
        val state = capture as SearchConditionPrefectureViewModel.UiState
        val keyMapper = DiscoverTopMapper(21)
        val prefectures = state.prefectures
        p1.b(
          prefectures.size,
          SearchConditionPrefectureItemKey(keyMapper, prefectures),
          SearchConditionPrefectureItemContentType(SearchConditionPrefectureContentType,
              prefectures),
          ComposableLambdaImpl(-632812321,
              SearchConditionPrefectureItemContent(prefectures,
                  handler as Function1<Any?, Unit>), true),
        )
        return Unit
      }
      25 ->  {
        var p1 = p1
        p1 = p1 as o_2
        // The fixed item from SearchConditionItemComposables is added before anything that reads
        // the state, so it stays first.
        o_2.a(p1, null, SearchConditionItemComposables.itemLambda, 3)
        val state = capture as SearchConditionViewModel.UiState
        val onEvent = handler as Function1<Any?, Unit>
        // The top item wraps both state and onEvent. It is added before the section list, so it
        // sits between the fixed item and the sections.
        o_2.a(p1, null,
            ComposableLambdaImpl(-1169474008, SearchConditionTopItemContent(state, onEvent), true), 3)
        val sections = state.sections
        // Sections have no key function, so they are keyed by position like the Obrivio list.
        p1.b(
          sections.size,
          null,
          SearchConditionTopSectionContentType(SearchConditionTopContentType, sections),
          ComposableLambdaImpl(-632812321, SearchConditionTopSectionContent(sections, onEvent),
              true),
        )
        return Unit
      }
      26 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as SearchResultViewModelImpl
        lifecycle.a(viewModel)
        return E_2(lifecycle, 28, viewModel)
      }
      27 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as TestPremiumLpViewModel
        lifecycle.a(viewModel)
        return LifecycleDisposable(lifecycle, viewModel)
      }
      28 ->  {
        val lifecycle = capture as Lifecycle
        val viewModel = handler as TestPremiumLpStep3ViewModel
        lifecycle.a(viewModel)
        return TestPremiumLpStep3LifecycleDisposable(lifecycle, viewModel)
      }
      else ->  {
        // This fallback also receives any id outside 0 to 28. With a mismatched capture or
        // handler, it fails at these casts.
        val lifecycle = capture as Lifecycle
        val viewModel = handler as TestPremiumLpStep4ViewModel
        lifecycle.a(viewModel)
        // Like the other lifecycle branches, this one returns a wrapper holding the same lifecycle
        // and view model passed to a.
        return TestPremiumLpStep4LifecycleDisposable(lifecycle, viewModel)
      }
    }
  }
}
