/*
 * Shows Covid19 categories inside the customizable service screen and wires filtering, refresh and
 * tracking for them. When the view is created, two collectors start: category lists go to
 * CategoryItemsObserver, and refresh signals go to RefreshDoneObserver, which stops the spinner
 * that refresh() turned on. Selecting a category clears the filter and hides the keyboard.
 * onCategorySelected then shows or hides the filter box from the category's placeholder extra and
 * routes typing and editor actions to the current category fragment. Clicks on article headers are
 * tracked and open the article.
 */
package com.m3.app.android.app.covid19

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import action.Covid19ActionCreator

import androidx.lifecycle.lifecycleScope

import base.CategoryItemFragment

import com.google.common.base.Optional
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.m3.app.android.R
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.covid19.Covid19ArticleHeader
import com.m3.app.android.domain.covid19.Covid19Item
import com.m3.app.android.domain.covid19.Covid19Store
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent

import customize.CustomizeCategoryFragment
import customize.CustomizeItemListFragment
import customize.CustomizeServiceFragment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Collections

import service.Covid19Service

import tracking.EopUserTracker

import util.AutoDisposeUtil

open class Covid19ServiceFragment : CustomizeServiceFragment() {
    lateinit var covid19Service: Covid19Service
    lateinit var eopUserTracker: EopUserTracker
    lateinit var covid19ActionCreator: Covid19ActionCreator
    lateinit var covid19Store: Covid19Store

    override val categoryItemClass: Class<Covid19Item>
        get() = Covid19Item::class.java

    override val eopPageName: String
        get() = "m3comapp_29_0"

    override val campaignFeatureDisplaySite: Optional<CustomizeArea.DisplaySite>
        get() = Optional.absent()

    override val bottomNativeDisplaySite: Optional<CustomizeArea.DisplaySite>
        get() = Optional.of(CustomizeArea.DisplaySite.Nonprofit)

    /**
     * Does nothing when the fragment has no activity or no view has focus; the focused view's
     * window token is what the input method needs to close the keyboard.
     */
    fun hideKeyboard() {
        val window = activity ?: return
        window.currentFocus?.let { view ->
            window.getSystemService(Context.INPUT_METHOD_SERVICE)
                ?.let { it as? InputMethodManager }
                ?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Drops pending state on this fragment and on the current child fragment, then hides the
     * keyboard.
     */
    override fun clearPendingState() {
        hasPendingState = false
        pendingState = Collections.emptyMap()
        currentFragment?.hasPendingState = false

        hideKeyboard()
    }

    override fun selectCategory(
        category: Category,
        index: Int,
        isPreferred: Boolean,
        it: Optional<*>
    ): Boolean {
        hideKeyboard()
        // Emptying the box before super switches category keeps the old filter text from staying
        // on screen for the new category.
        filterBar.filterEditText?.text?.clear()
        return super.selectCategory(category, index, isPreferred, it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collectors run in the view lifecycle's scope, so they are cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            covid19Store.categories.collect(CategoryItemsObserver(this@Covid19ServiceFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            covid19Store.refreshTrigger.collect(RefreshDoneObserver(this@Covid19ServiceFragment))
        }
    }

    override fun onShown() {
        super.onShown()
        eopUserTracker.track(EopEvent.PAGE_VIEW, eopPageName, "covid19_top")
    }

    override fun onCategorySelected(category: Category, isPreferred: Boolean) {
        // Only preferred selections are tracked, with the category id in the label; for example,
        // id 3 gives controller_covid19_3.
        if (isPreferred) {
            eopUserTracker.track(EopEvent.TAP, eopPageName, "controller_covid19_${category.id}")
        }
        val filterEditText = filterBar.filterEditText ?: return
        val fragment = currentFragment as? CustomizeCategoryFragment ?: return
        // プレースホルダテキストがnullの場合、非表示とする
        val placeholderName = fragment.category.getExtra("filterPlaceholder")
        if ((placeholderName.orNull() as String?) == null) {
            filterEditText.visibility = View.GONE
            return
        }

        filterEditText.hint = fragment.category.getExtra("filterPlaceholder").orNull() as String?
        filterEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter, 0, 0, 0)
        filterEditText.compoundDrawablePadding = 9
        filterEditText.visibility = View.VISIBLE

        // textChanges also emits the current text on subscribe, so filter runs at once with
        // whatever is already typed, then again on every edit.
        filterEditText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString() }
            .`as`(AutoDisposeUtil.disposeOnDestroy(fragment))
            .subscribe { fragment.filter(it) }

        // Any editor action, such as the keyboard's search key, triggers search on the category
        // fragment.
        filterEditText.editorActions()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtil.disposeOnDestroy(fragment))
            .subscribe { fragment.search() }
    }

    /**
     * Always returns true at once, not after loading finishes. When a reload is needed, it turns
     * on the spinner, resets the loader and asks the action creator to update all categories;
     * RefreshDoneObserver turns the spinner off when refreshTrigger emits.
     */
    override fun refresh(): Single<Boolean> {
        if (!needToReload) {
            return Single.just(true)
        }

        swipeRefreshLayout.isRefreshing = true
        itemLoader.reset()

        covid19ActionCreator.updateAllCategories()

        return Single.just(true)
    }

    /**
     * Packs the category, item class and page name as arguments for a list fragment typed to
     * Covid19Item.
     */
    override fun createCategoryFragment(category: Category): CategoryItemFragment {
        val args = Bundle()
        args.putSerializable("category", category)
        args.putSerializable("m3ItemClass", categoryItemClass)
        args.putString("eopPageName", eopPageName)

        val fragment = CustomizeItemListFragment<Covid19Item>()
        fragment.arguments = args
        return fragment
    }

    override fun onItemClicked(position: Int, category: Category, clickedItem: CategoryItem) {
        clickedItem as Covid19Item

        hideKeyboard()

        // item eventトラッキング
        val fragment = currentFragment as? CustomizeCategoryFragment
        // The item is looked up again by position in the current category fragment's adapter list.
        // Only article headers are handled; any other item, or a missing fragment, does nothing.
        when (val itemAdapterItem =
            fragment?.itemAdapter?.currentList?.get(position) as? Covid19Item) {
            is Covid19ArticleHeader -> {
                // The page name uses the category id minus one; for example, id 5 gives
                // m3comapp_29_4.
                val pageName = "m3comapp_29_${category.id - 1}"
                // Percent signs in the title are doubled; for example, 50% becomes 50%%.
                val label = itemAdapterItem.title.replace("%", "%%")
                val filterText = filterBar.filterEditText?.text?.toString()
                // filter_text is sent only when the box has text; otherwise the params map is
                // empty.
                val params = if (filterText.isNullOrEmpty()) mapOf() else mapOf("filter_text" to filterText)
                eopUserTracker.trackWithParams(EopEvent.TAP, pageName, params, label)
                covid19Service.openArticle(requireActivity(), itemAdapterItem)
            }
        }
    }
}
