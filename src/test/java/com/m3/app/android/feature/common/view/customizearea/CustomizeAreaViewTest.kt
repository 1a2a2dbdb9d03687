/*
 * Checks CustomizeAreaView and MtBannerView under Robolectric. Each view is built from a context
 * and an attribute set from Robolectric, then bound or changed, and its children are read by id.
 * Each separator is the view with id first inside primary_pane or secondary_pane. The tests read
 * those two visibilities to see which separator shows.
 */
package com.m3.app.android.feature.common.view.customizearea

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaCategoryId
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.MtBanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomizeAreaViewTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * The same Uri fills every URL field, and its value plays no part in the checks.
     */
    private val uri = Uri.parse("https://www.example.com/a")

    @Test
    fun bindShowsTheAreaAndItsSeparatorsFromTheAttributesAndClicksCallBack() {
        // Setting showBottomSeparator to true on the attribute set works as a layout file setting
        // it would.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.showBottomSeparator, "true").build()
        val view = CustomizeAreaView(context, attrs)
        var clicks = 0

        view.bind(
            CustomizeArea(CustomizeAreaGroupId(1), CustomizeAreaCategoryId(2), null, null, "Title", "Service", uri, uri, uri, uri, false),
            onClick = { clicks++ },
        )
        // The click goes to the container view, and the onClick given to bind is expected to run
        // once.
        view.requireViewById<View>(R.id.container).performClick()

        assertEquals("Title", view.requireViewById<TextView>(R.id.title).text.toString())
        assertEquals("Service", view.requireViewById<TextView>(R.id.subtitle).text.toString())
        // With showBottomSeparator set, the secondary pane's separator is gone and the primary
        // pane's separator is visible.
        assertEquals(View.GONE, view.requireViewById<View>(R.id.secondary_pane).requireViewById<View>(R.id.first).visibility)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.primary_pane).requireViewById<View>(R.id.first).visibility)
        assertEquals(1, clicks)
    }

    @Test
    fun showTopSeparatorOnlyHidesTheBottomOne() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.showBottomSeparator, "true").build()
        val view = CustomizeAreaView(context, attrs)

        // This swaps which separator shows, even though the attribute asked for the bottom one.
        view.showTopSeparatorOnly()

        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.secondary_pane).requireViewById<View>(R.id.first).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.primary_pane).requireViewById<View>(R.id.first).visibility)
    }

    @Test
    fun aBannerWithoutTypeTextKeepsTheSubtitleSpaceButHidesIt() {
        val view = MtBannerView(context, null)

        // The null argument is the only missing value in this banner, so it is what leaves the
        // subtitle without text.
        view.bind(MtBanner(CustomizeAreaGroupId(1), "Service", uri, null, uri, uri, uri), onLoadCompleted = {}, onClick = {})

        // INVISIBLE rather than GONE keeps the subtitle's space in the layout while showing
        // nothing there.
        assertEquals(View.INVISIBLE, view.requireViewById<View>(R.id.subtitle_text).visibility)
        assertEquals("Service", view.requireViewById<TextView>(R.id.title_text).text.toString())
    }
}
