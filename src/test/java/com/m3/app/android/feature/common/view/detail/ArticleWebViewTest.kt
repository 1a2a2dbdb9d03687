package com.m3.app.android.feature.common.view.detail

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The classic article view's web view in a detail activity (created only, so its screen is not
 * drawn): it is injected through the activity's view component, and the page's content height
 * sets its largest scroll position.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleWebViewTest {

    @Test
    fun theContentHeightSetsTheLargestScrollPositionAndTellsTheListenersOnlyOfChanges() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ElraVelDetailActivity::class.java)
            .putExtra("arg_article_id_list", arrayListOf(ElraVelArticleId("a-101")))
            .putExtra("arg_launcher_id", LauncherId.NONE)
        val activity = Robolectric.buildActivity(ElraVelDetailActivity::class.java, intent).create().get()
        val articleView = ArticleView(activity)
        val webView = articleView.findViewById<ArticleWebView>(com.m3.app.android.R.id.web_view)!!
        assertNotNull(webView.commonNavigator)
        assertEquals(ArticleWebView.NO_POSITION, webView.lastMaxScrollPosition)

        val told = mutableListOf<Int>()
        articleView.addScrollPositionListener(object : ArticleView.ScrollPositionListener() {
            override fun onScrollChanged(translation: Int) {
                told += translation
            }
        })
        val density = activity.resources.displayMetrics.density
        val height = (1000 / density).toInt()
        webView.onContentHeightChanged(height)
        webView.onContentHeightChanged(height)
        // The view is not laid out here, so all of the content is below its (zero) height.
        val expected = (height * density).toInt() - webView.height
        assertEquals(expected, webView.lastMaxScrollPosition)
        assertEquals(listOf(expected), told)

        // A page without content cannot scroll.
        webView.onContentHeightChanged(0)
        assertEquals(0, webView.lastMaxScrollPosition)
        assertEquals(listOf(expected, 0), told)
    }
}
