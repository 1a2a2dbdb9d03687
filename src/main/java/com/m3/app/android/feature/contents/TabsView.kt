/*
 * A horizontally scrolling strip of TabView children. setTabViews replaces the children and
 * reapplies the stored selection. scrollToTab checks one tab and smoothly scrolls to centre it.
 * onSizeChanged stretches tabs to width / numTabs when they do not fill the view. numTabs comes
 * from the TabsView styleable and defaults to 3.
 */
package com.m3.app.android.feature.contents

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.m3.app.android.feature.common.view.TabView
import contentsbinding.TabsBinding

open class TabsView : HorizontalScrollView {
    /**
     * The binding wraps this view and is created on first access.
     */
    private val binding by lazy { TabsBinding(this) }
    var selectedTabPosition = INITIAL_POSITION
        private set

    var numTabs = 3f
        set(value) {
            // Values below 0.5 fall back to 3, which keeps the divisor in onSizeChanged at 0.5 or
            // more; a value of 0 would otherwise give an infinite tab width.
            field = if (value < .5f) {
                3f
            } else {
                value
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Create the binding eagerly so the tab container is attached
        binding
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.TabsView)
            // Index 0 is the first attribute of the TabsView styleable. It defaults to 3 when
            // unset.
            numTabs = a.getFloat(0, 3f)
            a.recycle()
        }
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    companion object {
        const val INITIAL_POSITION = 0
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This applies only when the tabs are narrower than the view. For example, a width of 1080
        // with numTabs 4 gives each tab 270 px.
        if (binding.itemsLayout.measuredWidth < width) {
            val tabWidth = (width / numTabs).toInt()
            for (index in 0 until binding.itemsLayout.childCount) {
                val v = binding.itemsLayout.getChildAt(index)
                v.layoutParams.width = tabWidth
            }
        }
    }

    fun scrollToTab(position: Int) {
        // A position at or beyond the child count is ignored, and the selection stays as it was.
        if (binding.itemsLayout.childCount <= position) {
            return
        }
        selectedTabPosition = position
        updateCheckedTab(position)

        /* 目的のタブが可視領域の左端となるスクロール量として [0-position)までのviewの幅の合計値を算出し、その可視領域からはみ出す量を加算 */
        val scrollAmount = (0 until position).sumOf {
            binding.itemsLayout.getChildAt(it).width
        } + (binding.itemsLayout.getChildAt(position).width / 2 - width / 2)
        // For example, with tabs 200 px wide, position 3 and a view 1080 px wide: 600 + (100 −
        // 540) = 160, which puts tab 3's centre at the view's centre.
        smoothScrollTo(scrollAmount, scrollY)
    }

    private fun updateCheckedTab(position: Int) {
        (0 until binding.itemsLayout.childCount).forEach { index ->
            (binding.itemsLayout.getChildAt(index) as TabView).isChecked = false
        }
        (binding.itemsLayout.getChildAt(position) as TabView).isChecked = true
    }

    fun setTabViews(tabViews: Collection<TabView>) {
        binding.itemsLayout.removeAllViews()
        tabViews.forEach { tabView ->
            tabView.parent?.run { (this as ViewGroup).removeView(tabView) }
            binding.itemsLayout.addView(tabView)
        }
        // The stored selection, limited to the last tab, is applied again. This is skipped when
        // the list is empty, since there is no child to check.
        if (tabViews.isNotEmpty()) {
            selectedTabPosition = selectedTabPosition.coerceAtMost(tabViews.size - 1)
            updateCheckedTab(selectedTabPosition)
        }
    }
}
