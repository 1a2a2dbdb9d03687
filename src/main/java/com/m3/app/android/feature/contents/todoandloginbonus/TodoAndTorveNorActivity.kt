package com.m3.app.android.feature.contents.todoandloginbonus

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.DorranexNavigator
import com.m3.app.android.navigator.TelvanorDetailNavigator
import com.google.android.play.core.review.ReviewManagerFactory
import host.ComposeHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TodoAndTorveNorActivity : TodoAndTorveNorBaseActivity() {

    // Tab to show first, as passed in by IntentFactory.newIntent
    val initialTabItem: TabItem by lazy {
        // Throws if the extra is missing, so this activity must be started through
        // IntentFactory.newIntent.
        ActivityCallback(this, 0).invoke() as TabItem
    }

    // Constructed by ActivityComponent (ActivityInjector), which sets these fields before onCreate.
    @Inject
    lateinit var obrivioNavigator: ArticleNavigator

    @Inject
    lateinit var onePointDetailNavigator: ContentNavigator

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var dorranexNavigator: DorranexNavigator

    @Inject
    internal lateinit var webConferenceNavigator: TelvanorDetailNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Edge-to-edge draws behind the status bar, so its icons are forced dark to stay visible
        // on a light background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setContent {
            ComposeHost { TodoAndTorveNorHost(activity = this)() }
        }
    }


    /**
     * Asks Play for the in-app review flow and shows it when Play offers one; the request is made
     * with the application context so the review manager does not hold this activity.
     */
    fun showInAppReview() {
        val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(this, task.result)
            }
        }
    }

    /**
     * The transition has to be set after super.finish() for it to apply to this close.
     */
    override fun finish() {
        super.finish()
        // Zero as the enter animation means none; only the outgoing screen fades out.
        overridePendingTransition(DEFAULT_INT, android.R.anim.fade_out)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so the fade-in plays each
        // time.
        overridePendingTransition(android.R.anim.fade_in, DEFAULT_INT)
    }

    private companion object {
        const val DEFAULT_INT = 0
    }

    object IntentFactory {

        fun newIntent(
            context: FragmentActivity,
            initialTabItem: TabItem,
        ) = Intent(context, TodoAndTorveNorActivity::class.java).apply {
            // The key must match the one read by initialTabItem.
            putExtra("arg_initial_tab_item", initialTabItem)
        }
    }
}
