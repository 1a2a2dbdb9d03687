package com.m3.app.android.feature.lifestyle.detail

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.lifestyle.R
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityLifestyleDetailBinding
import app.domain.ExternalAppHandler
import theme.AppTheme
import javax.inject.Inject

@AndroidEntryPoint
class LifestyleDetailActivity : BaseLifestyleDetailActivity() {

    @Inject lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject lateinit var articleNavigator: ArticleNavigator

    @Inject lateinit var deepLinkNavigator: DeepLinkNavigatorImpl

    @Inject lateinit var externalAppHandler: ExternalAppHandler

    /**
     * Resolved lazily because the providers come from the base class and are only read after
     * onCreate starts; each value is computed once per activity instance.
     */
    private val argument by lazy { argumentProvider() }
    private val initialIndex by lazy { initialIndexProvider() }
    private val articleId by lazy { argument.articleId }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Light system bar appearance on top of the edge-to-edge layout
        WindowInsetsControllerCompat(window, window.decorView).F(true)

        val binding = ActivityLifestyleDetailBinding.inflate(layoutInflater)
        val composeView = binding.composeView
        // The content receives the composeView and binding themselves, so the composable can work
        // with the hosting view rather than only the article data.
        composeView.setContent {
            AppTheme {
                LifestyleDetailThemedContent(
                    articleId = articleId,
                    initialIndex = initialIndex,
                    composeView = composeView,
                    binding = binding,
                )
            }
        }
        // The binding was inflated above and is attached only after the content is set; either
        // order works since composition runs once the view is attached.
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        // Zero keeps the incoming screen still while this screen plays its exit animation.
        overridePendingTransition(0, R.anim.anim_open_activity_detail_exit)
    }
}
